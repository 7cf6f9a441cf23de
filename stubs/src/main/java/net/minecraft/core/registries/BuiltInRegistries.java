// Stand-in of the game (Minecraft) for this project: the static registries, filled with the vanilla entries the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
	public static final MappedRegistry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
	public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);
	public static final MappedRegistry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE);
	public static final MappedRegistry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
	public static final MappedRegistry<Potion> POTION = create(Registries.POTION);
	public static final MappedRegistry<Block> BLOCK = create(Registries.BLOCK);
	public static final MappedRegistry<Item> ITEM = create(Registries.ITEM);
	public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
	public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
	public static final MappedRegistry<MenuType<?>> MENU = create(Registries.MENU);
	public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);

	static {
		// The vanilla entries register themselves when their holder classes initialise.
		SoundEvents.bootstrap();
		// Nothing freezes these registries after this, so they stay open to new entries, unlike
		// the game, which freezes its built-in registries after bootstrap.
		ParticleTypes.bootstrap();
		Attributes.bootstrap();
		MobEffects.bootstrap();
		Potions.bootstrap();
		Blocks.bootstrap();
		Items.bootstrap();
		EntityType.bootstrap();
	}

	private BuiltInRegistries() {
	}

	/**
	 * Scans a fixed list and returns null for an unknown key; the game looks its registries up in
	 * a root registry of registries.
	 */
	public static Registry<?> byKey(ResourceKey<?> key) {
		for (Registry<?> registry : new Registry<?>[] {SOUND_EVENT, PARTICLE_TYPE, ATTRIBUTE, MOB_EFFECT, POTION, BLOCK, ITEM,
			ENTITY_TYPE, BLOCK_ENTITY_TYPE, MENU, CREATIVE_MODE_TAB}) {
			if (registry.key().equals(key)) {
				return registry;
			}
		}
		return null;
	}

	private static <T> MappedRegistry<T> create(ResourceKey<? extends Registry<T>> key) {
		return new MappedRegistry<>(key);
	}
}

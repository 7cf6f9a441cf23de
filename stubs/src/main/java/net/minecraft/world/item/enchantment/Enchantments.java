// Stand-in of the game (Minecraft) for this project: the keys of the vanilla enchantments the mod names, and their built-in data.
package net.minecraft.world.item.enchantment;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

public final class Enchantments {
	public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
	public static final ResourceKey<Enchantment> SMITE = key("smite");
	public static final ResourceKey<Enchantment> BANE_OF_ARTHROPODS = key("bane_of_arthropods");
	public static final ResourceKey<Enchantment> FIRE_ASPECT = key("fire_aspect");
	public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");
	public static final ResourceKey<Enchantment> POWER = key("power");
	public static final ResourceKey<Enchantment> MULTISHOT = key("multishot");
	public static final ResourceKey<Enchantment> QUICK_CHARGE = key("quick_charge");

	private Enchantments() {
	}

	/** The vanilla entries, registered before data files are read. */
	public static void bootstrap(MappedRegistry<Enchantment> registry) {
		register(registry, SHARPNESS, 5, Optional.empty());
		// Smite gives weakness only in this stub; vanilla Smite has no post-attack effect, and the
		// game's bootstrap takes a BootstrapContext with full enchantment definitions.
		register(registry, SMITE, 5, Optional.of(MobEffects.WEAKNESS));
		register(registry, BANE_OF_ARTHROPODS, 5, Optional.of(MobEffects.SLOWNESS));
		register(registry, FIRE_ASPECT, 2, Optional.empty());
		register(registry, UNBREAKING, 3, Optional.empty());
		register(registry, POWER, 5, Optional.empty());
		register(registry, MULTISHOT, 1, Optional.empty());
		register(registry, QUICK_CHARGE, 3, Optional.empty());
	}

	private static void register(MappedRegistry<Enchantment> registry, ResourceKey<Enchantment> key, int maxLevel, Optional<Holder<MobEffect>> effect) {
		registry.registerEntry(key, new Enchantment(
			Component.translatable("enchantment.minecraft." + key.identifier().getPath()), maxLevel, effect));
	}

	private static ResourceKey<Enchantment> key(String path) {
		return ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(path));
	}
}

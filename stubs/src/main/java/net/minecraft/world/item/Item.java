// Stand-in of the game (Minecraft) for this project: an item kind with its default data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.level.Level;

/**
 * Item.Properties presets only the maximum stack size of 64, where Minecraft also presets other
 * base components such as enchantments and rarity. getName ignores the stack and always translates
 * the description id, where Minecraft reads the stack's item name component. toString gives the
 * description id, such as "item.minecraft.stick", where Minecraft gives the registered name.
 */
public class Item {
	private final Map<DataComponentType<?>, Object> components;
	private final String descriptionId;

	public Item(Properties properties) {
		if (properties.id == null) {
			throw new IllegalStateException("Item id not set");
		}
		this.components = Map.copyOf(properties.components);
		String kind = properties.blockDescription ? "block" : "item";
		this.descriptionId = kind + "." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath().replace('/', '.');
	}

	public Map<DataComponentType<?>, Object> components() {
		return this.components;
	}

	public String getDescriptionId() {
		return this.descriptionId;
	}

	public Component getName(ItemStack stack) {
		return Component.translatable(this.descriptionId);
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	/** Called when the player lets go of an item in use; remainingUseTicks counts down from getUseDuration. */
	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remainingUseTicks) {
		return false;
	}

	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 0;
	}

	/** Called when an item in use reaches its use duration. */
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		return stack;
	}

	@Override
	public String toString() {
		return this.descriptionId;
	}

	public static class Properties {
		private final Map<DataComponentType<?>, Object> components = new HashMap<>();
		private ResourceKey<Item> id;
		private boolean blockDescription;

		public Properties() {
			this.components.put(DataComponents.MAX_STACK_SIZE, 64);
		}

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public Properties useBlockDescriptionPrefix() {
			this.blockDescription = true;
			return this;
		}

		public Properties stacksTo(int size) {
			return this.component(DataComponents.MAX_STACK_SIZE, size);
		}

		public Properties durability(int maxDamage) {
			this.component(DataComponents.MAX_DAMAGE, maxDamage);
			this.component(DataComponents.DAMAGE, 0);
			return this.stacksTo(1);
		}

		public Properties attributes(ItemAttributeModifiers modifiers) {
			return this.component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
		}

		public Properties repairable(TagKey<Item> repairItems) {
			return this.component(DataComponents.REPAIRABLE, new Repairable(HolderSet.named(repairItems)));
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			this.components.put(type, value);
			return this;
		}
	}

	public interface TooltipContext {
		TooltipContext EMPTY = () -> null;

		HolderLookup.Provider registries();

		static TooltipContext of(Level level) {
			return level::registryAccess;
		}

		static TooltipContext of(RegistryAccess registries) {
			return () -> registries;
		}
	}
}

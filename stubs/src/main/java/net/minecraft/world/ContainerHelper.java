// Stand-in of the game (Minecraft) for this project: taking from a list of stacks, and saving and loading it as a list of
// slot-numbered stacks (item id, count, damage and enchantments; other components come back from the item).
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
	/** Splits up to the amount off the stack in the slot; empty for a slot out of range, an empty stack or no amount. */
	public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
		return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
	}

	/** Takes the whole stack out of the slot. */
	public static ItemStack takeItem(List<ItemStack> items, int slot) {
		return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
	}

	public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
		ValueOutput.ValueOutputList list = output.childrenList("Items");
		for (int slot = 0; slot < items.size(); slot++) {
			ItemStack stack = items.get(slot);
			if (!stack.isEmpty()) {
				ValueOutput child = list.addChild();
				child.putInt("Slot", slot);
				child.putString("id", BuiltInRegistries.ITEM.wrapAsHolder(stack.getItem()).getRegisteredName());
				child.putInt("count", stack.getCount());
				if (stack.has(DataComponents.DAMAGE)) {
					child.putInt("Damage", stack.getDamageValue());
				}
				saveEnchantments(child.childrenList("Enchantments"), stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
				saveEnchantments(child.childrenList("StoredEnchantments"), stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
			}
		}
	}

	/** Puts each saved stack back into its slot; a slot out of range or an unknown item is skipped. */
	public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
		for (ValueInput child : input.childrenListOrEmpty("Items")) {
			int slot = child.getIntOr("Slot", -1);
			Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(child.getStringOr("id", "minecraft:air")));
			ItemStack stack = new ItemStack(item == null ? Items.AIR : item, child.getIntOr("count", 0));
			if (slot < 0 || slot >= items.size() || stack.isEmpty()) {
				continue;
			}
			child.getInt("Damage").ifPresent(stack::setDamageValue);
			loadEnchantments(child, "Enchantments", DataComponents.ENCHANTMENTS, stack);
			loadEnchantments(child, "StoredEnchantments", DataComponents.STORED_ENCHANTMENTS, stack);
			items.set(slot, stack);
		}
	}

	private static void saveEnchantments(ValueOutput.ValueOutputList list, ItemEnchantments enchantments) {
		for (Holder<Enchantment> enchantment : enchantments.keySet()) {
			ValueOutput entry = list.addChild();
			entry.putString("id", enchantment.getRegisteredName());
			entry.putInt("level", enchantments.getLevel(enchantment));
		}
	}

	private static void loadEnchantments(ValueInput input, String key, DataComponentType<ItemEnchantments> type, ItemStack stack) {
		HolderLookup.RegistryLookup<Enchantment> registry = input.lookup().lookupOrThrow(Registries.ENCHANTMENT);
		ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		for (ValueInput entry : input.childrenListOrEmpty(key)) {
			registry.get(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(entry.getStringOr("id", ""))))
				.ifPresent(holder -> mutable.set(holder, entry.getIntOr("level", 0)));
		}
		ItemEnchantments enchantments = mutable.toImmutable();
		if (!enchantments.isEmpty()) {
			stack.set(type, enchantments);
		}
	}
}

// Stand-in of the game (Minecraft) for this project: the enchantments on an item, with their levels, in order.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import java.util.function.Predicate;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
	private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

	private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments) {
		this.enchantments = enchantments;
	}

	public int getLevel(Holder<Enchantment> enchantment) {
		return this.enchantments.getInt(enchantment);
	}

	public Set<Holder<Enchantment>> keySet() {
		return java.util.Collections.unmodifiableSet(this.enchantments.keySet());
	}

	public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
		return java.util.Collections.unmodifiableSet(this.enchantments.object2IntEntrySet());
	}

	public int size() {
		return this.enchantments.size();
	}

	public boolean isEmpty() {
		return this.enchantments.isEmpty();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemEnchantments that && that.enchantments.equals(this.enchantments);
	}

	@Override
	public int hashCode() {
		return this.enchantments.hashCode();
	}

	@Override
	public String toString() {
		return "ItemEnchantments" + this.enchantments;
	}

	public static final class Mutable {
		private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

		public Mutable(ItemEnchantments enchantments) {
			this.enchantments = new Object2IntLinkedOpenHashMap<>(enchantments.enchantments);
		}

		public void set(Holder<Enchantment> enchantment, int level) {
			if (level <= 0) {
				this.enchantments.removeInt(enchantment);
			} else {
				// Levels above 255 are stored as given here; the game's Mutable.set caps them at
				// 255.
				this.enchantments.put(enchantment, level);
			}
		}

		public void removeIf(Predicate<Holder<Enchantment>> predicate) {
			this.enchantments.keySet().removeIf(predicate);
		}

		public ItemEnchantments toImmutable() {
			return this.enchantments.isEmpty() ? EMPTY : new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(this.enchantments));
		}
	}
}

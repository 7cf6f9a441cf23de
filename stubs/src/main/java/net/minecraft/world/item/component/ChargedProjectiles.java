// Stand-in of the game (Minecraft) for this project: the projectiles a charged crossbow holds.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Equality is identity here, unlike Minecraft, which compares the held stacks.
 */
public final class ChargedProjectiles {
	public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
	private final List<ItemStack> items;

	private ChargedProjectiles(List<ItemStack> items) {
		this.items = items;
	}

	public static ChargedProjectiles of(List<ItemStack> items) {
		return new ChargedProjectiles(items.stream().map(ItemStack::copy).toList());
	}

	public boolean contains(Item item) {
		return this.items.stream().anyMatch(stack -> stack.is(item));
	}

	public List<ItemStack> getItems() {
		return this.items.stream().map(ItemStack::copy).toList();
	}

	public boolean isEmpty() {
		return this.items.isEmpty();
	}
}

// Stand-in of the game (Minecraft) for this project: one slot of a menu, over a container slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	private final int slot;
	public int index;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() {
		return this.container.getItem(this.slot);
	}

	public boolean hasItem() {
		return !this.getItem().isEmpty();
	}

	public void set(ItemStack stack) {
		this.container.setItem(this.slot, stack);
		this.setChanged();
	}

	public void setByPlayer(ItemStack stack) {
		this.set(stack);
	}

	public void setChanged() {
		this.container.setChanged();
	}

	public boolean mayPlace(ItemStack stack) {
		return true;
	}

	public boolean mayPickup(Player player) {
		return true;
	}

	public boolean isHighlightable() {
		return true;
	}

	public boolean isActive() {
		return true;
	}

	public int getMaxStackSize(ItemStack stack) {
		return Math.min(this.container.getMaxStackSize(), stack.getMaxStackSize());
	}

	/**
	 * Empty here. In the game, this works out how many items were gained and passes that count to
	 * an overload that subclasses use.
	 */
	public void onQuickCraft(ItemStack moved, ItemStack original) {
	}

	public void onTake(Player player, ItemStack stack) {
		this.setChanged();
	}

	public ItemStack remove(int amount) {
		return this.container.removeItem(this.slot, amount);
	}
}

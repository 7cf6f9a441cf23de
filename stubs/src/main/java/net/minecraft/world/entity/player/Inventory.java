// Stand-in of the game (Minecraft) for this project: a player's inventory: 36 slots (0-8 the hotbar) and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	public static final int SLOT_OFFHAND = 40;
	private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];
	private ItemStack offhand = ItemStack.EMPTY;
	private int selected;
	public final Player player;

	public Inventory(Player player) {
		this.player = player;
		java.util.Arrays.fill(this.items, ItemStack.EMPTY);
	}

	public ItemStack getSelectedItem() {
		return this.items[this.selected];
	}

	public void setSelectedItem(ItemStack stack) {
		this.items[this.selected] = stack;
	}

	public Component getDisplayName() {
		return Component.translatable("container.inventory");
	}

	/** Puts the stack into matching stacks first, then into empty slots; false if some is left. */
	public boolean add(ItemStack stack) {
		// Fills matching stacks in slot order; unlike the game, the selected slot and the off hand
		// get no priority.
		for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
			if (ItemStack.isSameItemSameComponents(this.items[i], stack)) {
				int moved = Math.min(stack.getCount(), this.items[i].getMaxStackSize() - this.items[i].getCount());
				this.items[i].grow(moved);
				stack.shrink(moved);
			}
		}
		for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
			if (this.items[i].isEmpty()) {
				this.items[i] = stack.copy();
				stack.setCount(0);
			}
		}
		return stack.isEmpty();
	}

	@Override
	public int getContainerSize() {
		// 41 as in the game, but slots 36 to 39, the game's armour slots, read empty and ignore
		// writes here.
		return SLOT_OFFHAND + 1;
	}

	@Override
	public ItemStack getItem(int slot) {
		if (slot == SLOT_OFFHAND) {
			return this.offhand;
		}
		return slot >= 0 && slot < INVENTORY_SIZE ? this.items[slot] : ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot == SLOT_OFFHAND) {
			this.offhand = stack;
		} else if (slot >= 0 && slot < INVENTORY_SIZE) {
			this.items[slot] = stack;
		}
	}

	@Override
	public boolean isEmpty() {
		for (int slot = 0; slot < this.getContainerSize(); slot++) {
			if (!this.getItem(slot).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		return this.getItem(slot).split(amount);
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack taken = this.getItem(slot);
		this.setItem(slot, ItemStack.EMPTY);
		return taken;
	}

	@Override
	public void setChanged() {
	}

	@Override
	public boolean stillValid(Player player) {
		return player == this.player;
	}

	@Override
	public void clearContent() {
		for (int slot = 0; slot < this.getContainerSize(); slot++) {
			this.setItem(slot, ItemStack.EMPTY);
		}
	}
}

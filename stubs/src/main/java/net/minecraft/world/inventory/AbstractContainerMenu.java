// Stand-in of the game (Minecraft) for this project: a menu: its slots and values, pick-up and quick-move clicks, and syncing to the client's copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	private final List<ItemStack> lastSlots = new ArrayList<>();
	private final List<ContainerData> dataSlots = new ArrayList<>();
	private final List<Integer> lastData = new ArrayList<>();
	private final MenuType<?> menuType;
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;
	private ContainerSynchronizer synchronizer;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		return this.menuType;
	}

	protected static void checkContainerSize(Container container, int size) {
		if (container.getContainerSize() < size) {
			throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
		}
	}

	protected static void checkContainerDataCount(ContainerData data, int count) {
		if (data.getCount() < count) {
			throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + count);
		}
	}

	protected Slot addSlot(Slot slot) {
		slot.index = this.slots.size();
		this.slots.add(slot);
		this.lastSlots.add(ItemStack.EMPTY);
		return slot;
	}

	/** The 27 main inventory slots (rows of 9 from left, top) and then the 9 hotbar slots 58 px below them. */
	protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				this.addSlot(new Slot(inventory, column + row * 9 + 9, left + column * 18, top + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			this.addSlot(new Slot(inventory, column, left + column * 18, top + 58));
		}
	}

	protected void addDataSlots(ContainerData data) {
		this.dataSlots.add(data);
		for (int i = 0; i < data.getCount(); i++) {
			this.lastData.add(Integer.MIN_VALUE);
		}
	}

	public Slot getSlot(int index) {
		return this.slots.get(index);
	}

	public void setSynchronizer(ContainerSynchronizer synchronizer) {
		this.synchronizer = synchronizer;
	}

	/** Sends every slot and value that changed since the last call. */
	public void broadcastChanges() {
		for (int i = 0; i < this.slots.size(); i++) {
			ItemStack current = this.slots.get(i).getItem();
			ItemStack last = this.lastSlots.get(i);
			if (current.getCount() != last.getCount() || !ItemStack.isSameItemSameComponents(current, last)) {
				this.lastSlots.set(i, current.copy());
				if (this.synchronizer != null) {
					this.synchronizer.sendSlotChange(i, current);
				}
			}
		}
		int index = 0;
		for (ContainerData data : this.dataSlots) {
			for (int i = 0; i < data.getCount(); i++, index++) {
				if (this.lastData.get(index) != data.get(i)) {
					this.lastData.set(index, data.get(i));
					if (this.synchronizer != null) {
						this.synchronizer.sendDataChange(index, data.get(i));
					}
				}
			}
		}
	}

	/** The client's copy receives a slot. */
	public void setItem(int slot, ItemStack stack) {
		this.getSlot(slot).set(stack);
	}

	/** The client's copy receives a value. */
	public void setData(int id, int value) {
		for (ContainerData data : this.dataSlots) {
			if (id < data.getCount()) {
				data.set(id, value);
				return;
			}
			id -= data.getCount();
		}
	}

	public void slotsChanged(Container container) {
		this.broadcastChanges();
	}

	public boolean clickMenuButton(Player player, int buttonId) {
		return false;
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	public ItemStack getCarried() {
		return this.carried;
	}

	/** PICKUP takes, places or swaps with the carried stack; QUICK_MOVE moves the slot's stack until nothing more moves. */
	public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
		// Indexes outside the slot list are ignored. In the game, a pickup click outside the
		// window (index -999) drops the carried stack. Here only PICKUP and QUICK_MOVE exist; the
		// game also has swap, clone, throw, drag and collect-all clicks.
		if (slotIndex < 0 || slotIndex >= this.slots.size()) {
			return;
		}
		Slot slot = this.slots.get(slotIndex);
		if (clickType == ClickType.QUICK_MOVE) {
			ItemStack moved = this.quickMoveStack(player, slotIndex);
			while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
				moved = this.quickMoveStack(player, slotIndex);
			}
			return;
		}
		ItemStack inSlot = slot.getItem();
		if (this.carried.isEmpty()) {
			if (!inSlot.isEmpty() && slot.mayPickup(player)) {
				this.carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
				slot.onTake(player, this.carried);
			}
		} else if (slot.mayPlace(this.carried)) {
			if (inSlot.isEmpty()) {
				int count = button == 0 ? this.carried.getCount() : 1;
				slot.setByPlayer(this.carried.split(Math.min(count, slot.getMaxStackSize(this.carried))));
			} else if (ItemStack.isSameItemSameComponents(inSlot, this.carried)) {
				int count = Math.min(button == 0 ? this.carried.getCount() : 1, slot.getMaxStackSize(inSlot) - inSlot.getCount());
				inSlot.grow(count);
				this.carried.shrink(count);
				slot.setChanged();
			} else if (slot.mayPickup(player)) {
				slot.setByPlayer(this.carried);
				this.carried = inSlot;
			}
		}
	}

	/** Moves as much of the stack as fits into slots start..end-1 (from the end when reverse): onto matching stacks first, then into empty slots. */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
				Slot slot = this.slots.get(i);
				ItemStack target = slot.getItem();
				if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
					int count = Math.min(stack.getCount(), slot.getMaxStackSize(target) - target.getCount());
					if (count > 0) {
						target.grow(count);
						stack.shrink(count);
						slot.setChanged();
						moved = true;
					}
				} else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
					slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
					moved = true;
					break;
				}
				if (stack.isEmpty()) {
					break;
				}
			}
		}
		return moved;
	}
}

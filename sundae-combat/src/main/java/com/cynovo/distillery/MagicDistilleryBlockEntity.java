/*
 * Keeps the distillery's stacks in a fixed-size list and exposes them through the Container
 * interface, which the menu built in createMenu reads and writes. Changes made through removeItem
 * and setItem mark the entity changed so it gets saved, and saveAdditional and loadAdditional
 * write and read back that same list. getScreenOpeningData is how the client-side menu learns
 * which block it belongs to.
 */
package com.cynovo.distillery;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Holds the distillery's four stacks (SLOT_ITEM to SLOT_ITEM_OUTPUT) and opens its menu, handing the
 * block position to the client as the screen opening data.
 */
public final class MagicDistilleryBlockEntity extends BlockEntity implements Container, ExtendedMenuProvider<BlockPos> {
	/**
	 * The size is the menu's last slot index plus one, so the list length follows the menu's slot
	 * layout. Every slot starts as EMPTY.
	 */
	private final NonNullList<ItemStack> items = NonNullList.withSize(MagicDistilleryMenu.SLOT_ITEM_OUTPUT + 1, ItemStack.EMPTY);

	public MagicDistilleryBlockEntity(BlockPos pos, BlockState state) {
		super(MagicDistilleryContent.BLOCK_ENTITY_TYPE, pos, state);
	}

	@Override
	public int getContainerSize() {
		return this.items.size();
	}

	@Override
	public boolean isEmpty() {
		return this.items.stream().allMatch(ItemStack::isEmpty);
	}

	@Override
	public ItemStack getItem(int slot) {
		return this.items.get(slot);
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		ItemStack taken = ContainerHelper.removeItem(this.items, slot, amount);
		// setChanged runs only when something was actually taken, so taking from an empty slot, or
		// taking 0, leaves the entity unmarked.
		if (!taken.isEmpty()) {
			this.setChanged();
		}
		return taken;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		// Unlike removeItem, this takes the whole stack and does not call setChanged.
		return ContainerHelper.takeItem(this.items, slot);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		this.items.set(slot, stack);
		this.setChanged();
	}

	@Override
	public void clearContent() {
		// Clearing a NonNullList resets each slot to EMPTY and keeps the size, so slot indexes
		// stay valid. setChanged is not called here.
		this.items.clear();
	}

	@Override
	public boolean stillValid(Player player) {
		// Uses the standard block-entity check, so the menu closes once the entity is gone or the
		// player is too far away.
		return Container.stillValidBlockEntity(this, player);
	}

	@Override
	public Component getDisplayName() {
		return Component.translatable("container.sundae_combat.magic_distillery");
	}

	@Override
	public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
		return new MagicDistilleryMenu(containerId, inventory, this);
	}

	@Override
	public BlockPos getScreenOpeningData(ServerPlayer player) {
		return this.getBlockPos();
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		ContainerHelper.saveAllItems(output, this.items);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// The slots are emptied first because loadAllItems fills only the slots found in the saved
		// data. Without the clear, a slot saved as empty would keep its old stack.
		this.items.clear();
		ContainerHelper.loadAllItems(input, this.items);
	}
}

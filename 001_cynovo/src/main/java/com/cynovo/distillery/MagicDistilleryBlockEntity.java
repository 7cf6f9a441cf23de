package com.cynovo.distillery;

import java.util.Arrays;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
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
	private final ItemStack[] items = new ItemStack[MagicDistilleryMenu.SLOT_ITEM_OUTPUT + 1];

	public MagicDistilleryBlockEntity(BlockPos pos, BlockState state) {
		super(MagicDistilleryContent.BLOCK_ENTITY_TYPE, pos, state);
		Arrays.fill(this.items, ItemStack.EMPTY);
	}

	@Override
	public int getContainerSize() {
		return this.items.length;
	}

	@Override
	public ItemStack getItem(int slot) {
		return this.items[slot];
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		this.items[slot] = stack;
		this.setChanged();
	}

	@Override
	public boolean stillValid(Player player) {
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
		for (int slot = 0; slot < this.items.length; slot++) {
			if (!this.items[slot].isEmpty()) {
				this.items[slot].save(output.child("Slot" + slot));
			}
		}
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		for (int slot = 0; slot < this.items.length; slot++) {
			this.items[slot] = input.child("Slot" + slot)
				.map(child -> ItemStack.parse(child, this.level != null ? this.level.registryAccess() : net.minecraft.core.RegistryAccess.load()))
				.orElse(ItemStack.EMPTY);
		}
	}
}

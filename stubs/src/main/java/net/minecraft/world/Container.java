// Stand-in of the game (Minecraft) for this project: something that holds item stacks in numbered slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	boolean stillValid(Player player);

	default void setChanged() {
	}

	default int getMaxStackSize() {
		return 64;
	}

	default boolean isEmpty() {
		for (int slot = 0; slot < this.getContainerSize(); slot++) {
			if (!this.getItem(slot).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	default ItemStack removeItem(int slot, int amount) {
		ItemStack taken = this.getItem(slot).split(amount);
		if (!taken.isEmpty()) {
			this.setChanged();
		}
		return taken;
	}

	/** True while the block entity is still in its level and the player is within 4 blocks of the block's centre, plus the reach. */
	static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player) {
		return blockEntity.getLevel() != null && !blockEntity.isRemoved()
			&& blockEntity.getLevel().getBlockEntity(blockEntity.getBlockPos()) == blockEntity
			&& player.getEyePosition().distanceToSqr(blockEntity.getBlockPos().getCenter()) <= Math.pow(4.0 + player.blockInteractionRange(), 2);
	}
}

// Stand-in of the game (Minecraft) for this project: something that holds item stacks in numbered slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container extends Clearable {
	int getContainerSize();

	boolean isEmpty();

	ItemStack getItem(int slot);

	ItemStack removeItem(int slot, int amount);

	ItemStack removeItemNoUpdate(int slot);

	void setItem(int slot, ItemStack stack);

	default int getMaxStackSize() {
		return 99;
	}

	void setChanged();

	boolean stillValid(Player player);

	/** True while the block entity is still in its level and the player is within 4 blocks of the block's centre, plus the reach. */
	static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player) {
		return blockEntity.getLevel() != null && !blockEntity.isRemoved()
			&& blockEntity.getLevel().getBlockEntity(blockEntity.getBlockPos()) == blockEntity
			&& player.getEyePosition().distanceToSqr(blockEntity.getBlockPos().getCenter()) <= Math.pow(4.0 + player.blockInteractionRange(), 2);
	}
}

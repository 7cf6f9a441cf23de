// Stand-in of the game (Minecraft) for this project: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block getBlock() {
		return this.block;
	}

	/** Places the block where there is air, using one item. */
	public boolean place(Level level, BlockPos pos, ItemStack stack) {
		if (!level.getBlockState(pos).isAir()) {
			return false;
		}
		level.setBlock(pos, this.block.defaultBlockState());
		stack.shrink(1);
		return true;
	}
}

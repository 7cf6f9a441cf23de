// Stand-in of the game (Minecraft) for this project: a block as placed (the stand-in's blocks have no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
	public Block getBlock() {
		return this.block;
	}

	public boolean isAir() {
		return this.block == Blocks.AIR;
	}
}

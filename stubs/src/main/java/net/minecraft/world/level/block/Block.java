// Stand-in of the game (Minecraft) for this project: a block kind, used by a player through useWithoutItem.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Block extends BlockBehaviour {
	private final BlockState defaultState;
	private final Properties properties;

	public Block(Properties properties) {
		this.properties = properties;
		this.defaultState = new BlockState(this);
	}

	public BlockState defaultBlockState() {
		return this.defaultState;
	}

	public String getDescriptionId() {
		return "block." + this.properties.id().identifier().getNamespace() + "." + this.properties.id().identifier().getPath();
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		return InteractionResult.PASS;
	}

	/** What a player's use of the block with an empty hand or a non-placing item does. */
	public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		return this.useWithoutItem(state, level, pos, player, hitResult);
	}
}

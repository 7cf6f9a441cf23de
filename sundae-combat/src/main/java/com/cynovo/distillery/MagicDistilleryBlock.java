/*
 * Ties the distillery block to its block entity. The game calls newBlockEntity to create a
 * MagicDistilleryBlockEntity for the block, and a use with an empty hand looks that entity up at
 * the clicked position and opens it as a menu provider.
 */
package com.cynovo.distillery;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The distillery block. Using it on the server opens the distillery menu of its block entity.
 */
public final class MagicDistilleryBlock extends Block implements EntityBlock {
	public MagicDistilleryBlock(Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new MagicDistilleryBlockEntity(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// Both checks must pass. The client copy of the player, or a position whose block entity
		// is missing or of another type, opens nothing.
		if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof MagicDistilleryBlockEntity distillery) {
			serverPlayer.openMenu(distillery);
		}
		// SUCCESS is returned on both sides even when no menu opened, so the use counts as
		// handled.
		return InteractionResult.SUCCESS;
	}
}

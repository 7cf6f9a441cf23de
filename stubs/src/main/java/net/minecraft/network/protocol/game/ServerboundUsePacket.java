// Stand-in of the game (Minecraft) for this project: the client's use of its held item, its release, or a use on a block.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;

public record ServerboundUsePacket(Action action, InteractionHand hand, BlockHitResult hitResult) implements Packet<ServerGamePacketListenerImpl> {
	@Override
	public void handle(ServerGamePacketListenerImpl listener) {
		listener.handleUse(this);
	}

	public enum Action {
		USE_ITEM,
		RELEASE_USE_ITEM,
		USE_ITEM_ON
	}
}

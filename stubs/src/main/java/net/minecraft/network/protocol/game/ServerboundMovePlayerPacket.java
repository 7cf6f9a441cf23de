// Stand-in of the game (Minecraft) for this project: the client player's rotation, sent when it turns.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ServerboundMovePlayerPacket(float yRot, float xRot) implements Packet<ServerGamePacketListenerImpl> {
	@Override
	public void handle(ServerGamePacketListenerImpl listener) {
		listener.handleMovePlayer(this);
	}
}

// Stand-in of the game (Minecraft) for this project: tells the client what its player's game mode allows.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerAbilitiesPacket(boolean canInstabuild) implements Packet<ClientPacketListener> {
	@Override
	public void handle(ClientPacketListener listener) {
		listener.handlePlayerAbilities(this);
	}
}

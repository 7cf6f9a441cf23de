// Stand-in of the game (Minecraft) for this project: tells the client its player's experience level.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetExperiencePacket(int experienceLevel) implements Packet<ClientPacketListener> {
	@Override
	public void handle(ClientPacketListener listener) {
		listener.handleSetExperience(this);
	}
}

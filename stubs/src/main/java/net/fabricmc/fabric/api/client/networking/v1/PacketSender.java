// Stand-in of the loader's API library (Fabric API) for this project: sends packets to the other side.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;

public interface PacketSender {
	void sendPacket(ServerboundCustomPayloadPacket packet);
}

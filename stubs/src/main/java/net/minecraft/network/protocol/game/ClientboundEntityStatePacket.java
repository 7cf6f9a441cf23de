// Stand-in of the game (Minecraft) for this project: an entity's position, motion, rotation, changed synched values and held items.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public record ClientboundEntityStatePacket(int id, Vec3 position, Vec3 motion, float yRot, float xRot, List<SynchedEntityData.DataValue> data,
	Map<InteractionHand, ItemStack> hands)
	implements Packet<ClientPacketListener> {
	@Override
	public void handle(ClientPacketListener listener) {
		listener.handleEntityState(this);
	}
}

// Stand-in of the game (Minecraft) for this project: tells the client about a new entity, with the same id.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public record ClientboundAddEntityPacket(int id, UUID uuid, EntityType<?> type, Vec3 position, float yRot, float xRot,
	List<SynchedEntityData.DataValue> data) implements Packet<ClientPacketListener> {
	public static ClientboundAddEntityPacket of(Entity entity) {
		return new ClientboundAddEntityPacket(entity.getId(), entity.getUUID(), entity.getType(), entity.position(), entity.getYRot(),
			entity.getXRot(), entity.getEntityData().packAll());
	}

	@Override
	public void handle(ClientPacketListener listener) {
		listener.handleAddEntity(this);
	}
}

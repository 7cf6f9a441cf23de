// Stand-in of the loader's API library (Fabric API) for this project: sends payloads from the server to one player's client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	/** True when the type has a codec and the player's client registered a receiver for it. */
	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		return player.connection != null && PayloadTypeRegistry.clientboundPlay().codec(type.id()) != null
			&& ClientPlayNetworking.receiver(type.id()) != null;
	}

	/** Encodes the payload with its codec and sends the bytes. */
	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(payload.type().id());
		if (codec == null) {
			throw new IllegalArgumentException("No codec for payload " + payload.type().id());
		}
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(player.level().registryAccess());
		codec.encode(buffer, payload);
		player.connection.send(new ClientboundCustomPayloadPacket(payload.type().id(), buffer));
	}
}

// Stand-in of the game (Minecraft) for this project: the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> getPlayers() {
		return List.copyOf(this.players);
	}

	public ServerPlayer getPlayer(UUID uuid) {
		for (ServerPlayer player : this.players) {
			if (player.getUUID().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	/** Adds the player to its level and tells its client about itself and every entity already there. */
	public void placeNewPlayer(ServerGamePacketListenerImpl connection, ServerPlayer player) {
		this.players.add(player);
		connection.client().handleLogin(player.getId(), player.getUUID(), player.level().dimension());
		for (Entity entity : player.level().entities()) {
			connection.send(ClientboundAddEntityPacket.of(entity));
		}
		player.level().addFreshEntity(player);
	}

	public void remove(ServerPlayer player) {
		this.players.remove(player);
		player.discard();
	}
}

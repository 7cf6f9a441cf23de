// Stand-in of the game (Minecraft) for this project: opens one singleplayer session in this JVM (server, level, player
// and its connection, joined in memory to the client) and ticks both sides. Tests and a tester's own class use it.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class SingleplayerSession {
	public final MinecraftServer server;
	public final ServerLevel level;
	public final ServerPlayer player;
	public final Minecraft client;

	private SingleplayerSession(MinecraftServer server, ServerPlayer player, Minecraft client) {
		this.server = server;
		this.level = server.overworld();
		this.player = player;
		this.client = client;
	}

	/** A new server with a player named "Player" at the origin, and the client joined to it (a previous session is left). */
	public static SingleplayerSession open() {
		Minecraft client = Minecraft.getInstance();
		client.disconnect();
		MinecraftServer server = new MinecraftServer();
		ServerPlayer player = new ServerPlayer(server, server.overworld(), "Player");
		ClientPacketListener clientEnd = new ClientPacketListener(client);
		ServerGamePacketListenerImpl serverEnd = new ServerGamePacketListenerImpl(server, player, clientEnd);
		clientEnd.connect(serverEnd);
		server.getPlayerList().placeNewPlayer(serverEnd, player);
		return new SingleplayerSession(server, player, client);
	}

	/** One server tick, then one client tick. */
	public void tick() {
		this.server.tick();
		this.client.tick();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			this.tick();
		}
	}

	/** Ticks at the game's pace (20 a second) for the given milliseconds, so tick counts and the clock agree. */
	public void tickFor(long millis) throws InterruptedException {
		long end = System.nanoTime() + millis * 1_000_000L;
		while (System.nanoTime() < end) {
			this.tick();
			Thread.sleep(Math.max(0L, Math.min(50L, (end - System.nanoTime()) / 1_000_000L)));
		}
	}
}

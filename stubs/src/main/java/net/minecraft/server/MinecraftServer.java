// Stand-in of the game (Minecraft) for this project: the singleplayer server: one level, the player list, brewing, a task queue and the tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final RegistryAccess registryAccess = RegistryAccess.load();
	private final PlayerList playerList = new PlayerList(this);
	private final ServerLevel overworld;
	private final PotionBrewing potionBrewing = PotionBrewing.bootstrap();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final Thread thread = Thread.currentThread();

	public MinecraftServer() {
		this.overworld = new ServerLevel(this, Level.OVERWORLD);
	}

	public RegistryAccess registryAccess() {
		return this.registryAccess;
	}

	public PlayerList getPlayerList() {
		return this.playerList;
	}

	public ServerLevel overworld() {
		return this.overworld;
	}

	public PotionBrewing potionBrewing() {
		return this.potionBrewing;
	}

	public boolean isSameThread() {
		return Thread.currentThread() == this.thread;
	}

	public void execute(Runnable task) {
		this.tasks.add(task);
	}

	/** Runs the queued tasks, then ticks the level. */
	public void tick() {
		Runnable task;
		while ((task = this.tasks.poll()) != null) {
			task.run();
		}
		this.overworld.tick();
	}
}

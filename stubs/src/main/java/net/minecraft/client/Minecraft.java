// Stand-in of the game (Minecraft) for this project: the client: its player, level and connection, key handling and the attack, the tick, and a frame's HUD, screen and level render.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLevelEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
	public static final int GUI_WIDTH = 427;
	public static final int GUI_HEIGHT = 240;
	private static Minecraft instance;
	public final Options options = new Options();
	public final Font font = new Font();
	public final Gui gui;
	public LocalPlayer player;
	public ClientLevel level;
	public MultiPlayerGameMode gameMode;
	public HitResult hitResult;
	public Screen screen;
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final Thread thread = Thread.currentThread();
	private boolean paused;

	private Minecraft() {
		this.gui = new Gui(this);
	}

	/**
	 * Makes the client on the first call; the game's getInstance only returns the client made at
	 * startup.
	 */
	public static synchronized Minecraft getInstance() {
		if (instance == null) {
			instance = new Minecraft();
		}
		return instance;
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.load();
	}

	public ClientPacketListener getConnection() {
		return this.player == null ? null : this.player.connection;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/** Runs the task now on the client's thread, otherwise at the next tick. */
	public void execute(Runnable task) {
		if (Thread.currentThread() == this.thread) {
			task.run();
		} else {
			this.tasks.add(task);
		}
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		// The old screen gets no removed call, and null just clears the screen; the game's
		// setScreen calls removed on the old screen and shows the title screen for null when no
		// level is loaded.
		if (screen != null) {
			screen.init(this, GUI_WIDTH, GUI_HEIGHT);
		}
	}

	/** Leaves the level: the disconnect event, then no level (the level change event with null). */
	public void disconnect() {
		if (this.player != null) {
			this.player.connection.disconnect();
		}
		this.player = null;
		this.level = null;
		this.gameMode = null;
		this.hitResult = null;
		this.screen = null;
		ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.invoker().afterLevelChange(this, null);
	}

	/** The tick: queued tasks, what the crosshair points at, the keys, the level, then the end-of-tick event. */
	public void tick() {
		Runnable task;
		while ((task = this.tasks.poll()) != null) {
			task.run();
		}
		if (this.level != null && this.player != null) {
			this.pick();
			this.handleKeybinds();
			if (!this.paused) {
				this.level.tick();
			}
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** The nearest living entity on the look ray within entity reach, else the block ray's result. */
	public void pick() {
		Vec3 eye = this.player.getEyePosition();
		double reach = this.player.entityInteractionRange();
		Vec3 end = eye.add(this.player.getLookAngle().scale(reach));
		Entity nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (Entity entity : this.level.entities()) {
			// Only living entities can be targeted here; the game's pick accepts any pickable
			// entity that is not a spectator.
			if (entity == this.player || !(entity instanceof LivingEntity)) {
				continue;
			}
			var hit = entity.getBoundingBox().clip(eye, end);
			if (hit.isPresent() && hit.get().distanceToSqr(eye) < nearestDistance) {
				nearestDistance = hit.get().distanceToSqr(eye);
				nearest = entity;
			}
		}
		HitResult blockHit = this.player.pick(this.player.blockInteractionRange(), 1.0F, false);
		boolean blockCloser = blockHit.getType() == HitResult.Type.BLOCK && blockHit.getLocation().distanceToSqr(eye) < nearestDistance;
		this.hitResult = nearest != null && !blockCloser ? new EntityHitResult(nearest) : blockHit;
	}

	private void handleKeybinds() {
		while (this.options.keyAttack.consumeClick()) {
			this.startAttack();
		}
		if (this.player.isUsingItem()) {
			if (!this.options.keyUse.isDown()) {
				this.gameMode.releaseUsingItem(this.player);
				this.player.stopUsingItem();
			}
		} else {
			while (this.options.keyUse.consumeClick()) {
				this.startUseItem();
			}
		}
	}

	private boolean startAttack() {
		if (this.hitResult == null) {
			return false;
		}
		boolean blockTargeted = false;
		// A targeted block is not mined and the arm does not swing; the game's startAttack begins
		// breaking the block and swings the main hand.
		switch (this.hitResult.getType()) {
			case ENTITY -> this.gameMode.attack(this.player, ((EntityHitResult) this.hitResult).getEntity());
			case BLOCK -> blockTargeted = true;
			case MISS -> this.player.resetAttackStrengthTicker();
		}
		return blockTargeted;
	}

	private void startUseItem() {
		// Only the main hand is tried; the game's startUseItem tries each hand in turn and
		// interacts with a targeted entity.
		if (this.hitResult instanceof BlockHitResult blockHit && blockHit.getType() == HitResult.Type.BLOCK) {
			this.gameMode.useItemOn(this.player, InteractionHand.MAIN_HAND, blockHit);
		} else {
			this.gameMode.useItem(this.player, InteractionHand.MAIN_HAND);
			this.player.startUsingItem(InteractionHand.MAIN_HAND);
		}
	}

	/** One frame: the level render (its extraction, then its submits), then the HUD and the open screen. */
	public Frame renderFrame(float partialTick, int mouseX, int mouseY) {
		DeltaTracker deltaTracker = DeltaTracker.partialTick(partialTick);
		SubmitNodeCollector submits = new SubmitNodeCollector();
		if (this.level != null && this.player != null) {
			LevelRenderState levelState = new LevelRenderState();
			LevelRenderEvents.END_EXTRACTION.invoker().endExtraction(new LevelExtractionContext(new Camera(this.player), deltaTracker, levelState));
			LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new LevelRenderContext(levelState, new PoseStack(), submits));
		}
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
		this.gui.extractRenderState(graphics, deltaTracker);
		if (this.screen != null) {
			this.screen.extractRenderState(graphics, mouseX, mouseY, partialTick);
		}
		return new Frame(graphics, submits);
	}

	/** What one frame would draw: the GUI record and the level's submitted texts. */
	public record Frame(GuiGraphicsExtractor graphics, SubmitNodeCollector submits) {
	}
}

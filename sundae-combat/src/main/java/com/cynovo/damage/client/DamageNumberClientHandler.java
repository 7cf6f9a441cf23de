/*
 * Connects client networking, tick and level events to the shared popup manager. Payloads are
 * queued onto the client thread and admitted only when their dimension matches the loaded level.
 * Each unpaused client tick advances and prunes popups. Joining, disconnecting, changing level or
 * having no level empties the list, so popups from one world are dropped when another is entered.
 */
package com.cynovo.damage.client;

import com.cynovo.damage.DamageNumberPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLevelEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;

/**
 * Receives server-authorized popup payloads and feeds the client presentation layer.
 */
public final class DamageNumberClientHandler {
	private DamageNumberClientHandler() {}

	/**
	 * Registers payload ingress, popup ticking and clearing, and render-time drawing.
	 */
	public static void register() {
		ClientPlayNetworking.registerGlobalReceiver(DamageNumberPayload.TYPE, DamageNumberClientHandler::receive);
		ClientTickEvents.END_CLIENT_TICK.register(DamageNumberClientHandler::tick);
		ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.register((client, level) -> DamagePopupManager.INSTANCE.clear());
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> DamagePopupManager.INSTANCE.clear());
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> DamagePopupManager.INSTANCE.clear());
		DamagePopupRenderer.register();
	}

	private static void receive(DamageNumberPayload payload, ClientPlayNetworking.Context context) {
		// Deferring through execute keeps the dimension check and the list insertion on the
		// client's main thread, where the same list is also ticked and read for rendering.
		context.client().execute(() -> {
			Minecraft client = context.client();
			if (client.level == null || !client.level.dimension().identifier().equals(payload.dimensionId())) {
				return;
			}
			DamagePopupManager.INSTANCE.add(payload);
		});
	}

	private static void tick(Minecraft client) {
		if (client.level == null) {
			DamagePopupManager.INSTANCE.clear();
			return;
		}
		// While the game is paused, popups neither move nor age, so they resume where they
		// stopped.
		if (client.isPaused()) {
			return;
		}
		DamagePopupManager.INSTANCE.tick();
	}
}

/*
 * Client-only setup: registers the damage-number client handler and binds the distillery menu type
 * to MagicDistilleryScreen, so opening that menu shows the screen.
 */
package com.cynovo;

import com.cynovo.damage.client.DamageNumberClientHandler;
import com.cynovo.distillery.MagicDistilleryContent;
import com.cynovo.distillery.MagicDistilleryScreen;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public final class CynoVoClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		DamageNumberClientHandler.register();
		MenuScreens.register(MagicDistilleryContent.MENU_TYPE, MagicDistilleryScreen::new);
	}
}

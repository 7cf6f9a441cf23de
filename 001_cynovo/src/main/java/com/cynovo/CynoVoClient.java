package com.cynovo;

import com.cynovo.distillery.MagicDistilleryContent;
import com.cynovo.distillery.MagicDistilleryScreen;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public final class CynoVoClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Client-only screen binding for the distillery menu type, kept out of the common
		// initializer.
		MenuScreens.register(MagicDistilleryContent.MENU_TYPE, MagicDistilleryScreen::new);
	}
}

package com.cynovo;

import com.cynovo.distillery.MagicDistilleryContent;
import com.cynovo.growth.FlameEmpowermentContent;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CynoVo implements ModInitializer {
	public static final String MOD_ID = "sundae_combat";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		FlameEmpowermentContent.register();
		MagicDistilleryContent.register();
		SundaeCreativeTab.register();
		// Falls back to "unknown" when no mod container with this id is loaded, so the startup log
		// never fails on missing metadata.
		String version = FabricLoader.getInstance()
				.getModContainer(MOD_ID)
				.map(container -> container.getMetadata().getVersion().getFriendlyString())
				.orElse("unknown");
		LOGGER.info("Sundae Combat v{} attack gauge initialized.", version);
	}
}

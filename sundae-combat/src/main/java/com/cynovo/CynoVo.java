/*
 * Runs common setup at mod load. It registers the damage-number payload, flame-empowerment
 * content, the distillery and the creative tab, then logs the mod version read from Fabric
 * metadata.
 */
package com.cynovo;

import com.cynovo.damage.DamageNumberPayload;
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
		DamageNumberPayload.register();
		FlameEmpowermentContent.register();
		MagicDistilleryContent.register();
		SundaeCreativeTab.register();
		String version = FabricLoader.getInstance()
				.getModContainer(MOD_ID)
				.map(mod -> mod.getMetadata().getVersion().getFriendlyString())
				.orElse("unknown");
		LOGGER.info("Sundae Combat v{} attack gauge initialized.", version);
	}
}

/*
 * Logs one line per attack decision only in a Fabric development environment. The line records the
 * player, the source, the charge in milliseconds to three decimals, the profile id, the type, the
 * coefficient and whether the gauge reset.
 */
package com.cynovo.combat;

import com.cynovo.CynoVo;

import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.player.Player;

public final class CombatDebug {
	private CombatDebug() {
	}

	public static void log(Player player, String source, MeleeWeaponProfile profile, AttackDecision decision) {
		if (!FabricLoader.getInstance().isDevelopmentEnvironment()) {
			return;
		}
		CynoVo.LOGGER.info(
				"[combat-debug] player={} source={} gauge={}ms profile={} next={} coefficient={} reset={}",
				player.getScoreboardName(),
				source,
				String.format(Locale.ROOT, "%.3f", decision.chargedNanos() / 1_000_000.0D),
				profile.id(),
				decision.type(),
				decision.coefficient(),
				decision.accepted()
		);
	}
}

/*
 * Turns a player attacker's flame empowerment level into flame modifiers. A non-player attacker,
 * or one without the effect, gets FlameModifiers.IDENTITY. Amplifier 0 gives a 1.5 damage
 * multiplier, and any higher amplifier gives 2.0.
 */
package com.cynovo.growth;

import com.cynovo.flame.FlameModifiers;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class FlameEmpowermentPolicy {
	public static final double LEVEL_ONE_DAMAGE_MULTIPLIER = 1.5;
	public static final double LEVEL_TWO_DAMAGE_MULTIPLIER = 2.0;

	private FlameEmpowermentPolicy() {
	}

	public static FlameModifiers modifiersForAttacker(Entity attacker) {
		if (attacker instanceof Player player) {
			MobEffectInstance effect = player.getEffect(FlameEmpowermentContent.EFFECT);
			// Only the third modifier, damage, changes; the first two stay at the neutral 1.0.
			return effect == null ? FlameModifiers.IDENTITY
				: new FlameModifiers(1.0, 1.0, damageMultiplierForAmplifier(effect.getAmplifier()));
		}

		return FlameModifiers.IDENTITY;
	}

	public static double damageMultiplierForAmplifier(int amplifier) {
		// A negative amplifier gives no boost, at 1.0, instead of falling through to the level II
		// value.
		if (amplifier < 0) {
			return 1.0;
		}

		return amplifier == 0 ? LEVEL_ONE_DAMAGE_MULTIPLIER : LEVEL_TWO_DAMAGE_MULTIPLIER;
	}
}

/*
 * Immutable melee weapon settings. The constructor rejects negative or inverted charge thresholds,
 * negative coefficients, a non-positive diamond reference, and a profile with both attack types
 * disabled. The classification helpers delegate to WeaponAttackRules.NORMAL. The other methods
 * choose feedback and sweep eligibility from a decision's type.
 */
package com.cynovo.combat;

import java.util.Objects;

/** 近接武器のチャージ閾値、種別係数、演出を定める不変設定。 */
public record MeleeWeaponProfile(
        String id,
        long minimumChargeNanos,
        long heavyChargeNanos,
        double lightCoefficient,
        double heavyCoefficient,
        double diamondReferenceAttackPower,
        boolean lightAttackEnabled,
        boolean heavyAttackEnabled,
        boolean vanillaSweepAllowed,
        AttackFeedback lightFeedback,
        AttackFeedback heavyFeedback
) {
	public MeleeWeaponProfile {
		Objects.requireNonNull(id, "id");
		Objects.requireNonNull(lightFeedback, "lightFeedback");
		Objects.requireNonNull(heavyFeedback, "heavyFeedback");
		// Equal thresholds pass, so minimum 0 with heavy 0 is valid.
		if (minimumChargeNanos < 0L || heavyChargeNanos < minimumChargeNanos) {
			throw new IllegalArgumentException("charge thresholds are invalid");
		}
		if (!lightAttackEnabled && !heavyAttackEnabled) {
			throw new IllegalArgumentException("a profile must allow at least one attack type");
		}
		if (lightCoefficient < 0.0D || heavyCoefficient < 0.0D) {
			throw new IllegalArgumentException("damage coefficients cannot be negative");
		}
		if (diamondReferenceAttackPower <= 0.0D) {
			throw new IllegalArgumentException("diamond reference attack power must be positive");
		}
	}

	public AttackDecision classify(long chargedNanos) {
		return WeaponAttackRules.NORMAL.classify(this, chargedNanos);
	}

	public AttackDecision classifyLightRepeat(long chargedNanos) {
		return WeaponAttackRules.NORMAL.classifyHeldRepeat(this, chargedNanos);
	}

	public long maximumUsefulChargeNanos() {
		// For example, with heavy disabled and a minimum of 400 ms, this returns 400 ms whatever
		// heavyChargeNanos holds.
		return heavyAttackEnabled ? heavyChargeNanos : minimumChargeNanos;
	}

	public AttackFeedback feedbackFor(AttackType type) {
		return type == AttackType.HEAVY ? heavyFeedback : lightFeedback;
	}

	public boolean allowsVanillaSweep(AttackDecision decision) {
		// A null decision or any non-HEAVY type never permits the vanilla sweep, even when the
		// profile allows it.
		return vanillaSweepAllowed && decision != null && decision.type() == AttackType.HEAVY;
	}
}

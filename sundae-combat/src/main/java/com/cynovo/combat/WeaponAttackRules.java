/*
 * Combines a melee profile with per-item limits to decide, from charge time in nanoseconds,
 * whether an attack happens and whether it is light or heavy. A mode is usable only when both this
 * record and the profile enable it. classify favors heavy once its charge is reached, and
 * classifyHeldRepeat favors light. The remaining methods give the charge thresholds and the damage
 * multiplier that callers need.
 */
package com.cynovo.combat;

/**
 * Items can choose a single attack mode and adjust the resulting damage.
 */
public record WeaponAttackRules(
    boolean lightAttackEnabled,
    boolean heavyAttackEnabled,
    double lightDamageMultiplier,
    double heavyDamageMultiplier) {
    public static final WeaponAttackRules NORMAL = new WeaponAttackRules(true, true, 1.0D, 1.0D);
    public static final WeaponAttackRules RAPID_ONLY = new WeaponAttackRules(true, false, 1.5D, 1.0D);

    /**
     * Rejects rules that would leave no attack mode or that could give a negative damage
     * multiplier.
     */
    public WeaponAttackRules {
        if (!lightAttackEnabled && !heavyAttackEnabled) {
            throw new IllegalArgumentException("at least one attack type must be enabled");
        }
        if (lightDamageMultiplier < 0.0D || heavyDamageMultiplier < 0.0D) {
            throw new IllegalArgumentException("damage multipliers cannot be negative");
        }
    }

    public AttackDecision classify(final MeleeWeaponProfile profile, final long chargedNanos) {
        // Negative charge is treated as zero, and the clamped value is what every returned
        // decision carries.
        final long safeCharge = Math.max(0L, chargedNanos);
        if (safeCharge < profile.minimumChargeNanos()) {
            return AttackDecision.rejected(safeCharge);
        }
        if (allowsHeavy(profile) && safeCharge >= profile.heavyChargeNanos()) {
            return new AttackDecision(AttackType.HEAVY, profile.heavyCoefficient(), safeCharge);
        }
        if (allowsLight(profile)) {
            return new AttackDecision(AttackType.LIGHT, profile.lightCoefficient(), safeCharge);
        }
        // Reached only when light is not allowed and the charge lies between the minimum and heavy
        // thresholds, so a heavy-only weapon charged too briefly makes no attack.
        return AttackDecision.rejected(safeCharge);
    }

    /** Held repeats prefer the light attack and fall back to heavy only when light is unavailable. */
    public AttackDecision classifyHeldRepeat(final MeleeWeaponProfile profile, final long chargedNanos) {
        final long safeCharge = Math.max(0L, chargedNanos);
        if (allowsLight(profile) && safeCharge >= profile.minimumChargeNanos()) {
            return new AttackDecision(AttackType.LIGHT, profile.lightCoefficient(), safeCharge);
        }
        if (allowsHeavy(profile) && safeCharge >= profile.heavyChargeNanos()) {
            return new AttackDecision(AttackType.HEAVY, profile.heavyCoefficient(), safeCharge);
        }
        return AttackDecision.rejected(safeCharge);
    }

    public boolean allowsLight(final MeleeWeaponProfile profile) {
        return lightAttackEnabled && profile.lightAttackEnabled();
    }

    public boolean allowsHeavy(final MeleeWeaponProfile profile) {
        return heavyAttackEnabled && profile.heavyAttackEnabled();
    }

    public boolean isHeavyOnly(final MeleeWeaponProfile profile) {
        return !allowsLight(profile) && allowsHeavy(profile);
    }

    /** The shortest charge that produces the strongest available attack. */
    public long maximumUsefulChargeNanos(final MeleeWeaponProfile profile) {
        return allowsHeavy(profile) ? profile.heavyChargeNanos() : profile.minimumChargeNanos();
    }

    /** The charge required before an automatic repeat can use the preferred attack. */
    public long heldRepeatChargeNanos(final MeleeWeaponProfile profile) {
        // Matches classifyHeldRepeat: light needs only the minimum charge, so a repeat waits for
        // the heavy threshold only when light is not allowed.
        return allowsLight(profile) ? profile.minimumChargeNanos() : profile.heavyChargeNanos();
    }

    public double damageMultiplier(final AttackType type) {
        return switch (type) {
            case LIGHT -> lightDamageMultiplier;
            case HEAVY -> heavyDamageMultiplier;
            // A rejected decision keeps damage unscaled at 1.0.
            case REJECTED -> 1.0D;
        };
    }
}

/*
 * Holds the numbers and stateless functions for ranged combat. Draw ticks become a 0–1 progress
 * that scales the bow's top speed. Enchantment levels are clamped to 0–5 and mapped to fixed
 * multipliers. Damage is speed times a per-speed factor, times the power and specialization
 * multipliers, times a random multiplier held within 0.80–1.00. Negative inputs are floored at
 * zero rather than producing negative damage.
 */
package com.cynovo.combat;

/**
 * Shared ranged combat rules.
 */
public final class ProjectileCombatTuning {
    /**
     * A full-draw bow shot at speed 4.0 gives 4.0 × 2.5 = 10.0 raw damage.
     */
    public static final double ARROW_DAMAGE_PER_SPEED = 2.5D;
    public static final float BOW_MAX_SPEED = 4.0F;
    public static final float CROSSBOW_SPEED = 4.5F;
    public static final float PROJECTILE_DIVERGENCE = 0.35F;

    /**
     * Lower bound for the random multiplier.
     */
    public static final double MIN_DAMAGE_RANDOM_MULTIPLIER = 0.80D;
    public static final double MAX_DAMAGE_RANDOM_MULTIPLIER = 1.0D;

    public static final int BOW_FULL_DRAW_TIME = 20;

    // Minimum draw ticks before a bow can fire.
    public static final int BOW_MIN_DRAW_TIME = 3;

    public static final double POWER_I_MULTIPLIER = 1.2D;
    public static final double POWER_II_MULTIPLIER = 1.4D;
    public static final double POWER_III_MULTIPLIER = 1.6D;
    public static final double POWER_IV_MULTIPLIER = 1.8D;
    public static final double POWER_V_MULTIPLIER = 2.00D;

    // Minimum of the 20% random band (0.80-1.00).
    public static final double PRECISION_I_MIN_RANDOM = 0.84D;
    public static final double PRECISION_II_MIN_RANDOM = 0.88D;
    public static final double PRECISION_III_MIN_RANDOM = 0.92D;
    public static final double PRECISION_IV_MIN_RANDOM = 0.96D;
    public static final double PRECISION_V_MIN_RANDOM = 1.0D;

    public static final float SNIPING_VELOCITY_MULTIPLIER = 2.0F;
    public static final double SNIPING_DAMAGE_MULTIPLIER = 0.45D;
    public static final double RAPID_FIRE_DRAW_TIME_MULTIPLIER = 0.5D;
    public static final double RAPID_FIRE_DAMAGE_MULTIPLIER = 0.6D;

    public static final float GIANT_SLAYING_I_VELOCITY_MULTIPLIER = 1.2F;
    public static final float GIANT_SLAYING_II_VELOCITY_MULTIPLIER = 1.4F;
    public static final float GIANT_SLAYING_III_VELOCITY_MULTIPLIER = 1.6F;
    public static final float GIANT_SLAYING_IV_VELOCITY_MULTIPLIER = 1.8F;
    public static final float GIANT_SLAYING_V_VELOCITY_MULTIPLIER = 2.0F;

    private ProjectileCombatTuning() {
    }

    public static float bowDrawProgress(final int drawnTicks) {
        return bowDrawProgress(drawnTicks, false);
    }

    public static float bowDrawProgress(final int drawnTicks, final boolean rapidFire) {
        // Ticks are cast to float so progress can be fractional. With rapid fire, 5 ticks gives 5
        // / 10 = 0.5 instead of 0.25, and drawing past full stays at 1.0.
        return Math.clamp((float) drawnTicks / bowFullDrawTime(rapidFire), 0.0F, 1.0F);
    }

    public static int bowFullDrawTime(final boolean rapidFire) {
        if (!rapidFire) {
            return BOW_FULL_DRAW_TIME;
        }
        // 20 × 0.5 rounds to 10, which is above the floor of 3, so rapid fire reaches full draw in
        // 10 ticks. The floor also keeps the divisor above zero.
        return Math.max(BOW_MIN_DRAW_TIME, (int) Math.round(
            BOW_FULL_DRAW_TIME * RAPID_FIRE_DRAW_TIME_MULTIPLIER));
    }

    public static boolean canFireBow(final int drawnTicks) {
        return drawnTicks >= BOW_MIN_DRAW_TIME;
    }

    public static float bowLaunchSpeed(final float drawProgress) {
        // The shortest legal normal draw of 3 ticks gives 0.15 × 4.0 = 0.6.
        return BOW_MAX_SPEED * Math.clamp(drawProgress, 0.0F, 1.0F);
    }

    public static float launchVelocityMultiplier(final boolean sniping) {
        return sniping ? SNIPING_VELOCITY_MULTIPLIER : 1.0F;
    }

    public static float giantSlayingVelocityMultiplier(final int level) {
        // Levels above 5 use the level V value, and 0 or below fall to 1.0, meaning no change.
        return switch (Math.clamp(level, 0, 5)) {
            case 1 -> GIANT_SLAYING_I_VELOCITY_MULTIPLIER;
            case 2 -> GIANT_SLAYING_II_VELOCITY_MULTIPLIER;
            case 3 -> GIANT_SLAYING_III_VELOCITY_MULTIPLIER;
            case 4 -> GIANT_SLAYING_IV_VELOCITY_MULTIPLIER;
            case 5 -> GIANT_SLAYING_V_VELOCITY_MULTIPLIER;
            default -> 1.0F;
        };
    }

    public static double powerMultiplier(final int level) {
        return switch (Math.clamp(level, 0, 5)) {
            case 1 -> POWER_I_MULTIPLIER;
            case 2 -> POWER_II_MULTIPLIER;
            case 3 -> POWER_III_MULTIPLIER;
            case 4 -> POWER_IV_MULTIPLIER;
            case 5 -> POWER_V_MULTIPLIER;
            default -> 1.0D;
        };
    }

    /**
     * Level 0 keeps the full 0.80–1.00 band and level V closes it, so every roll gives 1.0.
     */
    public static double precisionMinimumRandom(final int level) {
        return switch (Math.clamp(level, 0, 5)) {
            case 1 -> PRECISION_I_MIN_RANDOM;
            case 2 -> PRECISION_II_MIN_RANDOM;
            case 3 -> PRECISION_III_MIN_RANDOM;
            case 4 -> PRECISION_IV_MIN_RANDOM;
            case 5 -> PRECISION_V_MIN_RANDOM;
            default -> MIN_DAMAGE_RANDOM_MULTIPLIER;
        };
    }

    public static double specializationDamageMultiplier(
        final boolean sniping,
        final boolean rapidFire) {
        // Sniping is checked first, so a weapon with both sniping and rapid fire gets 0.45, not
        // 0.6 or the product of the two.
        if (sniping) {
            return SNIPING_DAMAGE_MULTIPLIER;
        }
        return rapidFire ? RAPID_FIRE_DAMAGE_MULTIPLIER : 1.0D;
    }

    public static double damageRandomMultiplier(final double unitRandom) {
        return damageRandomMultiplier(unitRandom, MIN_DAMAGE_RANDOM_MULTIPLIER);
    }

    public static double damageRandomMultiplier(
        final double unitRandom,
        final double minimumMultiplier) {
        // The minimum is clamped into 0.80–1.00, so no value can widen the band. Precision II with
        // a roll of 0.5 gives 0.88 + 0.12 × 0.5 = 0.94.
        final double clampedRandom = Math.clamp(unitRandom, 0.0D, 1.0D);
        final double clampedMinimum = Math.clamp(
            minimumMultiplier,
            MIN_DAMAGE_RANDOM_MULTIPLIER,
            MAX_DAMAGE_RANDOM_MULTIPLIER);
        final double band = MAX_DAMAGE_RANDOM_MULTIPLIER - clampedMinimum;
        return clampedMinimum + band * clampedRandom;
    }

    public static double projectileDamage(
        final double speed,
        final double damagePerSpeed,
        final double randomMultiplier) {
        // Speed 4.0 with a random multiplier of 0.8 gives 10.0 × 0.8 = 8.0. The multiplier itself
        // is clamped in applyDamageMultiplier.
        return applyDamageMultiplier(Math.max(0.0D, speed) * Math.max(0.0D, damagePerSpeed), randomMultiplier);
    }

    public static double applyDamageMultiplier(
        final double rawDamage,
        final double randomMultiplier) {
        return Math.max(0.0D, rawDamage)
            * Math.clamp(
            randomMultiplier,
            MIN_DAMAGE_RANDOM_MULTIPLIER,
            MAX_DAMAGE_RANDOM_MULTIPLIER);
    }

    public static double applyRangedEnchantments(
        final double rawDamage,
        final double powerMultiplier,
        final double specializationMultiplier,
        final double randomMultiplier) {
        // For raw 10.0, Power III, sniping and random 0.9, the result is 10.0 × 1.6 × 0.45 × 0.9 =
        // 6.48.
        return Math.max(0.0D, rawDamage)
            * Math.max(0.0D, powerMultiplier)
            * Math.max(0.0D, specializationMultiplier)
            * Math.clamp(
            randomMultiplier,
            MIN_DAMAGE_RANDOM_MULTIPLIER,
            MAX_DAMAGE_RANDOM_MULTIPLIER);
    }
}

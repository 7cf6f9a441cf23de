/*
 * Static helpers that turn host multipliers into tick counts and damage values. They are measured
 * against a 20-tick vanilla damage period, with frequency capped at 20, which means one hit per
 * tick.
 */
package com.cynovo.flame;

/**
 * Reusable conversions for host-provided flame modifier values.
 */
public final class FlameMath {
    public static final int VANILLA_DAMAGE_PERIOD_TICKS = 20;
    public static final double MAX_DAMAGE_FREQUENCY_MULTIPLIER = 20.0;

    private FlameMath() {
    }

    public static int durationTicks(int baseDurationTicks, double durationMultiplier) {
        if (baseDurationTicks <= 0 || durationMultiplier <= 0.0) {
            return 0;
        }
        // Rounds up and never returns zero for a positive result: 5 ticks × 0.1 = 0.5 becomes 1.
        return Math.max(1, (int) Math.min(Integer.MAX_VALUE, Math.ceil(baseDurationTicks * durationMultiplier)));
    }

    public static double damageFrequencyMultiplier(double requestedMultiplier) {
        if (!Double.isFinite(requestedMultiplier)) {
            // An infinite request disables damage instead of being clamped to the cap.
            return 0.0;
        }
        return Math.clamp(requestedMultiplier, 0.0, MAX_DAMAGE_FREQUENCY_MULTIPLIER);
    }

    public static float damage(float baseDamage, double damageMultiplier) {
        return (float) Math.max(0.0, baseDamage * damageMultiplier);
    }

    public static int approximateDamageIntervalTicks(double damageFrequencyMultiplier) {
        double frequency = damageFrequencyMultiplier(damageFrequencyMultiplier);
        if (frequency <= 0.0) {
            return Integer.MAX_VALUE;
        }
        // Frequency 3.0 gives ceil(20 / 3) = 7 ticks; at the cap, 20 / 20 gives 1.
        return Math.max(1, (int) Math.ceil(VANILLA_DAMAGE_PERIOD_TICKS / frequency));
    }
}

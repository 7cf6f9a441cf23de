package com.cynovo.flame;

/**
 * Multipliers requested by a host mechanic.
 *
 * @param durationMultiplier multiplier for the flame duration
 * @param damageFrequencyMultiplier multiplier for damage hits per second
 * @param damageMultiplier multiplier for damage per hit
 */
public record FlameModifiers(
    double durationMultiplier,
    double damageFrequencyMultiplier,
    double damageMultiplier
) {
    public static final FlameModifiers IDENTITY = new FlameModifiers(1.0, 1.0, 1.0);

    /**
     * NaN, infinities and negatives throw IllegalArgumentException. Zero is allowed.
     */
    public FlameModifiers {
        requireNonNegativeFinite(durationMultiplier, "durationMultiplier");
        requireNonNegativeFinite(damageFrequencyMultiplier, "damageFrequencyMultiplier");
        requireNonNegativeFinite(damageMultiplier, "damageMultiplier");
    }

    /**
     * Convenience factory for values already expressed as percentages (100 is neutral).
     */
    public static FlameModifiers percentages(
        double durationPercent,
        double damageFrequencyPercent,
        double damagePercent
    ) {
        // Example: 150 becomes 1.5. A negative percentage throws from the constructor.
        return new FlameModifiers(
            durationPercent / 100.0,
            damageFrequencyPercent / 100.0,
            damagePercent / 100.0
        );
    }

    public FlameModifiers combine(FlameModifiers other) {
        // Component-wise product. Two large finite values can overflow to infinity, which the
        // constructor then rejects with an exception.
        return new FlameModifiers(
            this.durationMultiplier * other.durationMultiplier,
            this.damageFrequencyMultiplier * other.damageFrequencyMultiplier,
            this.damageMultiplier * other.damageMultiplier
        );
    }

    private static void requireNonNegativeFinite(double value, String name) {
        if (!Double.isFinite(value) || value < 0.0) {
            throw new IllegalArgumentException(name + " must be finite and non-negative");
        }
    }
}

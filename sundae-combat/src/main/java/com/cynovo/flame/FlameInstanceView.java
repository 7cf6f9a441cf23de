package com.cynovo.flame;

/**
 * Immutable diagnostic view of one tracked flame source.
 */
public record FlameInstanceView(
    int remainingTicks,
    int initialDurationTicks,
    float baseDamage,
    double damageFrequencyMultiplier,
    double damageMultiplier,
    double damageProgress,
    float damagePerHit,
    int approximateTicksUntilDamage,
    double instantaneousStrength,
    FlameSource source,
    FlameStackKey stackKey
) {
}

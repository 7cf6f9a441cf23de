/*
 * Read-only snapshot that FlameState.view builds, so callers can inspect the state without
 * changing it.
 */
package com.cynovo.flame;

public record FlameStateView(
        int remainingTicks,
        int initialDurationTicks,
        double damageFrequencyMultiplier,
        double damageMultiplier,
        float damagePerHit,
        int approximateTicksUntilDamage,
        FlameSource source
) {
}

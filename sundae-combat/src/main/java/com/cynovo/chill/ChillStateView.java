/*
 * Read-only snapshot built by ChillState.view; ticksUntilDamage of Integer.MAX_VALUE means no hit
 * is pending.
 */
package com.cynovo.chill;

public record ChillStateView(
        double stacks,
        int maxStacks,
        boolean fullyChilled,
        double baseSlowPerStack,
        float baseDamage,
        ChillModifiers modifiers,
        double damageProgress,
        float damagePerHit,
        int ticksUntilDamage,
        int activeTicksRemaining,
        boolean decaying,
        int ticksUntilStackLoss,
        ChillSource source,
        ChillStackKey stackKey
) {
}

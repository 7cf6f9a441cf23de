/*
 * Lets a held sword attack fire once right away and then repeat on a timer. Other profiles, and
 * input that is not held, go straight to the attack gauge. begin and end bracket the hold, and
 * Long.MAX_VALUE in nextRepeatAtNanos means no repeat is scheduled.
 */
package com.cynovo.combat;

/**
 * Keeps a held sword between its initial press and first repeat, then cadence.
 */
public final class SwordAutoAttackState {
    private boolean held;
    private boolean initialAttackPending;
    private long nextRepeatAtNanos;

    public void begin() {
        // A second begin while already held is ignored, so it cannot re-arm the first attack or
        // reset the schedule.
        if (held) {
            return;
        }
        held = true;
        initialAttackPending = true;
        nextRepeatAtNanos = Long.MAX_VALUE;
    }

    public void end() {
        held = false;
        initialAttackPending = false;
        nextRepeatAtNanos = Long.MAX_VALUE;
    }

    public boolean isHeld() {
        return held;
    }

    public AttackDecision tryConsume(
        final AttackGauge gauge,
        final MeleeWeaponProfile profile,
        final long nowNanos) {
        return tryConsume(gauge, profile, WeaponAttackRules.NORMAL, nowNanos);
    }

    public AttackDecision tryConsume(
        final AttackGauge gauge,
        final MeleeWeaponProfile profile,
        final WeaponAttackRules rules,
        final long nowNanos) {
        if (!held) {
            return gauge.tryConsume(profile, rules, nowNanos);
        }
        // The check is by reference. Switching to another profile mid-hold ends the hold, so
        // returning to the sword needs a new begin.
        if (profile != SundaeWeaponProfiles.SWORD) {
            end();
            return gauge.tryConsume(profile, rules, nowNanos);
        }

        if (initialAttackPending) {
            initialAttackPending = false;
            final AttackDecision decision = gauge.tryConsume(profile, rules, nowNanos);
            // After an accepted first hit, the full repeat charge must build again. After a
            // rejected one, only the remainder is waited: for example, 300 ms needed with 100 ms
            // already charged schedules the repeat 200 ms later.
            final long untilRepeat = decision.accepted()
                ? rules.heldRepeatChargeNanos(profile)
                : Math.max(0L, rules.heldRepeatChargeNanos(profile) - gauge.chargedNanos(nowNanos));
            nextRepeatAtNanos = addWithoutOverflow(nowNanos, untilRepeat);
            return decision;
        }

        final long chargedNanos = gauge.chargedNanos(nowNanos);
        // The gauge is not touched before the scheduled time; the rejection only reports the
        // current charge.
        if (nowNanos < nextRepeatAtNanos) {
            return AttackDecision.rejected(chargedNanos);
        }

        final AttackDecision decision = gauge.tryConsumeHeldRepeat(profile, rules, nowNanos);
        // A rejected repeat keeps the schedule, so the next call past that time tries again.
        if (decision.accepted()) {
            nextRepeatAtNanos = addWithoutOverflow(
                nowNanos,
                rules.heldRepeatChargeNanos(profile));
        }
        return decision;
    }

    private static long addWithoutOverflow(final long left, final long right) {
        // Saturates at Long.MAX_VALUE instead of wrapping to a negative value, which would make
        // the repeat due at once.
        if (right > 0L && left > Long.MAX_VALUE - right) {
            return Long.MAX_VALUE;
        }
        return left + right;
    }
}

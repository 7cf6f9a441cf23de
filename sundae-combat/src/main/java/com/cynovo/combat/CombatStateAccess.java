/*
 * Lists the per-player combat state operations: an attack gauge that can be read or reset, flags
 * telling which kind of attack is being processed, a held-sword flag toggled by begin and end
 * calls, consuming an attack into an AttackDecision, and a client attack context that can be set
 * or cleared.
 */
package com.cynovo.combat;

/**
 * Small mixin-facing bridge into the attacking player's combat state.
 */
public interface CombatStateAccess {
    AttackGauge sundae$getAttackGauge();

    void sundae$resetAttackGauge();

    boolean sundae$isProcessingAcceptedAttack();

    boolean sundae$isProcessingLightAttack();

    boolean sundae$isProcessingHeavyAttack();

    void sundae$beginSwordAttackHold();

    void sundae$endSwordAttackHold();

    boolean sundae$isSwordAttackHeld();

    /**
     * Takes the caller's time in nanoseconds together with the weapon profile.
     */
    AttackDecision sundae$tryConsumeAttack(MeleeWeaponProfile profile, long nowNanos);

    void sundae$setClientAttackContext(MeleeWeaponProfile profile, AttackDecision decision);

    void sundae$clearClientAttackContext();
}

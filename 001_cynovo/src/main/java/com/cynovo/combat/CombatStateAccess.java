package com.cynovo.combat;

/** 戦闘状態へのアクセサ。 */
public interface CombatStateAccess {
	/**
	 * The sundae$ prefix keeps these names apart from members already on the implementing class.
	 */
	AttackGauge sundae$getAttackGauge();

	void sundae$resetAttackGauge();

	boolean sundae$isProcessingAcceptedAttack();

	boolean sundae$isProcessingLightAttack();

	void sundae$beginSwordAttackHold();

	void sundae$endSwordAttackHold();

	boolean sundae$isSwordAttackHeld();

	AttackDecision sundae$tryConsumeAttack(MeleeWeaponProfile profile, long nowNanos);

	void sundae$setClientAttackContext(MeleeWeaponProfile profile, AttackDecision decision);

	void sundae$clearClientAttackContext();
}

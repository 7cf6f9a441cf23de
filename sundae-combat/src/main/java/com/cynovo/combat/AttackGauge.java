/*
 * Records when the last accepted attack happened and turns the elapsed nanoseconds into an
 * AttackDecision through WeaponAttackRules. preview classifies without changing state. tryConsume
 * and tryConsumeHeldRepeat restart the charge only when the decision is accepted, so rejected
 * attempts keep building charge. Every method takes the current time as an argument, so all times
 * must come from one consistent clock.
 */
package com.cynovo.combat;

/** 攻撃ゲージ。攻撃が受理されるとチャージ経過を0に戻す。 */
public final class AttackGauge {
	private long lastConsumedAtNanos;

	public AttackGauge(long initialTimeNanos) {
		this.reset(initialTimeNanos);
	}

	public long chargedNanos(long nowNanos) {
		// Clamped at zero, so a time earlier than the last reset gives no charge instead of a
		// negative one; for example, last reset 1000 and now 900 gives 0.
		return Math.max(0L, nowNanos - this.lastConsumedAtNanos);
	}

	public AttackDecision preview(MeleeWeaponProfile profile, long nowNanos) {
		return this.preview(profile, WeaponAttackRules.NORMAL, nowNanos);
	}

	public AttackDecision preview(MeleeWeaponProfile profile, WeaponAttackRules rules, long nowNanos) {
		return rules.classify(profile, this.chargedNanos(nowNanos));
	}

	public AttackDecision tryConsume(MeleeWeaponProfile profile, long nowNanos) {
		return this.tryConsume(profile, WeaponAttackRules.NORMAL, nowNanos);
	}

	public AttackDecision tryConsume(MeleeWeaponProfile profile, WeaponAttackRules rules, long nowNanos) {
		AttackDecision decision = this.preview(profile, rules, nowNanos);
		if (decision.accepted()) {
			this.reset(nowNanos);
		}
		return decision;
	}

	/**
	 * Despite the name, this goes through the held-repeat rule under NORMAL rules, not through the
	 * plain classify path.
	 */
	public AttackDecision tryConsumeLight(MeleeWeaponProfile profile, long nowNanos) {
		return this.tryConsumeHeldRepeat(profile, WeaponAttackRules.NORMAL, nowNanos);
	}

	public AttackDecision tryConsumeHeldRepeat(MeleeWeaponProfile profile, WeaponAttackRules rules, long nowNanos) {
		AttackDecision decision = rules.classifyHeldRepeat(profile, this.chargedNanos(nowNanos));
		if (decision.accepted()) {
			this.reset(nowNanos);
		}
		return decision;
	}

	public void reset(long nowNanos) {
		this.lastConsumedAtNanos = nowNanos;
	}
}

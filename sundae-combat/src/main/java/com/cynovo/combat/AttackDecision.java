/*
 * Immutable result of classifying a charge time: the attack type, its damage coefficient and the
 * charge that produced it. A REJECTED result always carries coefficient 0.
 */
package com.cynovo.combat;

/** チャージ経過から判定した攻撃種別と倍率。 */
public record AttackDecision(AttackType type, double coefficient, long chargedNanos) {
	public static AttackDecision rejected(long chargedNanos) {
		return new AttackDecision(AttackType.REJECTED, 0.0D, chargedNanos);
	}

	public boolean accepted() {
		return type != AttackType.REJECTED;
	}
}

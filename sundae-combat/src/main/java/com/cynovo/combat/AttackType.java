/*
 * Attack classes; REJECTED marks a refused attempt that leaves the gauge charging.
 */
package com.cynovo.combat;

/** 判定された攻撃種別。 */
public enum AttackType {
	REJECTED,
	LIGHT,
	HEAVY
}

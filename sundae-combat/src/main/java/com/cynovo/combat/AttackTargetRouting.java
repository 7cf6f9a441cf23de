/*
 * Maps the crosshair hit type to an input route: BLOCK bypasses combat input, MISS sends a miss
 * attempt, and ENTITY returns false from both.
 */
package com.cynovo.combat;

import net.minecraft.world.phys.HitResult;

/** 視線先ごとの入力経路。ブロックは攻撃ゲージを介さず、何もなければ空振りとして送る。 */
public final class AttackTargetRouting {
	private AttackTargetRouting() {
	}

	public static boolean bypassCombatInput(HitResult.Type targetType) {
		return targetType == HitResult.Type.BLOCK;
	}

	public static boolean sendsMissAttempt(HitResult.Type targetType) {
		return targetType == HitResult.Type.MISS;
	}
}

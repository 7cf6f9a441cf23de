/*
 * Sound id, particle id and pitch for one attack type, checked at construction: both ids must be
 * non-null and pitch must be strictly positive.
 */
package com.cynovo.combat;

import java.util.Objects;

/** 攻撃種別ごとに再生する音とパーティクル。 */
public record AttackFeedback(String soundId, String particleId, float pitch) {
	public AttackFeedback {
		Objects.requireNonNull(soundId, "soundId");
		Objects.requireNonNull(particleId, "particleId");
		if (pitch <= 0.0F) {
			throw new IllegalArgumentException("pitch must be positive");
		}
	}
}

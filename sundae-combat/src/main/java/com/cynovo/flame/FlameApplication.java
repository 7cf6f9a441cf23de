/*
 * Immutable description of a flame to apply: base duration, base damage, modifiers, source and
 * stacking key.
 */
package com.cynovo.flame;

import java.util.Objects;

public record FlameApplication(
		int baseDurationTicks,
		float baseDamage,
		FlameModifiers modifiers,
		FlameSource source,
		FlameStackKey stackKey
) {
	/**
	 * Rejects negative durations and damage that is negative, NaN or infinite, and requires every
	 * reference to be non-null.
	 */
	public FlameApplication {
		if (baseDurationTicks < 0) {
			throw new IllegalArgumentException("baseDurationTicks must be non-negative");
		}
		if (!Float.isFinite(baseDamage) || baseDamage < 0.0F) {
			throw new IllegalArgumentException("baseDamage must be finite and non-negative");
		}
		Objects.requireNonNull(modifiers, "modifiers");
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(stackKey, "stackKey");
	}

	public FlameApplication(int baseDurationTicks, float baseDamage, FlameModifiers modifiers, FlameSource source) {
		// By default the stacking key is derived from the source.
		this(baseDurationTicks, baseDamage, modifiers, source, FlameStackKey.fromSource(source));
	}

	public static FlameApplication ofTicks(int durationTicks, FlameSource source) {
		return new FlameApplication(durationTicks, FlameApi.DEFAULT_DAMAGE, FlameModifiers.IDENTITY, source);
	}
}

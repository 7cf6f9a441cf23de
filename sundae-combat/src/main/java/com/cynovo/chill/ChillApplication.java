/*
 * Immutable request to add chill. It carries the base stack amount, slow per stack, damage,
 * multipliers, the source, and the key that decides which existing chill it merges into.
 */
package com.cynovo.chill;

import java.util.Objects;

public record ChillApplication(
		double baseStacks,
		double baseSlowPerStack,
		float baseDamage,
		ChillModifiers modifiers,
		ChillSource source,
		ChillStackKey stackKey
) {
	/**
	 * Rejects NaN, infinity, negatives and null parts at construction, so every instance holds
	 * finite non-negative numbers and non-null references.
	 */
	public ChillApplication {
		if (!Double.isFinite(baseStacks) || baseStacks < 0.0) {
			throw new IllegalArgumentException("baseStacks must be finite and non-negative");
		}
		if (!Double.isFinite(baseSlowPerStack) || baseSlowPerStack < 0.0) {
			throw new IllegalArgumentException("baseSlowPerStack must be finite and non-negative");
		}
		if (!Float.isFinite(baseDamage) || baseDamage < 0.0F) {
			throw new IllegalArgumentException("baseDamage must be finite and non-negative");
		}
		Objects.requireNonNull(modifiers, "modifiers");
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(stackKey, "stackKey");
	}

	public ChillApplication(
			double baseStacks,
			double baseSlowPerStack,
			float baseDamage,
			ChillModifiers modifiers,
			ChillSource source
	) {
		// Derives the stack key from the source, the same way ofStacks does.
		this(baseStacks, baseSlowPerStack, baseDamage, modifiers, source, ChillStackKey.fromSource(source));
	}

	public static ChillApplication ofStacks(double stacks, ChillSource source) {
		return new ChillApplication(stacks, ChillTuning.SLOW_PER_STACK, ChillTuning.DOT_DAMAGE, ChillModifiers.IDENTITY, source, ChillStackKey.fromSource(source));
	}
}

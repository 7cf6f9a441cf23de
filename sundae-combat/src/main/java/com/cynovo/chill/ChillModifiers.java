/*
 * Four non-negative multipliers that scale a chill's stacks, slow, damage frequency and damage;
 * IDENTITY leaves all four unchanged.
 */
package com.cynovo.chill;

public record ChillModifiers(
		double stackAmountMultiplier,
		double slowMultiplier,
		double damageFrequencyMultiplier,
		double damageMultiplier
) {
	public static final ChillModifiers IDENTITY = new ChillModifiers(1.0, 1.0, 1.0, 1.0);

	public ChillModifiers {
		requireNonNegativeFinite(stackAmountMultiplier, "stackAmountMultiplier");
		requireNonNegativeFinite(slowMultiplier, "slowMultiplier");
		requireNonNegativeFinite(damageFrequencyMultiplier, "damageFrequencyMultiplier");
		requireNonNegativeFinite(damageMultiplier, "damageMultiplier");
	}

	public static ChillModifiers percentages(
			double stackAmountPercent,
			double slowPercent,
			double damageFrequencyPercent,
			double damagePercent
	) {
		// Converts percents into multipliers, so 150 becomes 1.5 and 50 becomes 0.5. Negative
		// inputs still throw in the constructor.
		return new ChillModifiers(
				stackAmountPercent / 100.0,
				slowPercent / 100.0,
				damageFrequencyPercent / 100.0,
				damagePercent / 100.0
		);
	}

	public ChillModifiers combine(ChillModifiers other) {
		// Multiplies field by field, so 1.5 combined with 0.5 gives 0.75. The constructor
		// validates the product again, so overflow to infinity throws.
		return new ChillModifiers(
				this.stackAmountMultiplier * other.stackAmountMultiplier,
				this.slowMultiplier * other.slowMultiplier,
				this.damageFrequencyMultiplier * other.damageFrequencyMultiplier,
				this.damageMultiplier * other.damageMultiplier
		);
	}

	private static void requireNonNegativeFinite(double value, String name) {
		if (!Double.isFinite(value) || value < 0.0) {
			throw new IllegalArgumentException(name + " must be finite and non-negative");
		}
	}
}

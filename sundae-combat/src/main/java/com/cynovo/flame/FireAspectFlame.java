/*
 * Turns a Fire Aspect enchantment level into a flame application lasting 80 ticks per level with
 * the default flame damage.
 */
package com.cynovo.flame;

public final class FireAspectFlame {
	public static final int TICKS_PER_LEVEL = 80;
	private static final FlameModifiers BASE_MODIFIERS = FlameModifiers.IDENTITY;

	private FireAspectFlame() {
	}

	public static int durationTicks(int enchantmentLevel) {
		// Negative levels clamp to zero, so level 3 gives 240 ticks and level -1 gives 0.
		return Math.max(0, enchantmentLevel) * TICKS_PER_LEVEL;
	}

	public static FlameApplication application(int enchantmentLevel, FlameSource source) {
		return application(enchantmentLevel, source, FlameModifiers.IDENTITY);
	}

	public static FlameApplication application(
			int enchantmentLevel,
			FlameSource source,
			FlameModifiers modifiers
	) {
		// The caller's modifiers are combined onto the identity base modifiers.
		return new FlameApplication(
				durationTicks(enchantmentLevel),
				FlameApi.DEFAULT_DAMAGE,
				BASE_MODIFIERS.combine(modifiers),
				source
		);
	}
}

/*
 * Prices extraction in experience levels as the enchantment's level floored at 1, so level 3 costs
 * 3 and level 0 costs 1. Which enchantment it is does not change the price.
 */
package com.cynovo.distillery;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ExtractionCostCalculator {
	private static final int LEVEL_MULTIPLIER = 1;

	private ExtractionCostCalculator() {
	}

	@SuppressWarnings("unused")
	public static int getExtractionCost(Holder<Enchantment> enchantment, int level) {
		return getExtractionCostForLevel(level);
	}

	static int getExtractionCostForLevel(int level) {
		return Math.max(1, level) * LEVEL_MULTIPLIER;
	}
}

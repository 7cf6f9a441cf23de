/*
 * Formats tooltip numbers to at most one decimal place, rounding half up with root-locale symbols.
 * For example, 3.25 becomes "3.3", 4.0 becomes "4", and a light/heavy pair reads "4/7.5".
 */
package com.cynovo.combat;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class CombatTooltipFormatter {
	private static final DecimalFormat NUMBER_FORMAT = createNumberFormat();

	private CombatTooltipFormatter() {
	}

	private static DecimalFormat createNumberFormat() {
		DecimalFormat format = new DecimalFormat(
				"0.#",
				DecimalFormatSymbols.getInstance(Locale.ROOT)
		);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format;
	}

	/** DecimalFormatは内部状態を持つため、同時呼び出しを直列化する。 */
	public static synchronized String number(double value) {
		return NUMBER_FORMAT.format(value);
	}

	public static String dualDamage(double lightDamage, double heavyDamage) {
		return number(lightDamage) + "/" + number(heavyDamage);
	}

	public static String singleDamage(double damage) {
		return number(damage);
	}

	/**
	 * Converts a cycle length into attacks per second, e.g. 0.625 s gives "1.6".
	 */
	public static String attackSpeed(double attackCycleSeconds) {
		return number(1.0D / attackCycleSeconds);
	}
}

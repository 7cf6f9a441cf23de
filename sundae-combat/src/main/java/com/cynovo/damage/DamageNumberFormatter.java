/*
 * Turns a damage value into text with at most two decimals and no trailing zeros.
 */
package com.cynovo.damage;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DamageNumberFormatter {
    private DamageNumberFormatter() {
    }

    /**
     * Non-finite values, magnitudes under 0.0001, negatives and values that round to 0.00 all
     * print as "0". For example 12.345 becomes 12.35, 3.10 becomes 3.1, and 10.00 becomes "10"
     * because toPlainString avoids the 1E+1 form.
     */
    public static String format(double damage) {
        if (!Double.isFinite(damage) || Math.abs(damage) < 0.0001) {
            return "0";
        }
        BigDecimal rounded = BigDecimal.valueOf(Math.max(0.0, damage))
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        return rounded.signum() == 0 ? "0" : rounded.toPlainString();
    }
}

/*
 * Derives several values, all repeatable from one seed, for placing and moving a damage number.
 * Each public method adds its own fixed offset to the seed before mixing, so one seed gives
 * separate values for the lateral offset, the height, the fallback angle and the two velocities.
 */
package com.cynovo.damage;

public final class DamageNumberRandom {
    private static final double HORIZONTAL_VELOCITY = 0.008;

    private DamageNumberRandom() {
    }

    public static double lateralUnit(long seed) {
        return signedUnit(mix(seed));
    }

    public static double heightFraction(long seed) {
        // Lands in [0.35, 0.95), so the number never spawns at the target's feet or its very top.
        return 0.35 + unsignedUnit(mix(seed + 0x9E3779B97F4A7C15L)) * 0.60;
    }

    public static double fallbackAngle(long seed) {
        return unsignedUnit(mix(seed + 0x632BE59BD9B4E019L)) * Math.PI * 2.0;
    }

    /**
     * Each horizontal velocity component lies within ±0.008.
     */
    public static double velocityX(long seed) {
        return signedUnit(mix(seed + 0xD1B54A32D192ED03L)) * HORIZONTAL_VELOCITY;
    }

    public static double velocityZ(long seed) {
        return signedUnit(mix(seed + 0x94D049BB133111EBL)) * HORIZONTAL_VELOCITY;
    }

    /**
     * Scrambles the bits with xor-shifts and multiplies in the SplitMix64 style, so that nearby
     * seeds give unrelated outputs.
     */
    private static long mix(long value) {
        value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
        value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }

    private static double signedUnit(long value) {
        return unsignedUnit(value) * 2.0 - 1.0;
    }

    /**
     * Keeps the top 53 bits and scales them into [0, 1), which fits exactly in a double's
     * mantissa.
     */
    private static double unsignedUnit(long value) {
        return (value >>> 11) * (1.0 / (1L << 53));
    }
}

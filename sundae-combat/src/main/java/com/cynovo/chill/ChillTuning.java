/*
 * Holds the chill balance numbers and the conversions between stacks, integer units, slow and
 * damage that ChillState uses. Stacks are stored as whole hundredths, and each converter clamps or
 * rejects non-finite input so results stay bounded.
 */
package com.cynovo.chill;

public final class ChillTuning {
    public static final int MAX_STACKS = 5;
    public static final int STACK_UNITS_PER_STACK = 100;
    /**
     * 500 units, the cap on a state's stackUnits.
     */
    public static final int MAX_STACK_UNITS = MAX_STACKS * STACK_UNITS_PER_STACK;
    public static final double ENCHANTMENT_LEVEL_1_STACKS_PER_HEAVY_HIT = 1.0;
    /**
     * This is 167 units per hit, so three hits (501) reach the 500 cap.
     */
    public static final double ENCHANTMENT_LEVEL_2_STACKS_PER_HEAVY_HIT = 1.67;
    public static final double SLOW_PER_STACK = 0.05;
    public static final double MAX_TOTAL_SLOW = 0.25;
    public static final float DOT_DAMAGE = 2.0F;
    public static final int DOT_INTERVAL_TICKS = 40;
    public static final int ACTIVE_DURATION_TICKS = 80;
    public static final int DECAY_INTERVAL_TICKS = 20;
    public static final int DECAY_STACK_UNITS = STACK_UNITS_PER_STACK;
    public static final int PARTICLE_INTERVAL_TICKS = 6;
    public static final double MAX_DAMAGE_FREQUENCY_MULTIPLIER = 40.0;

    private ChillTuning() {
    }

    /**
     * Rounds to the nearest hundredth of a stack, so 1.67 becomes 167; NaN, infinite or
     * non-positive input gives 0.
     */
    public static int stackUnits(double stacks) {
        if (!Double.isFinite(stacks) || stacks <= 0.0) {
            return 0;
        }

        return Math.clamp((int) Math.round(stacks * STACK_UNITS_PER_STACK), 0, MAX_STACK_UNITS);
    }

    public static int clampStackUnits(int stackUnits) {
        return Math.clamp(stackUnits, 0, MAX_STACK_UNITS);
    }

    public static double stacks(int stackUnits) {
        return clampStackUnits(stackUnits) / (double) STACK_UNITS_PER_STACK;
    }

    public static double slowAmount(double stacks) {
        return slowAmount(stacks, SLOW_PER_STACK, 1.0);
    }

    /**
     * The result is negative: 3 stacks at 0.05 gives −0.15, and an overflowing product gives
     * −Double.MAX_VALUE.
     */
    public static double slowAmount(double stacks, double baseSlowPerStack, double slowMultiplier) {
        double amount = stacks * baseSlowPerStack * slowMultiplier;
        return Double.isFinite(amount) ? -Math.max(0.0, amount) : -Double.MAX_VALUE;
    }

    /**
     * A non-finite request gives 0, which disables damage; at the cap of 40, progress gains a full
     * hit every tick.
     */
    public static double damageFrequencyMultiplier(double requestedMultiplier) {
        if (!Double.isFinite(requestedMultiplier)) {
            return 0.0;
        }

        return Math.clamp(requestedMultiplier, 0.0, MAX_DAMAGE_FREQUENCY_MULTIPLIER);
    }

    public static float damage(float baseDamage, double damageMultiplier) {
        return (float) Math.max(0.0, baseDamage * damageMultiplier);
    }

    public static int approximateDamageIntervalTicks(double damageFrequencyMultiplier) {
        double frequency = damageFrequencyMultiplier(damageFrequencyMultiplier);
        if (frequency <= 0.0) {
            return Integer.MAX_VALUE;
        }

        // At frequency 3, 40/3 rounds up to 14 ticks, the cadence ChillState produces because
        // progress caps at one hit per tick.
        return Math.max(1, (int) Math.ceil(DOT_INTERVAL_TICKS / frequency));
    }
}

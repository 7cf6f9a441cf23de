/*
 * Tracks a timed damage-over-time effect: its remaining ticks, per-hit damage and how often hits
 * land. apply starts the effect, or while it is active raises only the values that the new
 * application beats. tickAndShouldDamage is called once per tick to count down and report whether
 * a hit lands now, and damagePerHit gives the size of that hit. view snapshots the state, and
 * write and read persist it under a version tag, with read repairing out-of-range values.
 */
package com.cynovo.flame;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class FlameState {
    /**
     * read drops any data whose Version differs, so raising this discards every saved state.
     */
    private static final int SAVE_VERSION = 1;

    private int remainingTicks;
    private int initialDurationTicks;
    private float baseDamage;
    private double damageFrequencyMultiplier;
    private double damageMultiplier;
    /**
     * Fraction of the way to the next hit, kept between 0 and 1; a hit lands on a tick that starts
     * with it at 1.
     */
    private double damageProgress;
    private FlameSource source = FlameSource.UNSPECIFIED;

    public boolean isActive() {
        return remainingTicks > 0;
    }

    void apply(int durationTicks, FlameApplication application) {
        double frequency = FlameMath.damageFrequencyMultiplier(application.modifiers().damageFrequencyMultiplier());
        float incomingDamage = FlameMath.damage(application.baseDamage(), application.modifiers().damageMultiplier());

        if (!isActive()) {
            remainingTicks = durationTicks;
            initialDurationTicks = durationTicks;
            baseDamage = application.baseDamage();
            damageFrequencyMultiplier = frequency;
            damageMultiplier = application.modifiers().damageMultiplier();
            // Starting at 1 makes the first tick after a fresh apply deal a hit, unless the
            // frequency is zero.
            damageProgress = frequency > 0.0D ? 1.0D : 0.0D;
            source = application.source();
            return;
        }

        // An active flame only takes the stronger of each value; the source follows any change.
        boolean changed = false;
        if (durationTicks > remainingTicks) {
            remainingTicks = durationTicks;
            // The initial duration only grows, so it stays at least the remaining ticks.
            initialDurationTicks = Math.max(initialDurationTicks, durationTicks);
            changed = true;
        }
        if (frequency > damageFrequencyMultiplier) {
            damageFrequencyMultiplier = frequency;
            changed = true;
        }
        // Compares the finished per-hit damage, then replaces base and multiplier together so they
        // stay a matched pair.
        if (incomingDamage > damagePerHit()) {
            baseDamage = application.baseDamage();
            damageMultiplier = application.modifiers().damageMultiplier();
            changed = true;
        }
        if (changed) {
            source = application.source();
        }
    }

    boolean tickAndShouldDamage() {
        if (!isActive()) {
            return false;
        }

        // Counting down before the frequency check lets zero-frequency effects still expire.
        remainingTicks--;
        if (damageFrequencyMultiplier <= 0.0D) {
            return false;
        }

        // Progress builds up by frequency / 20 per tick; a hit lands each time it reaches 1.
        boolean shouldDamage = damageProgress >= 1.0D;
        if (shouldDamage) {
            damageProgress -= 1.0D;
        }
        // The cap at 1 allows at most one hit per tick; for example, frequency 2 adds
        // 2/VANILLA_DAMAGE_PERIOD_TICKS per tick and so hits twice as often as frequency 1.
        damageProgress = Math.min(1.0D, damageProgress + damageFrequencyMultiplier / FlameMath.VANILLA_DAMAGE_PERIOD_TICKS);
        return shouldDamage;
    }

    float damagePerHit() {
        return FlameMath.damage(baseDamage, damageMultiplier);
    }

    void clear() {
        remainingTicks = 0;
        initialDurationTicks = 0;
        baseDamage = 0.0F;
        damageFrequencyMultiplier = 0.0D;
        damageMultiplier = 0.0D;
        damageProgress = 0.0D;
        source = FlameSource.UNSPECIFIED;
    }

    FlameStateView view() {
        // Integer.MAX_VALUE means no hit will come. Otherwise progress 0.5 at frequency 1 gives
        // ceil(0.5 × VANILLA_DAMAGE_PERIOD_TICKS) ticks, and progress 1 gives 0.
        int ticksUntilDamage = damageFrequencyMultiplier <= 0.0D
                ? Integer.MAX_VALUE
                : Math.max(0, (int) Math.ceil((1.0D - damageProgress) * FlameMath.VANILLA_DAMAGE_PERIOD_TICKS / damageFrequencyMultiplier));
        return new FlameStateView(
                remainingTicks,
                initialDurationTicks,
                damageFrequencyMultiplier,
                damageMultiplier,
                damagePerHit(),
                ticksUntilDamage,
                source
        );
    }

    /**
     * These key names must match the ones that read looks up.
     */
    void write(ValueOutput output) {
        output.putInt("Version", SAVE_VERSION);
        output.putInt("RemainingTicks", remainingTicks);
        output.putInt("InitialDurationTicks", initialDurationTicks);
        output.putFloat("BaseDamage", baseDamage);
        output.putDouble("DamageFrequencyMultiplier", damageFrequencyMultiplier);
        output.putDouble("DamageMultiplier", damageMultiplier);
        output.putDouble("DamageProgress", damageProgress);
        source.write(output.child("Source"));
    }

    static FlameState read(ValueInput input) {
        FlameState state = new FlameState();
        // Data from any other save version is dropped and yields an inactive state.
        if (input.getIntOr("Version", 0) != SAVE_VERSION) {
            return state;
        }
        state.remainingTicks = Math.max(0, input.getIntOr("RemainingTicks", 0));
        // A missing or smaller stored initial duration falls back to the remaining ticks.
        state.initialDurationTicks = Math.max(state.remainingTicks, input.getIntOr("InitialDurationTicks", state.remainingTicks));
        float storedBaseDamage = input.getFloatOr("BaseDamage", FlameApi.DEFAULT_DAMAGE);
        // Non-finite damage falls back to the default, and negative damage becomes 0.
        state.baseDamage = Float.isFinite(storedBaseDamage) ? Math.max(0.0F, storedBaseDamage) : FlameApi.DEFAULT_DAMAGE;
        // Frequency goes through the same FlameMath normalisation that apply uses.
        state.damageFrequencyMultiplier = FlameMath.damageFrequencyMultiplier(input.getDoubleOr("DamageFrequencyMultiplier", 1.0D));
        state.damageMultiplier = nonNegativeFinite(input.getDoubleOr("DamageMultiplier", 1.0D), 1.0D);
        state.damageProgress = Math.clamp(nonNegativeFinite(input.getDoubleOr("DamageProgress", 0.0D), 0.0D), 0.0D, 1.0D);
        state.source = input.child("Source")
                .map(FlameSource::read)
                .orElse(FlameSource.UNSPECIFIED);
        // An expired state is reset to the same values that clear gives.
        if (!state.isActive()) {
            state.clear();
        }
        return state;
    }

    /**
     * NaN, infinite and negative values give the fallback instead.
     */
    private static double nonNegativeFinite(double value, double fallback) {
        return Double.isFinite(value) && value >= 0.0D ? value : fallback;
    }
}

/*
 * Holds the changing state of one burning source: remaining and initial duration, cleaned-up
 * damage values, and fractional progress toward the next hit. create builds a new entry, and
 * refresh overwrites one in place. refresh keeps progress only when duration, damage and both
 * multipliers are unchanged. Each tick, tickAndShouldDamage counts the duration down and adds
 * frequency divided by the vanilla period to progress, reporting a hit once progress reaches one.
 * view copies the state plus derived values into a record, while write, read and readLegacyV1 move
 * it through saved data.
 */
package com.cynovo.flame;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Runtime state of one flame source.
 */
public final class FlameInstance {
    /**
     * Tolerance so that progress built up by repeated floating-point additions still counts as a
     * full hit. For example, at frequency 2 ten steps of 0.1 sum to 0.9999999999999999, just below
     * 1.0.
     */
    private static final double DAMAGE_PROGRESS_EPSILON = 0.000_000_001;

    private int remainingTicks;
    private int initialDurationTicks;
    private float baseDamage;
    private double damageFrequencyMultiplier;
    private double damageMultiplier;
    /**
     * Fraction of one damage period built up so far, kept between 0 and 1.
     */
    private double damageProgress;
    private FlameSource source;
    private FlameStackKey stackKey;

    private FlameInstance(
        int durationTicks,
        float baseDamage,
        double damageFrequencyMultiplier,
        double damageMultiplier,
        double damageProgress,
        FlameSource source,
        FlameStackKey stackKey
    ) {
        // A negative duration becomes zero, which makes the instance inactive from the start.
        this.remainingTicks = Math.max(0, durationTicks);
        this.initialDurationTicks = this.remainingTicks;
        this.baseDamage = sanitizeDamage(baseDamage);
        // Non-finite frequency becomes 0, which stops hits; finite values are clamped to 0 through
        // 20.
        this.damageFrequencyMultiplier = FlameMath.damageFrequencyMultiplier(damageFrequencyMultiplier);
        // An invalid damage multiplier falls back to a neutral 1.0 rather than to zero.
        this.damageMultiplier = nonNegativeFinite(damageMultiplier, 1.0);
        // Clamping stored progress means a corrupt saved value can neither trigger an early hit
        // nor cause a negative wait.
        this.damageProgress = Math.clamp(nonNegativeFinite(damageProgress, 0.0), 0.0, 1.0);
        this.source = source;
        this.stackKey = stackKey;
    }

    static FlameInstance create(int durationTicks, FlameApplication application) {
        double frequency = FlameMath.damageFrequencyMultiplier(application.modifiers().damageFrequencyMultiplier());
        return new FlameInstance(
            durationTicks,
            application.baseDamage(),
            frequency,
            application.modifiers().damageMultiplier(),
            0.0,
            application.source(),
            application.stackKey()
        );
    }

    /**
     * Every field takes the new application's values; only progress may carry over.
     */
    void refresh(int durationTicks, FlameApplication application) {
        int sanitizedDurationTicks = Math.max(0, durationTicks);
        float sanitizedBaseDamage = sanitizeDamage(application.baseDamage());
        double sanitizedFrequency = FlameMath.damageFrequencyMultiplier(application.modifiers().damageFrequencyMultiplier());
        double sanitizedDamageMultiplier = nonNegativeFinite(application.modifiers().damageMultiplier(), 1.0);
        // Progress survives only when the cleaned-up profile matches exactly. For example,
        // reapplying the same 100-tick flame keeps a half-built hit, but changing frequency from
        // 1.0 to 2.0 resets it to zero. The comparison uses the initial duration, not the
        // remaining ticks.
        boolean sameProfile = this.initialDurationTicks == sanitizedDurationTicks
            && Float.compare(this.baseDamage, sanitizedBaseDamage) == 0
            && Double.compare(this.damageFrequencyMultiplier, sanitizedFrequency) == 0
            && Double.compare(this.damageMultiplier, sanitizedDamageMultiplier) == 0;

        this.remainingTicks = sanitizedDurationTicks;
        this.initialDurationTicks = sanitizedDurationTicks;
        this.baseDamage = sanitizedBaseDamage;
        this.damageFrequencyMultiplier = sanitizedFrequency;
        this.damageMultiplier = sanitizedDamageMultiplier;
        if (!sameProfile) {
            this.damageProgress = 0.0;
        }
        this.source = application.source();
        this.stackKey = application.stackKey();
    }

    /**
     * Call once per game tick; true means this tick should deal damagePerHit. Duration still
     * counts down when frequency is zero, so such a flame expires without ever hitting.
     */
    boolean tickAndShouldDamage() {
        if (!isActive()) {
            return false;
        }

        remainingTicks--;
        if (damageFrequencyMultiplier <= 0.0) {
            return false;
        }

        // At frequency 1.0 each tick adds 1/20, so a hit lands every 20 ticks; at 20.0 each tick
        // adds 1 and every tick hits.
        damageProgress = Math.min(1.0, damageProgress + damageFrequencyMultiplier / FlameMath.VANILLA_DAMAGE_PERIOD_TICKS);
        if (damageProgress < 1.0 - DAMAGE_PROGRESS_EPSILON) {
            return false;
        }

        // Progress was capped at 1 before this subtraction, so any overshoot is dropped and
        // progress restarts at 0 after each hit.
        damageProgress = Math.max(0.0, damageProgress - 1.0);
        return true;
    }

    public boolean isActive() {
        return remainingTicks > 0;
    }

    public float damagePerHit() {
        return FlameMath.damage(baseDamage, damageMultiplier);
    }

    /**
     * Product of the per-hit and frequency multipliers. A product that overflows to infinity is
     * reported as Double.MAX_VALUE.
     */
    public double instantaneousStrength() {
        double strength = damageMultiplier * damageFrequencyMultiplier;
        return Double.isFinite(strength) ? strength : Double.MAX_VALUE;
    }

    public FlameSource source() {
        return source;
    }

    public FlameStackKey stackKey() {
        return stackKey;
    }

    public FlameInstanceView view() {
        // Ticks to the next hit, rounded up: frequency 1.0 with progress 0.25 gives 0.75 × 20 /
        // 1.0 = 15. Zero frequency means no hit ever, shown as Integer.MAX_VALUE. Remaining
        // duration is ignored.
        int ticksUntilDamage = damageFrequencyMultiplier <= 0.0
            ? Integer.MAX_VALUE
            : Math.max(0, (int) Math.ceil((1.0 - damageProgress) * FlameMath.VANILLA_DAMAGE_PERIOD_TICKS
                / damageFrequencyMultiplier));
        return new FlameInstanceView(
            remainingTicks,
            initialDurationTicks,
            baseDamage,
            damageFrequencyMultiplier,
            damageMultiplier,
            damageProgress,
            damagePerHit(),
            ticksUntilDamage,
            instantaneousStrength(),
            source,
            stackKey
        );
    }

    void write(ValueOutput output) {
        output.putInt("RemainingTicks", remainingTicks);
        output.putInt("InitialDurationTicks", initialDurationTicks);
        output.putFloat("BaseDamage", baseDamage);
        output.putDouble("DamageFrequencyMultiplier", damageFrequencyMultiplier);
        output.putDouble("DamageMultiplier", damageMultiplier);
        output.putDouble("DamageProgress", damageProgress);
        // Source and stack key go into child entries so read can rebuild each of them on its own.
        source.write(output.child("Source"));
        stackKey.write(output.child("StackKey"));
    }

    static FlameInstance read(ValueInput input) {
        // A missing Source child yields UNSPECIFIED. A missing StackKey child is derived from the
        // source, using the causing entity and then the direct entity as owner.
        FlameSource source = input.child("Source").map(FlameSource::read).orElse(FlameSource.UNSPECIFIED);
        FlameStackKey stackKey = input.child("StackKey")
            .map(value -> FlameStackKey.read(value, source))
            .orElseGet(() -> FlameStackKey.fromSource(source));
        // Missing numeric keys fall back to neutral defaults, and the constructor then cleans up
        // whatever was stored.
        FlameInstance instance = new FlameInstance(
            input.getIntOr("RemainingTicks", 0),
            input.getFloatOr("BaseDamage", FlameApi.DEFAULT_DAMAGE),
            input.getDoubleOr("DamageFrequencyMultiplier", 1.0),
            input.getDoubleOr("DamageMultiplier", 1.0),
            input.getDoubleOr("DamageProgress", 0.0),
            source,
            stackKey
        );
        // The constructor set the initial duration equal to the remaining ticks. It is replaced
        // here by the saved value, but never below the remaining ticks.
        instance.initialDurationTicks = Math.max(
            instance.remainingTicks,
            input.getIntOr("InitialDurationTicks", instance.remainingTicks)
        );
        return instance;
    }

    /**
     * Reads data that has no StackKey child, so the key is always derived from the source.
     */
    static FlameInstance readLegacyV1(ValueInput input) {
        FlameSource source = input.child("Source").map(FlameSource::read).orElse(FlameSource.UNSPECIFIED);
        FlameInstance instance = new FlameInstance(
            input.getIntOr("RemainingTicks", 0),
            input.getFloatOr("BaseDamage", FlameApi.DEFAULT_DAMAGE),
            input.getDoubleOr("DamageFrequencyMultiplier", 1.0),
            input.getDoubleOr("DamageMultiplier", 1.0),
            input.getDoubleOr("DamageProgress", 0.0),
            source,
            FlameStackKey.fromSource(source)
        );
        instance.initialDurationTicks = Math.max(
            instance.remainingTicks,
            input.getIntOr("InitialDurationTicks", instance.remainingTicks)
        );
        return instance;
    }

    /**
     * Non-finite damage falls back to the API default, while negative finite damage is clamped to
     * zero.
     */
    private static float sanitizeDamage(float value) {
        return Float.isFinite(value) ? Math.max(0.0f, value) : FlameApi.DEFAULT_DAMAGE;
    }

    private static double nonNegativeFinite(double value, double fallback) {
        return Double.isFinite(value) && value >= 0.0 ? value : fallback;
    }
}

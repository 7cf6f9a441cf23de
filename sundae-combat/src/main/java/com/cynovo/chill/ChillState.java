/*
 * Tracks one entity's chill buildup in hundredth-of-a-stack units and derives a slow, periodic
 * damage and a saved record from it. apply adds units and replaces the profile and timers.
 * tickAndShouldDamage, called once per tick, reports when a hit is due while fully chilled, and
 * switches to stepwise decay once the active window lapses without a new application. view and
 * effectStrength read the same fields, and write/read persist them with a version number so older
 * saves are upgraded on load.
 */
package com.cynovo.chill;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ChillState {
    private static final int SAVE_VERSION = 5;
    /**
     * Slack for floating-point sums: at frequency 4, ten additions of 0.1 total just under 1.0,
     * and this lets the tenth tick still hit.
     */
    private static final double DAMAGE_PROGRESS_EPSILON = 0.000000001;

    /**
     * Units of one hundredth of a stack, kept within 0..MAX_STACK_UNITS; zero means no chill.
     */
    private int stackUnits;
    private double baseSlowPerStack = ChillTuning.SLOW_PER_STACK;
    private float baseDamage = ChillTuning.DOT_DAMAGE;
    private ChillModifiers modifiers = ChillModifiers.IDENTITY;
    /**
     * Fraction of the way to the next hit, in 0..1; it advances only while fully chilled.
     */
    private double damageProgress;
    /**
     * Ticks before decay starts, reset to the full duration by each application; zero with stacks
     * left means decaying.
     */
    private int activeTicksRemaining;
    private int ticksUntilStackLoss = ChillTuning.DECAY_INTERVAL_TICKS;
    private ChillSource source = ChillSource.UNSPECIFIED;
    private ChillStackKey stackKey = ChillStackKey.fromSource(source);

    double addStacks(double amount, ChillSource incomingSource) {
        return apply(ChillApplication.ofStacks(amount, incomingSource == null ? ChillSource.UNSPECIFIED : incomingSource));
    }

    /**
     * Returns the stacks actually added. At 4.5 stacks a 1.0-stack request gives 100 units, the
     * total clamps to 500, and 0.5 is returned.
     */
    double apply(ChillApplication application) {
        int requestedUnits = ChillTuning.stackUnits(application.baseStacks() * application.modifiers().stackAmountMultiplier());
        // A non-finite or non-positive product of stacks and multiplier gives zero units and
        // leaves the state untouched.
        if (requestedUnits <= 0) {
            return 0.0;
        }

        // Nothing can be added at the cap, but the hit still refreshes profile and timers so full
        // chill stays alive; 0 is returned.
        if (isFullyChilled()) {
            refreshProfile(application);
            return 0.0;
        }

        int previous = this.stackUnits;
        this.stackUnits = ChillTuning.clampStackUnits(this.stackUnits + requestedUnits);
        int addedUnits = this.stackUnits - previous;

        if (addedUnits > 0) {
            refreshProfile(application);
            this.activeTicksRemaining = ChillTuning.ACTIVE_DURATION_TICKS;
            this.ticksUntilStackLoss = ChillTuning.DECAY_INTERVAL_TICKS;
            // Reaching the cap starts progress from zero, so the first hit comes a full interval
            // later (40 ticks at frequency 1).
            if (this.stackUnits == ChillTuning.MAX_STACK_UNITS) {
                this.damageProgress = 0.0;
            }
        }

        return ChillTuning.stacks(addedUnits);
    }

    /**
     * The latest application replaces the whole profile, source and stack key, and restarts both
     * timers.
     */
    private void refreshProfile(ChillApplication application) {
        ChillModifiers incomingModifiers = sanitized(application.modifiers());
        // Accumulated damage progress is kept only while the damage profile stays the same.
        boolean sameDamageProfile = Float.compare(this.baseDamage, application.baseDamage()) == 0
                && Double.compare(this.modifiers.damageFrequencyMultiplier(), incomingModifiers.damageFrequencyMultiplier()) == 0
                && Double.compare(this.modifiers.damageMultiplier(), incomingModifiers.damageMultiplier()) == 0;

        this.baseSlowPerStack = application.baseSlowPerStack();
        this.baseDamage = application.baseDamage();
        this.modifiers = incomingModifiers;
        this.source = application.source();
        this.stackKey = application.stackKey();
        this.activeTicksRemaining = ChillTuning.ACTIVE_DURATION_TICKS;
        this.ticksUntilStackLoss = ChillTuning.DECAY_INTERVAL_TICKS;

        if (!sameDamageProfile) {
            this.damageProgress = 0.0;
        }
    }

    /**
     * While active ticks remain, this advances damage progress; after that each call steps decay
     * instead and never reports damage.
     */
    boolean tickAndShouldDamage() {
        if (!isActive()) {
            return false;
        }

        if (this.activeTicksRemaining <= 0) {
            tickDecay();
            return false;
        }

        boolean shouldDamage = false;
        double frequency = this.modifiers.damageFrequencyMultiplier();
        if (isFullyChilled() && frequency > 0.0) {
            // Capping at 1 allows at most one hit per tick with no surplus carried over. At
            // frequency 3 each tick adds 0.075; tick 14 reaches 1.05, is capped, hits and restarts
            // at 0, matching ChillTuning.approximateDamageIntervalTicks.
            this.damageProgress = Math.min(1.0, this.damageProgress + frequency / ChillTuning.DOT_INTERVAL_TICKS);
            if (this.damageProgress >= 1.0 - DAMAGE_PROGRESS_EPSILON) {
                this.damageProgress = Math.max(0.0, this.damageProgress - 1.0);
                shouldDamage = true;
            }
        }

        this.activeTicksRemaining--;
        // When the window closes, pending progress is dropped and decay begins with a full
        // countdown before the first stack loss.
        if (this.activeTicksRemaining == 0) {
            this.damageProgress = 0.0;
            this.ticksUntilStackLoss = ChillTuning.DECAY_INTERVAL_TICKS;
        }
        return shouldDamage;
    }

    public double stacks() {
        return ChillTuning.stacks(this.stackUnits);
    }

    public boolean isActive() {
        return this.stackUnits > 0;
    }

    public boolean isFullyChilled() {
        return this.stackUnits >= ChillTuning.MAX_STACK_UNITS;
    }

    public boolean isDecaying() {
        return isActive() && this.activeTicksRemaining <= 0;
    }

    public ChillSource source() {
        return this.source;
    }

    public ChillStackKey stackKey() {
        return this.stackKey;
    }

    public double slowAmount() {
        return ChillTuning.slowAmount(stacks(), this.baseSlowPerStack, this.modifiers.slowMultiplier());
    }

    public float damagePerHit() {
        return ChillTuning.damage(this.baseDamage, this.modifiers.damageMultiplier());
    }

    /**
     * Slow magnitude plus damage per tick: at 5 default stacks, 0.25 + 2.0 × 1 / 40 = 0.3. An
     * overflowing or NaN sum is reported as Double.MAX_VALUE.
     */
    public double effectStrength() {
        double slowStrength = Math.max(0.0, -slowAmount());
        double damageStrength = isFullyChilled()
                ? damagePerHit() * this.modifiers.damageFrequencyMultiplier() / ChillTuning.DOT_INTERVAL_TICKS
                : 0.0;
        double strength = slowStrength + damageStrength;
        return Double.isFinite(strength) ? strength : Double.MAX_VALUE;
    }

    public ChillStateView view() {
        double frequency = this.modifiers.damageFrequencyMultiplier();
        // At progress 0.5 and frequency 1 this is ceil(0.5 × 40 / 1) = 20; Integer.MAX_VALUE means
        // no hit is pending.
        int ticksUntilDamage = frequency <= 0.0 || !isFullyChilled() || isDecaying()
                ? Integer.MAX_VALUE
                : Math.max(0, (int) Math.ceil(((1.0 - this.damageProgress) * ChillTuning.DOT_INTERVAL_TICKS) / frequency));
        // Outside decay the stack-loss countdown is reported as the full interval that decay will
        // start from.
        return new ChillStateView(
                stacks(),
                ChillTuning.MAX_STACKS,
                isFullyChilled(),
                this.baseSlowPerStack,
                this.baseDamage,
                this.modifiers,
                this.damageProgress,
                damagePerHit(),
                ticksUntilDamage,
                this.activeTicksRemaining,
                isDecaying(),
                isDecaying() ? this.ticksUntilStackLoss : ChillTuning.DECAY_INTERVAL_TICKS,
                this.source,
                this.stackKey
        );
    }

    /**
     * Also runs when decay removes the last unit.
     */
    void clear() {
        this.stackUnits = 0;
        this.baseSlowPerStack = ChillTuning.SLOW_PER_STACK;
        this.baseDamage = ChillTuning.DOT_DAMAGE;
        this.modifiers = ChillModifiers.IDENTITY;
        this.damageProgress = 0.0;
        this.activeTicksRemaining = 0;
        this.ticksUntilStackLoss = ChillTuning.DECAY_INTERVAL_TICKS;
        this.source = ChillSource.UNSPECIFIED;
        this.stackKey = ChillStackKey.fromSource(this.source);
    }

    void write(ValueOutput output) {
        output.putInt("Version", SAVE_VERSION);
        output.putInt("StackUnits", this.stackUnits);
        output.putDouble("BaseSlowPerStack", this.baseSlowPerStack);
        output.putFloat("BaseDamage", this.baseDamage);
        output.putDouble("StackAmountMultiplier", this.modifiers.stackAmountMultiplier());
        output.putDouble("SlowMultiplier", this.modifiers.slowMultiplier());
        output.putDouble("DamageFrequencyMultiplier", this.modifiers.damageFrequencyMultiplier());
        output.putDouble("DamageMultiplier", this.modifiers.damageMultiplier());
        output.putDouble("DamageProgress", this.damageProgress);
        output.putInt("ActiveTicksRemaining", this.activeTicksRemaining);
        output.putInt("TicksUntilStackLoss", this.ticksUntilStackLoss);
        this.source.write(output.child("Source"));
        this.stackKey.write(output.child("StackKey"));
    }

    /**
     * A missing version (read as 0) or one above SAVE_VERSION yields an empty default state.
     */
    static ChillState read(ValueInput input) {
        ChillState state = new ChillState();
        int version = input.getIntOr("Version", 0);

        if (version == 1) {
            // Version 1 stored whole stacks, so 3 becomes 300 units.
            state.stackUnits = ChillTuning.stackUnits(input.getIntOr("Stacks", 0));
        } else if (version >= 2 && version <= SAVE_VERSION) {
            state.stackUnits = ChillTuning.clampStackUnits(input.getIntOr("StackUnits", 0));
        } else {
            return state;
        }

        // This is read before the stack key, whose absent or fallback values derive from this
        // source.
        state.source = input.child("Source").map(ChillSource::read).orElse(ChillSource.UNSPECIFIED);
        state.stackKey = input.child("StackKey").map(value -> ChillStackKey.read(value, state.source))
                .orElseGet(() -> ChillStackKey.fromSource(state.source));

        // Saved profile values get the same cleaning as live applications, so bad numbers fall
        // back to defaults.
        if (version >= 3) {
            state.baseSlowPerStack = nonNegativeFinite(input.getDoubleOr("BaseSlowPerStack", ChillTuning.SLOW_PER_STACK), ChillTuning.SLOW_PER_STACK);
            state.baseDamage = sanitizeDamage(input.getFloatOr("BaseDamage", ChillTuning.DOT_DAMAGE));
            state.modifiers = new ChillModifiers(
                    nonNegativeFinite(input.getDoubleOr("StackAmountMultiplier", 1.0), 1.0),
                    nonNegativeFinite(input.getDoubleOr("SlowMultiplier", 1.0), 1.0),
                    ChillTuning.damageFrequencyMultiplier(input.getDoubleOr("DamageFrequencyMultiplier", 1.0)),
                    nonNegativeFinite(input.getDoubleOr("DamageMultiplier", 1.0), 1.0)
            );
            state.damageProgress = Math.clamp(nonNegativeFinite(input.getDoubleOr("DamageProgress", 0.0), 0.0), 0.0, 1.0);
            // Timers are saved only from version 5; versions 3 and 4 restart a full active window.
            state.activeTicksRemaining = version >= 5
                    ? Math.clamp(input.getIntOr("ActiveTicksRemaining", ChillTuning.ACTIVE_DURATION_TICKS), 0, ChillTuning.ACTIVE_DURATION_TICKS)
                    : ChillTuning.ACTIVE_DURATION_TICKS;
            // The floor is 1 because tickDecay removes a stack at a countdown of 1 or less.
            state.ticksUntilStackLoss = version >= 5
                    ? Math.clamp(input.getIntOr("TicksUntilStackLoss", ChillTuning.DECAY_INTERVAL_TICKS), 1, ChillTuning.DECAY_INTERVAL_TICKS)
                    : ChillTuning.DECAY_INTERVAL_TICKS;
        } else if (state.isFullyChilled()) {
            // Older saves stored a tick countdown instead of fractional damage progress.
            int ticksUntilDamage = Math.clamp(input.getIntOr("TicksUntilDamage", ChillTuning.DOT_INTERVAL_TICKS), 1, ChillTuning.DOT_INTERVAL_TICKS);
            // A 10-tick countdown becomes 1 − 10/40 = 0.75, so at frequency 1 the hit still lands
            // 10 ticks later.
            state.damageProgress = 1.0 - (ticksUntilDamage / (double) ChillTuning.DOT_INTERVAL_TICKS);
            state.activeTicksRemaining = ChillTuning.ACTIVE_DURATION_TICKS;
        } else if (state.isActive()) {
            state.activeTicksRemaining = ChillTuning.ACTIVE_DURATION_TICKS;
        }

        return state;
    }

    /**
     * One stack is lost every 20 decay ticks, so a full chill clears 80 + 100 ticks after its last
     * application.
     */
    private void tickDecay() {
        if (this.ticksUntilStackLoss > 1) {
            this.ticksUntilStackLoss--;
            return;
        }

        this.stackUnits = Math.max(0, this.stackUnits - ChillTuning.DECAY_STACK_UNITS);
        this.ticksUntilStackLoss = ChillTuning.DECAY_INTERVAL_TICKS;
        if (this.stackUnits == 0) {
            clear();
        }
    }

    /**
     * Negative or non-finite multipliers fall back to 1.0. Damage frequency instead clamps to
     * 0..40, and a non-finite value becomes 0, which disables damage.
     */
    private static ChillModifiers sanitized(ChillModifiers modifiers) {
        return new ChillModifiers(
                nonNegativeFinite(modifiers.stackAmountMultiplier(), 1.0),
                nonNegativeFinite(modifiers.slowMultiplier(), 1.0),
                ChillTuning.damageFrequencyMultiplier(modifiers.damageFrequencyMultiplier()),
                nonNegativeFinite(modifiers.damageMultiplier(), 1.0)
        );
    }

    /**
     * A non-finite value falls back to the default 2.0; a negative one becomes 0.
     */
    private static float sanitizeDamage(float value) {
        return Float.isFinite(value) ? Math.max(0.0F, value) : ChillTuning.DOT_DAMAGE;
    }

    private static double nonNegativeFinite(double value, double fallback) {
        return Double.isFinite(value) && value >= 0.0 ? value : fallback;
    }
}

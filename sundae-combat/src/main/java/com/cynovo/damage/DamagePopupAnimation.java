/*
 * Holds the timing, motion and scale constants for damage popups, along with the fade and pop-in
 * curves computed from a popup's age in ticks.
 */
package com.cynovo.damage;

public final class DamagePopupAnimation {
    public static final int DEFAULT_LIFETIME_TICKS = 18;
    public static final int FADE_TICKS = 6;
    public static final double INITIAL_VERTICAL_VELOCITY = 0.085;
    public static final double VERTICAL_DRAG = 0.82;
    public static final double HORIZONTAL_DRAG = 0.92;
    public static final float WORLD_TEXT_SCALE = 0.0225F;
    public static final double MAX_RENDER_DISTANCE = 64.0;
    /**
     * The square of the 64-block render distance, which is 4096.
     */
    public static final double MAX_RENDER_DISTANCE_SQUARED = MAX_RENDER_DISTANCE * MAX_RENDER_DISTANCE;

    private DamagePopupAnimation() {
    }

    /**
     * The popup stays fully opaque until FADE_TICKS before its lifetime ends, then fades linearly.
     * With 18 ticks, fading starts at 12 and age 15 gives (18 - 15) / 6 = 0.5.
     */
    public static float alpha(float ageTicks, int lifetimeTicks) {
        float fadeStart = lifetimeTicks - FADE_TICKS;
        if (ageTicks <= fadeStart) {
            return 1.0F;
        }
        return clamp01((lifetimeTicks - ageTicks) / FADE_TICKS);
    }

    /**
     * The scale grows from 0.65 to 1.18 over the first 2 ticks, settles back to 1.0 by tick 5 and
     * then holds. Each step is eased.
     */
    public static float popScale(float ageTicks) {
        if (ageTicks <= 2.0F) {
            return lerp(0.65F, 1.18F, easeOut(ageTicks / 2.0F));
        }
        if (ageTicks <= 5.0F) {
            return lerp(1.18F, 1.0F, easeOut((ageTicks - 2.0F) / 3.0F));
        }
        return 1.0F;
    }

    /**
     * A quadratic ease-out on an input clamped to [0, 1], so 0.5 maps to 0.75.
     */
    private static float easeOut(float value) {
        float clamped = clamp01(value);
        return 1.0F - (1.0F - clamped) * (1.0F - clamped);
    }

    private static float lerp(float start, float end, float delta) {
        return start + (end - start) * delta;
    }

    private static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}

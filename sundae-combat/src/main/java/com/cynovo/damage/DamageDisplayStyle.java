/*
 * Maps each damage number style to a sundae_combat identifier, a text colour, a base scale and a
 * lifetime in ticks. The identifier is what travels over the network, and fromId turns it back
 * into a style.
 */
package com.cynovo.damage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public enum DamageDisplayStyle {
    /**
     * Colours are 0xRRGGBB with no alpha byte, and FLAME is drawn 5% larger than the others.
     */
    NORMAL("normal", 0xFFF8F0, 1.0F, DamagePopupAnimation.DEFAULT_LIFETIME_TICKS),
    FLAME("flame", 0xFF922E, 1.05F, DamagePopupAnimation.DEFAULT_LIFETIME_TICKS),
    COLD("cold", 0x78D7FF, 1.0F, DamagePopupAnimation.DEFAULT_LIFETIME_TICKS);

    /**
     * Filled once by the static block below from values(), which keys each constant by its
     * identifier.
     */
    private static final Map<Identifier, DamageDisplayStyle> BY_ID = new HashMap<>();

    private final Identifier id;
    private final int rgb;
    private final float baseScale;
    private final int lifetimeTicks;

    DamageDisplayStyle(String path, int rgb, float baseScale, int lifetimeTicks) {
        this.id = Identifier.fromNamespaceAndPath("sundae_combat", path);
        this.rgb = rgb;
        this.baseScale = baseScale;
        this.lifetimeTicks = lifetimeTicks;
    }

    public Identifier id() {
        return id;
    }

    public int rgb() {
        return rgb;
    }

    public float baseScale() {
        return baseScale;
    }

    public int lifetimeTicks() {
        return lifetimeTicks;
    }

    /**
     * Any identifier with no matching style, null included, falls back to NORMAL rather than
     * failing.
     */
    public static DamageDisplayStyle fromId(Identifier id) {
        return BY_ID.getOrDefault(id, NORMAL);
    }

    static {
        for (DamageDisplayStyle value : values()) {
            BY_ID.put(value.id, value);
        }
    }
}

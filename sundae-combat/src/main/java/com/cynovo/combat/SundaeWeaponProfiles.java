/*
 * Defines two shared melee profiles, sword and axe. Each is built from two durations, three
 * numbers, three flags and two feedback entries, and each feedback entry names a vanilla sound
 * event and particle with a float. SwordAutoAttackState compares profiles against SWORD by
 * reference, so these must stay single shared instances.
 */
package com.cynovo.combat;

import java.util.concurrent.TimeUnit;

/**
 * Built-in tuning profiles for sword and axe melee combat.
 */
public final class SundaeWeaponProfiles {
    private static final AttackFeedback SWORD_LIGHT = new AttackFeedback(
        "minecraft:entity.player.attack.weak",
        "minecraft:crit",
        1.25F);
    private static final AttackFeedback SWORD_HEAVY = new AttackFeedback(
        "minecraft:entity.player.attack.strong",
        "minecraft:enchanted_hit",
        0.85F);
    private static final AttackFeedback AXE_HEAVY = new AttackFeedback(
        "minecraft:entity.player.attack.strong",
        "minecraft:crit",
        0.65F);

    public static final MeleeWeaponProfile SWORD = new MeleeWeaponProfile(
        "sundae_sword",
        milliseconds(330L),
        milliseconds(800L),
        3.0D,
        7.5D,
        7.0D,
        true,
        true,
        true,
        SWORD_LIGHT,
        SWORD_HEAVY);

    /**
     * The axe passes AXE_HEAVY for both feedback slots, so the two slots share one entry.
     */
    public static final MeleeWeaponProfile AXE = new MeleeWeaponProfile(
        "sundae_axe",
        milliseconds(1000L),
        milliseconds(1000L),
        0.0D,
        9.5D,
        9.0D,
        false,
        true,
        false,
        AXE_HEAVY,
        AXE_HEAVY);

    private SundaeWeaponProfiles() {
    }

    /**
     * Converts to nanoseconds so the durations share units with the nanosecond charge values
     * compared in WeaponAttackRules.
     */
    private static long milliseconds(final long value) {
        return TimeUnit.MILLISECONDS.toNanos(value);
    }
}

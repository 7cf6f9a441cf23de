/*
 * Reads enchantment levels from an item stack's enchantment component and turns them into weapon
 * behaviour for a melee profile. rules gives the sword profile RAPID_ONLY attack rules when the
 * stack has rapid_attack, and every other case gets NORMAL. criticalLevel reports the critical
 * level only for the axe profile. All three keys are built in the sundae_combat namespace by key,
 * so data packs must define the enchantments under those ids.
 */
package com.cynovo.combat;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Centralizes data-driven weapon enchantment interpretation.
 */
public final class CombatEnchantmentPolicy {
    public static final ResourceKey<Enchantment> RAPID_ATTACK = key("rapid_attack");
    public static final ResourceKey<Enchantment> CRITICAL = key("critical");
    public static final ResourceKey<Enchantment> FROST = key("frost");

    private CombatEnchantmentPolicy() {
    }

    /**
     * Only the exact SWORD profile instance is checked, so rapid_attack on any other profile still
     * yields NORMAL.
     */
    public static WeaponAttackRules rules(ItemStack stack, MeleeWeaponProfile profile) {
        if (profile != SundaeWeaponProfiles.SWORD) {
            return WeaponAttackRules.NORMAL;
        }

        if (has(stack, RAPID_ATTACK)) {
            return WeaponAttackRules.RAPID_ONLY;
        }
        return WeaponAttackRules.NORMAL;
    }

    public static boolean has(ItemStack stack, ResourceKey<Enchantment> enchantment) {
        return level(stack, enchantment) > 0;
    }

    /**
     * Scans the stack's enchantments and returns the level of the first entry whose holder matches
     * the key. A null stack, an empty stack, a missing component or an absent enchantment all give
     * 0, so has is false for them.
     */
    public static int level(ItemStack stack, ResourceKey<Enchantment> enchantment) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            if (entry.getKey().is(enchantment)) {
                return entry.getIntValue();
            }
        }
        return 0;
    }

    /**
     * For any non-axe profile this returns 0 even when the stack carries critical.
     */
    public static int criticalLevel(ItemStack stack, MeleeWeaponProfile profile) {
        return profile == SundaeWeaponProfiles.AXE ? level(stack, CRITICAL) : 0;
    }

    /**
     * Builds a key in the enchantment registry.
     */
    private static ResourceKey<Enchantment> key(String path) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("sundae_combat", path));
    }
}

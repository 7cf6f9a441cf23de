/*
 * Reads the ranged enchantments on a weapon stack and turns them into the multipliers defined in
 * ProjectileCombatTuning. The mod's own enchantments are found by registry keys in the
 * sundae_combat namespace, and Power by its vanilla key. Each multiplier method reads a level or
 * presence flag through CombatEnchantmentPolicy, then maps it through the matching tuning
 * function.
 */
package com.cynovo.combat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public final class RangedEnchantmentPolicy {
    public static final ResourceKey<Enchantment> PRECISION = key("precision");
    public static final ResourceKey<Enchantment> SNIPING = key("sniping");
    public static final ResourceKey<Enchantment> RAPID_FIRE = key("rapid_fire");
    public static final ResourceKey<Enchantment> GIANT_SLAYING = key("giant_slaying");

    private RangedEnchantmentPolicy() {
    }

    public static int powerLevel(final ItemStack weapon) {
        return CombatEnchantmentPolicy.level(weapon, Enchantments.POWER);
    }

    public static int precisionLevel(final ItemStack weapon) {
        return CombatEnchantmentPolicy.level(weapon, PRECISION);
    }

    public static boolean hasSniping(final ItemStack weapon) {
        return CombatEnchantmentPolicy.has(weapon, SNIPING);
    }

    public static boolean hasRapidFire(final ItemStack weapon) {
        return CombatEnchantmentPolicy.has(weapon, RAPID_FIRE);
    }

    public static int giantSlayingLevel(final ItemStack weapon) {
        // Giant slaying counts as level 0 on a weapon that also has Multishot or Quick Charge,
        // whatever its own level, so its velocity multiplier falls to 1.0.
        if (CombatEnchantmentPolicy.has(weapon, Enchantments.MULTISHOT)
            || CombatEnchantmentPolicy.has(weapon, Enchantments.QUICK_CHARGE)) {
            return 0;
        }
        return CombatEnchantmentPolicy.level(weapon, GIANT_SLAYING);
    }

    public static float giantSlayingVelocityMultiplier(final ItemStack weapon) {
        return ProjectileCombatTuning.giantSlayingVelocityMultiplier(giantSlayingLevel(weapon));
    }

    public static double powerMultiplier(final ItemStack weapon) {
        return ProjectileCombatTuning.powerMultiplier(powerLevel(weapon));
    }

    /**
     * Gives the bottom of the random damage band: level 0 gives 0.80 and level III gives 0.92.
     */
    public static double minimumRandomMultiplier(final ItemStack weapon) {
        return ProjectileCombatTuning.precisionMinimumRandom(precisionLevel(weapon));
    }

    public static double specializationDamageMultiplier(final ItemStack weapon) {
        return ProjectileCombatTuning.specializationDamageMultiplier(
            hasSniping(weapon),
            hasRapidFire(weapon));
    }

    /**
     * Builds an enchantment registry key under the sundae_combat namespace. The key only names the
     * entry; it does not create one.
     */
    private static ResourceKey<Enchantment> key(final String path) {
        return ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("sundae_combat", path));
    }
}

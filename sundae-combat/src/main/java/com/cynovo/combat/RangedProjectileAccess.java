package com.cynovo.combat;

import net.minecraft.world.item.ItemStack;

/** Stores the launching weapon's ranged enchantment settings on a projectile. */
public interface RangedProjectileAccess {
    /**
     * Receives the launching weapon stack so its enchantment levels can be read at launch.
     */
    void sundae$configureRangedEnchantments(ItemStack weapon, boolean bowDamageEnchantments);
}

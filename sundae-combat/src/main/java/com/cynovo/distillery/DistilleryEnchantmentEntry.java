/*
 * One extractable enchantment from an item, with its level and its cost in experience levels.
 */
package com.cynovo.distillery;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public record DistilleryEnchantmentEntry(Holder<Enchantment> enchantment, int level, int cost) {
}

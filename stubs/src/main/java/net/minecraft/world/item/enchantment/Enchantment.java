// Stand-in of the game (Minecraft) for this project: an enchantment, as loaded from data (description, maximum level, post-attack effect).
package net.minecraft.world.item.enchantment;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffect;

/**
 * postAttackEffect, when present, is put on a living target after a hit with the enchanted weapon
 * (duration 20 ticks per level).
 */
public record Enchantment(Component description, int maxLevel, Optional<Holder<MobEffect>> postAttackEffect) {
	public int getMaxLevel() {
		return this.maxLevel;
	}

	/** The name with the level in roman numerals, left out for a single-level enchantment at level 1. */
	public static Component getFullname(Holder<Enchantment> enchantment, int level) {
		MutableComponent name = Component.literal("").append(enchantment.value().description());
		if (level != 1 || enchantment.value().getMaxLevel() != 1) {
			name.append(" ").append(Component.translatable("enchantment.level." + level));
		}
		return name;
	}
}

/*
 * Computes melee damage as coefficient × material scale × (1 + 0.05 per Sharpness level) ×
 * attack-style multiplier × critical multiplier. The live path reads the player's main-hand item
 * and decision. The tooltip path reads a stack, uses the profile's light or heavy coefficient and
 * applies no critical factor. Both paths take the material scale from ToolMaterialDamageScale, or
 * fall back to attack power divided by the profile's diamond reference. The overloads chain down
 * to the five-argument form and default any omitted factor to 1, with sharpness at level 0.
 */
package com.cynovo.combat;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * 全種別の武器共通式。
 * 最終ダメージ＝基準値×素材倍率×鋭さ倍率×種別倍率×会心倍率で算出。
 */
public final class CombatDamageCalculator {
	public static final double SHARPNESS_DAMAGE_PER_LEVEL = 0.05D;
	public static final double VANILLA_CRITICAL_MULTIPLIER = 1.5D;
	public static final double CRITICAL_ENCHANTMENT_BASE_MULTIPLIER = 1.55D;
	public static final double CRITICAL_ENCHANTMENT_PER_LEVEL = 0.05D;

	private CombatDamageCalculator() {
	}

	public static float calculate(
			Player player,
			MeleeWeaponProfile profile,
			AttackDecision decision,
			boolean critical
	) {
		ItemStack weapon = player.getMainHandItem();
		// With no ToolMaterialDamageScale entry, the scale is the player's attack-damage attribute
		// over the profile's reference, e.g. 9.0 / 7.0 ≈ 1.29.
		double materialScale = ToolMaterialDamageScale.find(weapon)
				.orElseGet(() -> fallbackScale(player, profile));

		int sharpnessLevel = sharpnessLevel(weapon);
		// The style multiplier for the decided type and the critical level both come from
		// CombatEnchantmentPolicy for this weapon and profile.
		WeaponAttackRules rules = CombatEnchantmentPolicy.rules(weapon, profile);
		return calculate(
				decision.coefficient(),
				materialScale,
				sharpnessLevel,
				rules.damageMultiplier(decision.type()),
				criticalMultiplier(decision.type(), critical, CombatEnchantmentPolicy.criticalLevel(weapon, profile))
		);
	}

	public static float calculateTooltipDamage(
			ItemStack stack,
			MeleeWeaponProfile profile,
			AttackType attackType
	) {
		double materialScale = ToolMaterialDamageScale.find(stack)
				.orElseGet(() -> fallbackScale(stack, profile));
		WeaponAttackRules rules = CombatEnchantmentPolicy.rules(stack, profile);
		// Any type other than LIGHT, REJECTED included, uses the heavy coefficient.
		double diamondDamage = attackType == AttackType.LIGHT
				? profile.lightCoefficient()
				: profile.heavyCoefficient();
		return calculate(diamondDamage, materialScale, sharpnessLevel(stack), rules.damageMultiplier(attackType));
	}

	public static float calculate(double diamondDamage, double materialScale) {
		return calculate(diamondDamage, materialScale, 0);
	}

	public static float calculate(double diamondDamage, double materialScale, int sharpnessLevel) {
		return calculate(diamondDamage, materialScale, sharpnessLevel, 1.0D);
	}

	public static float calculate(
			double diamondDamage,
			double materialScale,
			int sharpnessLevel,
			double attackStyleMultiplier
	) {
		return calculate(diamondDamage, materialScale, sharpnessLevel, attackStyleMultiplier, 1.0D);
	}

	public static float calculate(
			double diamondDamage,
			double materialScale,
			int sharpnessLevel,
			double attackStyleMultiplier,
			double criticalMultiplier
	) {
		// Negative levels count as zero; level 5 gives 1 + 0.05 × 5 = 1.25.
		double sharpnessMultiplier = 1.0D + SHARPNESS_DAMAGE_PER_LEVEL * Math.max(0, sharpnessLevel);
		// Each factor is floored at zero, so a negative input yields 0 damage instead of flipping
		// the sign.
		double normalDamage = diamondDamage * Math.max(0.0D, materialScale) * sharpnessMultiplier;
		// Worked example: 7 × 1.0 × 1.25 × 1.0 × 1.5 = 13.125 before the cast to float.
		return (float) (normalDamage * Math.max(0.0D, attackStyleMultiplier)
				* Math.max(0.0D, criticalMultiplier));
	}

	public static double criticalMultiplier(AttackType attackType, boolean critical, int criticalLevel) {
		// Only a critical HEAVY attack is boosted; LIGHT, REJECTED or non-critical attacks get
		// 1.0.
		if (!critical || attackType != AttackType.HEAVY) {
			return 1.0D;
		}
		// Without the critical enchantment the vanilla 1.5 applies. With it, the level is capped
		// at 3, so level 1 gives 1.55, level 2 gives 1.60, and level 3 or higher gives 1.65.
		if (criticalLevel <= 0) {
			return VANILLA_CRITICAL_MULTIPLIER;
		}
		int clampedLevel = Math.min(3, criticalLevel);
		return CRITICAL_ENCHANTMENT_BASE_MULTIPLIER
				+ CRITICAL_ENCHANTMENT_PER_LEVEL * (clampedLevel - 1);
	}

	private static double fallbackScale(Player player, MeleeWeaponProfile profile) {
		// Uses the full attribute value, which includes every modifier on the player and not only
		// the weapon's.
		return player.getAttributeValue(Attributes.ATTACK_DAMAGE) / profile.diamondReferenceAttackPower();
	}

	private static double fallbackScale(ItemStack stack, MeleeWeaponProfile profile) {
		ItemAttributeModifiers modifiers = stack.getOrDefault(
				DataComponents.ATTRIBUTE_MODIFIERS,
				ItemAttributeModifiers.EMPTY
		);
		// Starts from base 1.0 and applies the stack's main-hand ATTACK_DAMAGE modifiers, so a
		// stack with no modifiers yields 1.0 divided by the reference.
		double itemAttackPower = modifiers.compute(
				Attributes.ATTACK_DAMAGE,
				1.0D,
				EquipmentSlot.MAINHAND
		);
		return itemAttackPower / profile.diamondReferenceAttackPower();
	}

	private static int sharpnessLevel(ItemStack stack) {
		ItemEnchantments enchantments = stack.getOrDefault(
				DataComponents.ENCHANTMENTS,
				ItemEnchantments.EMPTY
		);
		// Returns the first Sharpness entry's level. A stack with no enchantments component, or
		// without Sharpness, gives 0.
		for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
			if (entry.getKey().is(Enchantments.SHARPNESS)) {
				return entry.getIntValue();
			}
		}
		return 0;
	}
}

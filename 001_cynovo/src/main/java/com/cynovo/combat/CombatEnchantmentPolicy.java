package com.cynovo.combat;

import com.cynovo.CynoVo;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** カスタム近接エンチャントを武器種ごとのルールに変換する。 */
public final class CombatEnchantmentPolicy {
	public static final ResourceKey<Enchantment> RAPID_ATTACK =
			key("rapid_attack");
	public static final ResourceKey<Enchantment> CRITICAL =
			key("critical");

	private CombatEnchantmentPolicy() {
	}

	/**
	 * Only swords can switch rule sets; every other profile gets NORMAL regardless of
	 * enchantments.
	 */
	public static WeaponAttackRules rules(ItemStack stack, MeleeWeaponProfile profile) {
		if (profile != SundaeWeaponProfiles.SWORD) {
			return WeaponAttackRules.NORMAL;
		}
		boolean rapidAttack = has(stack, RAPID_ATTACK);
		if (rapidAttack) {
			// 連撃エンチャント付きの剣は連撃専用ルールを使う。
			return WeaponAttackRules.RAPID_ONLY;
		}
		return WeaponAttackRules.NORMAL;
	}

	public static boolean has(ItemStack stack, ResourceKey<Enchantment> enchantment) {
		return level(stack, enchantment) > 0;
	}

	/**
	 * Null or empty stacks read level 0; the first matching entry wins.
	 */
	public static int level(ItemStack stack, ResourceKey<Enchantment> enchantment) {
		if (stack == null || stack.isEmpty()) {
			return 0;
		}
		ItemEnchantments enchantments = stack.getOrDefault(
				DataComponents.ENCHANTMENTS,
				ItemEnchantments.EMPTY
		);
		for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
			if (entry.getKey().is(enchantment)) {
				return entry.getIntValue();
			}
		}
		return 0;
	}

	/**
	 * Critical only applies to axes; other profiles read 0, which leads to the vanilla critical
	 * multiplier.
	 */
	public static int criticalLevel(ItemStack stack, MeleeWeaponProfile profile) {
		return profile == SundaeWeaponProfiles.AXE ? level(stack, CRITICAL) : 0;
	}

	private static ResourceKey<Enchantment> key(String path) {
		return ResourceKey.create(
				Registries.ENCHANTMENT,
				Identifier.fromNamespaceAndPath(CynoVo.MOD_ID, path)
		);
	}
}

/*
 * Adds two effects after vanilla's post-attack effects for a weapon hit. A Fire Aspect weapon
 * applies this mod's flame to the target, scaled by the attacker's flame empowerment. A Frost
 * weapon adds chill stacks when the hit is a heavy attack. The two hooks check their conditions
 * independently, so one hit can trigger both.
 */
package com.cynovo.mixin;

import com.cynovo.chill.ChillApi;
import com.cynovo.chill.ChillTuning;
import com.cynovo.combat.CombatEnchantmentPolicy;
import com.cynovo.combat.CombatStateAccess;
import com.cynovo.flame.FireAspectFlame;
import com.cynovo.flame.FlameApi;
import com.cynovo.flame.FlameSource;
import com.cynovo.growth.FlameEmpowermentPolicy;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperMixin {
	@Inject(
		method = "doPostAttackEffectsWithItemSource",
		at = @At("TAIL")
	)
	private static void sundae$applyFireAspectAsFlame(
		ServerLevel level,
		Entity target,
		DamageSource damageSource,
		ItemStack weapon,
		CallbackInfo ci
	) {
		// Needs a living target, a living attacker and direct damage. An indirect source such as a
		// projectile is skipped, and so is a null or empty weapon.
		if (!(target instanceof LivingEntity livingTarget)
			|| !(damageSource.getEntity() instanceof LivingEntity)
			|| !damageSource.isDirect()
			|| weapon == null
			|| weapon.isEmpty()) {
			return;
		}

		// A level of 0 or less means the weapon has no Fire Aspect.
		int fireAspectLevel = CombatEnchantmentPolicy.level(weapon, Enchantments.FIRE_ASPECT);
		if (fireAspectLevel <= 0) {
			return;
		}

		// Vanilla's fire aspect still runs first; this adds a flame application on top, built from
		// the level, a fire-aspect source and the attacker's empowerment modifiers.
		FlameApi.applyFlame(
			livingTarget,
			FireAspectFlame.application(
				fireAspectLevel,
				FlameSource.fireAspect(damageSource),
				FlameEmpowermentPolicy.modifiersForAttacker(damageSource.getEntity())
			)
		);
	}

	/**
	 * A heavy melee hit with a Frost weapon adds chill stacks: 1.0 at level I, 1.67 at II and above.
	 * Light hits add none.
	 */
	@Inject(
		method = "doPostAttackEffectsWithItemSource",
		at = @At("TAIL")
	)
	private static void sundae$applyFrostAsChill(
		ServerLevel level,
		Entity target,
		DamageSource damageSource,
		ItemStack weapon,
		CallbackInfo ci
	) {
		// Only attackers that expose CombatStateAccess and are processing a heavy attack count;
		// light hits return here.
		if (!(target instanceof LivingEntity livingTarget)
			|| !(damageSource.getEntity() instanceof CombatStateAccess attacker)
			|| !attacker.sundae$isProcessingHeavyAttack()) {
			return;
		}
		int frostLevel = CombatEnchantmentPolicy.level(weapon, CombatEnchantmentPolicy.FROST);
		// Levels above 2 get the same stacks as level 2.
		if (frostLevel > 0) {
			ChillApi.addChillStacks(
				livingTarget,
				damageSource,
				frostLevel == 1
					? ChillTuning.ENCHANTMENT_LEVEL_1_STACKS_PER_HEAVY_HIT
					: ChillTuning.ENCHANTMENT_LEVEL_2_STACKS_PER_HEAVY_HIT
			);
		}
	}
}

/*
 * Reworks arrow damage. Each arrow draws a random unit when it is built, and the damage multiplier
 * is derived from that unit. Weapon enchantments can later re-derive it and set power and
 * specialization multipliers, and all three are saved and loaded with the entity. During
 * onHitEntity, the ceil call is redirected first to capture the unrounded damage, and the crit
 * roll is switched off. The hurtOrSimulate damage argument is then replaced with the raw damage
 * scaled by the three multipliers. The capture must run before the replacement in the same hit.
 */
package com.cynovo.mixin;

import com.cynovo.combat.ProjectileCombatDebug;
import com.cynovo.combat.ProjectileCombatTuning;
import com.cynovo.combat.RangedEnchantmentPolicy;
import com.cynovo.combat.RangedProjectileAccess;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractArrow.class)
public abstract class AbstractArrowMixin implements RangedProjectileAccess {
	@Unique
	private static final String SUNDAE_DAMAGE_MULTIPLIER_KEY = "SundaeDamageMultiplier";
	@Unique
	private static final String SUNDAE_POWER_MULTIPLIER_KEY = "SundaePowerMultiplier";
	@Unique
	private static final String SUNDAE_SPECIALIZATION_MULTIPLIER_KEY =
		"SundaeSpecializationMultiplier";

	/**
	 * Stays at 0.0 until the constructor injection sets it.
	 */
	@Unique
	private double sundae$damageRandomMultiplier;
	/**
	 * Kept so sundae$configureRangedEnchantments can re-derive the multiplier with the weapon's
	 * minimum without drawing a new random number.
	 */
	@Unique
	private double sundae$damageRandomUnit;
	@Unique
	private double sundae$powerMultiplier = 1.0;
	@Unique
	private double sundae$specializationDamageMultiplier = 1.0;
	/**
	 * Only meaningful between the ceil redirect and the hurtOrSimulate argument change within one
	 * onHitEntity call.
	 */
	@Unique
	private double sundae$capturedRawDamage;

	/**
	 * Applies to every 2.0 double literal in any AbstractArrow constructor.
	 */
	@ModifyConstant(
		method = "<init>",
		constant = @Constant(doubleValue = 2.0)
	)
	private double sundae$replaceDefaultBaseDamage(double vanillaBaseDamage) {
		return ProjectileCombatTuning.ARROW_DAMAGE_PER_SPEED;
	}

	/**
	 * Hooked only on the (EntityType, Level) constructor.
	 */
	@Inject(
		method = "<init>(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V",
		at = @At("RETURN")
	)
	private void sundae$chooseDamageMultiplier(
		EntityType<? extends AbstractArrow> type,
		Level level,
		CallbackInfo ci
	) {
		AbstractArrow arrow = (AbstractArrow) (Object) this;
		sundae$damageRandomUnit = arrow.getRandom().nextDouble();
		sundae$damageRandomMultiplier =
			ProjectileCombatTuning.damageRandomMultiplier(sundae$damageRandomUnit);
	}

	/**
	 * Passing false for bowDamageEnchantments leaves power and specialization at 1.0, but the
	 * weapon's minimum random multiplier is still applied.
	 */
	@Override
	public void sundae$configureRangedEnchantments(
		ItemStack weapon,
		boolean bowDamageEnchantments
	) {
		sundae$damageRandomMultiplier = ProjectileCombatTuning.damageRandomMultiplier(
			sundae$damageRandomUnit,
			RangedEnchantmentPolicy.minimumRandomMultiplier(weapon)
		);
		sundae$powerMultiplier = bowDamageEnchantments
			? RangedEnchantmentPolicy.powerMultiplier(weapon)
			: 1.0;
		sundae$specializationDamageMultiplier = bowDamageEnchantments
			? RangedEnchantmentPolicy.specializationDamageMultiplier(weapon)
			: 1.0;
	}

	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void sundae$saveDamageMultiplier(ValueOutput output, CallbackInfo ci) {
		output.putDouble(SUNDAE_DAMAGE_MULTIPLIER_KEY, sundae$damageRandomMultiplier);
		output.putDouble(SUNDAE_POWER_MULTIPLIER_KEY, sundae$powerMultiplier);
		output.putDouble(
			SUNDAE_SPECIALIZATION_MULTIPLIER_KEY,
			sundae$specializationDamageMultiplier
		);
	}

	/**
	 * A missing key keeps the value drawn at construction. The loaded random multiplier is clamped
	 * to the tuning range, and the other two are floored at 0.
	 */
	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void sundae$loadDamageMultiplier(ValueInput input, CallbackInfo ci) {
		sundae$damageRandomMultiplier = Math.clamp(
			input.getDoubleOr(
				SUNDAE_DAMAGE_MULTIPLIER_KEY,
				sundae$damageRandomMultiplier
			),
			ProjectileCombatTuning.MIN_DAMAGE_RANDOM_MULTIPLIER,
			ProjectileCombatTuning.MAX_DAMAGE_RANDOM_MULTIPLIER
		);
		sundae$powerMultiplier = Math.max(
			0.0,
			input.getDoubleOr(SUNDAE_POWER_MULTIPLIER_KEY, sundae$powerMultiplier)
		);
		sundae$specializationDamageMultiplier = Math.max(
			0.0,
			input.getDoubleOr(
				SUNDAE_SPECIALIZATION_MULTIPLIER_KEY,
				sundae$specializationDamageMultiplier
			)
		);
	}

	@Redirect(
		method = "onHitEntity",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/util/Mth;ceil(D)I"
		)
	)
	private int sundae$captureUnroundedDamage(double rawDamage) {
		// The 0 returned takes the place of vanilla's rounded damage; the damage actually dealt is
		// set in sundae$applyVelocityDamage.
		sundae$capturedRawDamage = rawDamage;
		return 0;
	}

	@Redirect(
		method = "onHitEntity",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/entity/projectile/arrow/AbstractArrow;isCritArrow()Z"
		)
	)
	private boolean sundae$removeCriticalDamageRoll(AbstractArrow arrow) {
		// Always false, so vanilla never adds its random critical bonus.
		return false;
	}

	@ModifyArg(
		method = "onHitEntity",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/entity/Entity;hurtOrSimulate(Lnet/minecraft/world/damagesource/DamageSource;F)Z"
		),
		index = 1
	)
	private float sundae$applyVelocityDamage(float vanillaDamage) {
		// Discards vanillaDamage and rebuilds the damage from the captured raw value and the
		// arrow's three multipliers.
		float finalDamage = (float) ProjectileCombatTuning.applyRangedEnchantments(
			sundae$capturedRawDamage,
			sundae$powerMultiplier,
			sundae$specializationDamageMultiplier,
			sundae$damageRandomMultiplier
		);
		ProjectileCombatDebug.logHit(
			(AbstractArrow) (Object) this,
			sundae$capturedRawDamage,
			finalDamage,
			sundae$damageRandomMultiplier,
			sundae$powerMultiplier,
			sundae$specializationDamageMultiplier
		);
		return finalDamage;
	}
}

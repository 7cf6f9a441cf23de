/*
 * Makes crossbow arrows use a tuned launch speed and spread, with the speed scaled by the weapon's
 * giant-slaying velocity multiplier. Loads that contain a firework rocket keep vanilla speed and
 * divergence in every hook. Arrows fired by players on the server side are logged after launch.
 */
package com.cynovo.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.cynovo.combat.ProjectileCombatDebug;
import com.cynovo.combat.ProjectileCombatTuning;
import com.cynovo.combat.RangedEnchantmentPolicy;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public abstract class CrossbowItemMixin {
	@Inject(method = "getShootingPower", at = @At("HEAD"), cancellable = true)
	private static void sundae$applyArrowSpeed(
		ChargedProjectiles projectiles,
		CallbackInfoReturnable<Float> cir
	) {
		// Cancels vanilla only for non-rocket loads, which then all fire at CROSSBOW_SPEED.
		if (!projectiles.contains(Items.FIREWORK_ROCKET)) {
			cir.setReturnValue(ProjectileCombatTuning.CROSSBOW_SPEED);
		}
	}

	@ModifyExpressionValue(
		method = "use",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/CrossbowItem;getShootingPower(Lnet/minecraft/world/item/component/ChargedProjectiles;)F"
		)
	)
	private float sundae$applyGiantSlayingVelocity(
		float baseSpeed,
		Level level,
		Player player,
		InteractionHand hand
	) {
		// The extra parameters are use's own arguments, so the hand picks the crossbow being
		// fired.
		ItemStack weapon = player.getItemInHand(hand);
		ChargedProjectiles projectiles = weapon.get(DataComponents.CHARGED_PROJECTILES);
		// No charged projectiles, or a rocket in the load, leaves the speed untouched. Otherwise,
		// for example, a multiplier of 1.5 turns a speed of 3.0 into 4.5.
		if (projectiles != null && !projectiles.contains(Items.FIREWORK_ROCKET)) {
			return baseSpeed
				* RangedEnchantmentPolicy.giantSlayingVelocityMultiplier(weapon);
		}
		return baseSpeed;
	}

	@Redirect(
		method = "use",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/CrossbowItem;performShooting(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/item/ItemStack;FFLnet/minecraft/world/entity/LivingEntity;)V"
		)
	)
	private void sundae$shootWithArrowDivergence(
		CrossbowItem crossbow,
		Level level,
		LivingEntity shooter,
		InteractionHand hand,
		ItemStack weapon,
		float speed,
		float vanillaDivergence,
		LivingEntity target
	) {
		// The projectiles are read again here because the redirect only receives performShooting's
		// arguments.
		ChargedProjectiles projectiles = weapon.get(DataComponents.CHARGED_PROJECTILES);
		boolean firesRocket = projectiles != null
			&& projectiles.contains(Items.FIREWORK_ROCKET);
		float divergence = firesRocket
			? vanillaDivergence
			: ProjectileCombatTuning.PROJECTILE_DIVERGENCE;
		// Exactly one performShooting call replaces vanilla's, with only the divergence swapped.
		crossbow.performShooting(level, shooter, hand, weapon, speed, divergence, target);
	}

	@Inject(
		method = "shootProjectile",
		at = @At("RETURN")
	)
	private void sundae$logLaunch(
		LivingEntity shooter,
		Projectile projectile,
		int index,
		float speed,
		float divergence,
		float angle,
		LivingEntity target,
		CallbackInfo ci
	) {
		// Rockets and non-player shooters are not logged, and nothing is logged on the client.
		if (shooter instanceof Player && shooter.level() instanceof ServerLevel
			&& projectile instanceof AbstractArrow) {
			ProjectileCombatDebug.logLaunch("crossbow", shooter, projectile);
		}
	}
}

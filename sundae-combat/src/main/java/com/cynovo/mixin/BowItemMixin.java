/*
 * Retunes bow shots inside releaseUsing. The getPowerForTime call is redirected to return a linear
 * draw progress. Vanilla stores that result as its first float local, which the launch-speed hook
 * reads back through @Local ordinal 0, so speed follows the draw progress. The redirect runs
 * before shoot is called, so both ModifyArg hooks on shoot see the adjusted value. The divergence
 * argument is replaced by a constant, and a return hook on shootProjectile logs player arrows on
 * the server.
 */
package com.cynovo.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.cynovo.combat.ProjectileCombatDebug;
import com.cynovo.combat.ProjectileCombatTuning;
import com.cynovo.combat.RangedEnchantmentPolicy;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BowItem.class)
public abstract class BowItemMixin {
	/**
	 * Descriptor of BowItem.shoot. Counting its parameters from 0, index 5 is the launch speed and
	 * index 6 the divergence, which are the two arguments the ModifyArg hooks replace.
	 */
	@Unique
	private static final String SHOOT =
		"Lnet/minecraft/world/item/BowItem;shoot(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/item/ItemStack;Ljava/util/List;FFZLnet/minecraft/world/entity/LivingEntity;)V";

	/**
	 * The vanilla power curve becomes the linear draw progress, with Rapid Fire's shorter full
	 * draw. Below the minimum draw the progress is 0, so vanilla's own check fires no arrow.
	 */
	@Redirect(
		method = "releaseUsing",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/BowItem;getPowerForTime(I)F"
		)
	)
	private float sundae$drawProgress(
		int drawnTicks,
		ItemStack stack,
		Level level,
		LivingEntity entity,
		int remainingUseTicks
	) {
		if (!ProjectileCombatTuning.canFireBow(drawnTicks)) {
			return 0.0F;
		}
		// Rapid Fire is read from the bow being drawn, so only an enchanted bow gets the shorter
		// full draw.
		return ProjectileCombatTuning.bowDrawProgress(
			drawnTicks,
			RangedEnchantmentPolicy.hasRapidFire(stack)
		);
	}

	/**
	 * The launch speed comes from the draw progress instead of vanilla's power x 3, doubled by
	 * Sniping.
	 */
	@ModifyArg(method = "releaseUsing", at = @At(value = "INVOKE", target = SHOOT), index = 5)
	private float sundae$applyLaunchSpeed(
		float vanillaSpeed,
		@Local(argsOnly = true) ItemStack stack,
		@Local(ordinal = 0) float drawProgress
	) {
		// The final speed is the draw-based speed times the Sniping factor. The incoming
		// vanillaSpeed is ignored.
		return ProjectileCombatTuning.bowLaunchSpeed(drawProgress)
			* ProjectileCombatTuning.launchVelocityMultiplier(
				RangedEnchantmentPolicy.hasSniping(stack)
			);
	}

	@ModifyArg(method = "releaseUsing", at = @At(value = "INVOKE", target = SHOOT), index = 6)
	private float sundae$applyDivergence(float vanillaDivergence) {
		// The vanilla divergence is discarded, so every bow shot gets the same spread.
		return ProjectileCombatTuning.PROJECTILE_DIVERGENCE;
	}

	/**
	 * Runs at the return of shootProjectile, after the projectile has been given its speed and
	 * direction, so the log shows the launch as fired.
	 */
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
		// Only arrows launched by players on the server are logged, as for the crossbow.
		if (shooter instanceof Player && shooter.level() instanceof ServerLevel
			&& projectile instanceof AbstractArrow) {
			ProjectileCombatDebug.logLaunch("bow", shooter, projectile);
		}
	}
}

package com.cynovo.mixin;

import com.cynovo.combat.RangedProjectileAccess;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ProjectileWeaponItem.class)
public abstract class ProjectileWeaponItemMixin {
	/**
	 * Every arrow a bow or a crossbow creates takes the weapon's ranged enchantments before it is
	 * shot. Power and the Sniping/Rapid Fire specialization count only for a bow.
	 */
	@Inject(method = "createProjectile", at = @At("RETURN"))
	private void sundae$configureArrow(
		Level level,
		LivingEntity shooter,
		ItemStack weapon,
		ItemStack ammo,
		boolean critical,
		CallbackInfoReturnable<Projectile> cir
	) {
		if (cir.getReturnValue() instanceof RangedProjectileAccess arrow) {
			arrow.sundae$configureRangedEnchantments(weapon, (Object) this instanceof BowItem);
		}
	}
}

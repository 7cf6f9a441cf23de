// Stand-in of the game (Minecraft) for this project: the crossbow: charges while used, stores its projectiles, fires them on the next use.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CrossbowItem extends ProjectileWeaponItem {
	public static final int CHARGE_DURATION = 25;

	public CrossbowItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		ChargedProjectiles charged = stack.get(DataComponents.CHARGED_PROJECTILES);
		if (charged != null && !charged.isEmpty()) {
			this.performShooting(level, player, hand, stack, getShootingPower(charged), 1.0F, null);
			return InteractionResult.SUCCESS;
		}
		if (player.getProjectile(stack).isEmpty()) {
			return InteractionResult.FAIL;
		}
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	private static float getShootingPower(ChargedProjectiles projectiles) {
		return projectiles.contains(Items.FIREWORK_ROCKET) ? 1.6F : 3.15F;
	}

	public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, float speed, float divergence, LivingEntity target) {
		if (level instanceof ServerLevel serverLevel) {
			ChargedProjectiles charged = weapon.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
			weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
			if (!charged.isEmpty()) {
				this.shoot(serverLevel, shooter, hand, weapon, charged.getItems(), speed, divergence, shooter instanceof Player, target);
			}
		}
	}

	@Override
	protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean critical) {
		return ammo.is(Items.FIREWORK_ROCKET) ? new FireworkRocketEntity(level, shooter) : super.createProjectile(level, shooter, weapon, ammo, critical);
	}

	@Override
	protected void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float speed, float divergence, float angle, LivingEntity target) {
		Vec3 look = shooter.getLookAngle();
		double radians = Math.toRadians(angle);
		// This turns the look vector by the angle about the world's vertical axis and keeps its y.
		// The game turns it about the shooter's own up vector.
		Vec3 direction = new Vec3(look.x * Math.cos(radians) - look.z * Math.sin(radians), look.y, look.x * Math.sin(radians) + look.z * Math.cos(radians));
		projectile.shoot(direction.x, direction.y, direction.z, speed, divergence);
	}

	/** Released after the charge time: the ammunition is loaded into the crossbow. */
	@Override
	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remainingUseTicks) {
		// The charge time is fixed at 25 ticks here. In the game, Quick Charge shortens it, and
		// loading also plays sounds.
		if (this.getUseDuration(stack, entity) - remainingUseTicks < CHARGE_DURATION || !(entity instanceof Player player)) {
			return false;
		}
		List<ItemStack> loaded = draw(stack, player.getProjectile(stack), player);
		if (loaded.isEmpty()) {
			return false;
		}
		stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(loaded));
		return true;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 72000;
	}
}

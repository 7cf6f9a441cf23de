// Stand-in of the game (Minecraft) for this project: the bow: drawn while used, shoots on release with power from the drawn ticks.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
	public BowItem(Properties properties) {
		super(properties);
	}

	@Override
	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remainingUseTicks) {
		if (!(entity instanceof Player player)) {
			return false;
		}
		ItemStack ammo = player.getProjectile(stack);
		if (ammo.isEmpty()) {
			return false;
		}
		int drawnTicks = this.getUseDuration(stack, entity) - remainingUseTicks;
		float power = getPowerForTime(drawnTicks);
		if (power < 0.1F) {
			return false;
		}
		List<ItemStack> projectiles = draw(stack, ammo, player);
		if (level instanceof ServerLevel serverLevel && !projectiles.isEmpty()) {
			// Unlike the game, no release sound is played and no use statistic is recorded after
			// shooting.
			this.shoot(serverLevel, player, player.getUsedItemHand(), stack, projectiles, power * 3.0F, 1.0F, power == 1.0F, null);
		}
		return true;
	}

	@Override
	protected void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float speed, float divergence, float angle, LivingEntity target) {
		projectile.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot() + angle, 0.0F, speed, divergence);
	}

	public static float getPowerForTime(int drawnTicks) {
		float seconds = drawnTicks / 20.0F;
		seconds = (seconds * seconds + seconds * 2.0F) / 3.0F;
		return Math.min(seconds, 1.0F);
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 72000;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// This fails whenever there is no ammunition, with no exception for creative mode, unlike
		// the game.
		if (player.getProjectile(player.getItemInHand(hand)).isEmpty()) {
			return InteractionResult.FAIL;
		}
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}
}

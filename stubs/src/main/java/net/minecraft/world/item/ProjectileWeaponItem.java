// Stand-in of the game (Minecraft) for this project: the shared path of bows and crossbows: create each projectile, shoot it, add it to the level.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.level.Level;

/**
 * createProjectile always makes a plain arrow whatever the ammunition, and shoot never damages the
 * weapon. Minecraft builds the projectile from the ammunition item and wears the weapon with each
 * shot.
 */
public abstract class ProjectileWeaponItem extends Item {
	protected ProjectileWeaponItem(Properties properties) {
		super(properties);
	}

	protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> projectiles,
		float speed, float divergence, boolean critical, LivingEntity target) {
		for (int index = 0; index < projectiles.size(); index++) {
			ItemStack ammo = projectiles.get(index);
			if (ammo.isEmpty()) {
				continue;
			}
			float angle = projectiles.size() == 1 ? 0.0F : (index - (projectiles.size() - 1) / 2.0F) * 10.0F;
			Projectile projectile = this.createProjectile(level, shooter, weapon, ammo, critical);
			this.shootProjectile(shooter, projectile, index, speed, divergence, angle, target);
			level.addFreshEntity(projectile);
		}
	}

	protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean critical) {
		AbstractArrow arrow = new Arrow(level, shooter);
		if (critical) {
			arrow.setCritArrow(true);
		}
		return arrow;
	}

	protected abstract void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float speed, float divergence, float angle, LivingEntity target);

	/** Takes one ammunition item from the shooter (none from a player with infinite materials). */
	protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
		if (ammo.isEmpty()) {
			return List.of();
		}
		ItemStack one = ammo.copyWithCount(1);
		if (!(shooter instanceof Player player && player.hasInfiniteMaterials())) {
			ammo.shrink(1);
		}
		return List.of(one);
	}
}

// Stand-in of the game (Minecraft) for this project: a thrown or shot entity with an owner, launched along a direction with a little spread.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity implements TraceableEntity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	@Override
	public Entity getOwner() {
		return this.owner;
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}

	/** Launches along (x, y, z) at the speed; divergence spreads the direction as in the game (0.0172275 per unit). */
	public void shoot(double x, double y, double z, float speed, float divergence) {
		Vec3 direction = new Vec3(x, y, z).normalize()
			.add(this.random.triangle(0.0, 0.0172275 * divergence), this.random.triangle(0.0, 0.0172275 * divergence), this.random.triangle(0.0, 0.0172275 * divergence))
			.scale(speed);
		this.setDeltaMovement(direction);
		this.setYRot((float) Math.toDegrees(Math.atan2(-direction.x, direction.z)));
	}

	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float speed, float divergence) {
		float x = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
		float y = -Mth.sin((xRot + roll) * Mth.DEG_TO_RAD);
		float z = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
		this.shoot(x, y, z, speed, divergence);
	}
}

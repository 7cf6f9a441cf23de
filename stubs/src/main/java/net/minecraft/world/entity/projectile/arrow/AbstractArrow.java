// Stand-in of the game (Minecraft) for this project: an arrow: flies straight by its velocity and hits the first living entity in its way for speed x base damage.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
	private double baseDamage = 2.0;
	private boolean critArrow;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level) {
		this(type, level);
		this.setOwner(owner);
		this.setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
	}

	public boolean isCritArrow() {
		return this.critArrow;
	}

	public void setCritArrow(boolean critArrow) {
		this.critArrow = critArrow;
	}

	/** Moves by the velocity; the first living entity (not the owner) on the way is hit and the arrow is gone. */
	@Override
	public void tick() {
		super.tick();
		Vec3 from = this.position();
		// This stub never reduces the velocity and ignores blocks. In the game, arrows fall under
		// gravity, slow from drag and stick into blocks.
		Vec3 to = from.add(this.getDeltaMovement());
		LivingEntity hit = null;
		double nearest = Double.MAX_VALUE;
		AABB sweep = new AABB(from.x, from.y, from.z, to.x, to.y, to.z).inflate(0.3);
		for (LivingEntity candidate : this.level().getEntitiesOfClass(LivingEntity.class, sweep)) {
			if (candidate == this.getOwner() || candidate.isDeadOrDying()) {
				continue;
			}
			var point = candidate.getBoundingBox().inflate(0.3).clip(from, to);
			if (point.isPresent() && point.get().distanceToSqr(from) < nearest) {
				nearest = point.get().distanceToSqr(from);
				hit = candidate;
			}
		}
		if (hit != null && !this.level().isClientSide()) {
			this.onHitEntity(new EntityHitResult(hit));
			// Here the arrow is removed even when the hurt call fails. In the game, an arrow whose
			// hit does no damage bounces back instead.
			this.discard();
			return;
		}
		this.setPos(to.x, to.y, to.z);
	}

	protected void onHitEntity(EntityHitResult result) {
		Entity target = result.getEntity();
		float speed = (float) this.getDeltaMovement().length();
		int damage = Mth.ceil(Math.clamp(speed * this.baseDamage, 0.0, Integer.MAX_VALUE));
		if (this.isCritArrow()) {
			long bonus = this.random.nextInt(damage / 2 + 2);
			damage = (int) Math.min(bonus + damage, Integer.MAX_VALUE);
		}
		Entity owner = this.getOwner();
		DamageSource source = this.damageSources().arrow(this, owner != null ? owner : this);
		if (target.hurtOrSimulate(source, (float) damage) && this.level() instanceof ServerLevel) {
			if (target instanceof LivingEntity living) {
				Vec3 push = this.getDeltaMovement().normalize().scale(0.3);
				living.push(push.x, 0.1, push.z);
			}
		}
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.putDouble("damage", this.baseDamage);
		output.putBoolean("crit", this.critArrow);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		this.baseDamage = input.getDoubleOr("damage", 2.0);
		this.critArrow = input.getBooleanOr("crit", false);
	}
}

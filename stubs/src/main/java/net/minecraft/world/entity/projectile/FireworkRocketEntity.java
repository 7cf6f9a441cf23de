// Stand-in of the game (Minecraft) for this project: a firework rocket shot from a crossbow; flies straight and does nothing else.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class FireworkRocketEntity extends Projectile {
	public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
		super(type, level);
	}

	public FireworkRocketEntity(Level level, LivingEntity shooter) {
		this(EntityType.FIREWORK_ROCKET, level);
		this.setOwner(shooter);
		this.setPos(shooter.getX(), shooter.getEyeY() - 0.15, shooter.getZ());
	}

	@Override
	public void tick() {
		super.tick();
		this.setPos(this.getX() + this.getDeltaMovement().x, this.getY() + this.getDeltaMovement().y, this.getZ() + this.getDeltaMovement().z);
		// The rocket is discarded after 30 ticks without exploding or dealing damage; in the game
		// its lifetime comes from its flight duration and it explodes at the end.
		if (this.tickCount > 30) {
			this.discard();
		}
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
	}
}

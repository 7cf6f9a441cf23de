// Stand-in of the game (Minecraft) for this project: anything that exists in a level: position, motion, box, synched data, freezing, saving.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final Level level;
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	private int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	/**
	 * Starts on the ground here, while the game's entities start off it.
	 */
	private boolean onGround = true;
	public double fallDistance;
	private boolean removed;
	private int ticksFrozen;
	public int tickCount;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		this.defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public EntityType<?> getType() {
		return this.type;
	}

	public Level level() {
		return this.level;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return this.uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public SynchedEntityData getEntityData() {
		return this.entityData;
	}

	public RandomSource getRandom() {
		return this.random;
	}

	public String getScoreboardName() {
		return this.uuid.toString();
	}

	public DamageSources damageSources() {
		return this.level.damageSources();
	}

	public double getX() {
		return this.position.x;
	}

	public double getY() {
		return this.position.y;
	}

	public double getZ() {
		return this.position.z;
	}

	public double getY(double heightFraction) {
		return this.getY() + this.type.height() * heightFraction;
	}

	public Vec3 position() {
		return this.position;
	}

	public void setPos(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	/**
	 * Always 0.85 of the type's height here, so a player's eye is at 1.53; the game takes eye
	 * height from the entity's dimensions and puts a standing player's at 1.62.
	 */
	public float getEyeHeight() {
		return this.type.height() * 0.85F;
	}

	public double getEyeY() {
		return this.getY() + this.getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(this.getX(), this.getEyeY(), this.getZ());
	}

	public Vec3 getDeltaMovement() {
		return this.deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public float getYRot() {
		return this.yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return this.xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	/** The unit vector the entity looks along, from its yaw and pitch in degrees. */
	public Vec3 getLookAngle() {
		float pitch = this.xRot * Mth.DEG_TO_RAD;
		float yaw = -this.yRot * Mth.DEG_TO_RAD;
		float horizontal = Mth.cos(pitch);
		return new Vec3(Mth.sin(yaw) * horizontal, -Mth.sin(pitch), Mth.cos(yaw) * horizontal);
	}

	public boolean onGround() {
		return this.onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public AABB getBoundingBox() {
		double half = this.type.width() / 2.0;
		return new AABB(this.getX() - half, this.getY(), this.getZ() - half, this.getX() + half, this.getY() + this.type.height(), this.getZ() + half);
	}

	public double distanceToSqr(Entity other) {
		return this.position.distanceToSqr(other.position);
	}

	public boolean isRemoved() {
		return this.removed;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public void discard() {
		this.removed = true;
		this.level.removeEntity(this);
	}

	public boolean fireImmune() {
		return this.type.fireImmune();
	}

	public boolean isAttackable() {
		return true;
	}

	/**
	 * Only counts ticks here; the game's entity tick also runs its base updates, such as fire and
	 * fluids.
	 */
	public void tick() {
		this.tickCount++;
	}

	public void push(double x, double y, double z) {
		this.deltaMovement = this.deltaMovement.add(x, y, z);
	}

	/** Hurts on the server; on the client only whether the hit would land is predicted. */
	public boolean hurtOrSimulate(DamageSource source, float amount) {
		return this.level instanceof ServerLevel serverLevel ? this.hurtServer(serverLevel, source, amount) : this.hurtClient(source);
	}

	public boolean hurtClient(DamageSource source) {
		return !this.removed;
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	public int getTicksFrozen() {
		return this.ticksFrozen;
	}

	public void setTicksFrozen(int ticksFrozen) {
		this.ticksFrozen = ticksFrozen;
	}

	public int getTicksRequiredToFreeze() {
		return 140;
	}

	public float getPercentFrozen() {
		return (float) Math.min(this.ticksFrozen, this.getTicksRequiredToFreeze()) / this.getTicksRequiredToFreeze();
	}

	public boolean isFullyFrozen() {
		return this.ticksFrozen >= this.getTicksRequiredToFreeze();
	}

	public boolean canFreeze() {
		return this.type.canFreeze();
	}

	public void clearFreeze() {
		this.setTicksFrozen(0);
	}

	/** The first block on the look ray within range, or a miss at its end. */
	public HitResult pick(double range, float partialTick, boolean fluids) {
		Vec3 from = this.getEyePosition();
		Vec3 look = this.getLookAngle();
		// Samples the ray every 0.05 blocks and stops at the first non-air block, ignoring block
		// shapes, partialTick and the fluids flag; the game clips the exact ray against block
		// shapes.
		for (double step = 0.0; step <= range; step += 0.05) {
			Vec3 point = from.add(look.scale(step));
			BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
			if (!this.level.getBlockState(pos).isAir()) {
				return new BlockHitResult(point, pos, false);
			}
		}
		return BlockHitResult.miss(from.add(look.scale(range)));
	}

	/**
	 * Writes separate X, Y, Z and Motion keys and a string UUID here, where the game writes Pos
	 * and Motion lists and an int-array UUID.
	 */
	public void saveWithoutId(ValueOutput output) {
		output.putString("UUID", this.uuid.toString());
		output.putDouble("X", this.getX());
		output.putDouble("Y", this.getY());
		output.putDouble("Z", this.getZ());
		output.putDouble("MotionX", this.deltaMovement.x);
		output.putDouble("MotionY", this.deltaMovement.y);
		output.putDouble("MotionZ", this.deltaMovement.z);
		output.putInt("TicksFrozen", this.ticksFrozen);
		this.addAdditionalSaveData(output);
	}

	public void load(ValueInput input) {
		input.getString("UUID").map(UUID::fromString).ifPresent(this::setUUID);
		this.setPos(input.getDoubleOr("X", 0.0), input.getDoubleOr("Y", 0.0), input.getDoubleOr("Z", 0.0));
		this.deltaMovement = new Vec3(input.getDoubleOr("MotionX", 0.0), input.getDoubleOr("MotionY", 0.0), input.getDoubleOr("MotionZ", 0.0));
		this.ticksFrozen = input.getIntOr("TicksFrozen", 0);
		this.readAdditionalSaveData(input);
	}

	protected abstract void addAdditionalSaveData(ValueOutput output);

	protected abstract void readAdditionalSaveData(ValueInput input);

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "#" + this.id;
	}
}

// Stand-in of the game (Minecraft) for this project: an entity with health, absorption, attributes, effects, hands, item use, freezing and death.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
	private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
	private static final Identifier SPEED_MODIFIER_POWDER_SNOW_ID = Identifier.withDefaultNamespace("powder_snow");
	private final AttributeMap attributes = new AttributeMap();
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
	private final Map<InteractionHand, ItemStack> hands = new HashMap<>();
	private float absorptionAmount;
	public int deathTime;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	public boolean isInPowderSnow;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes.add(Attributes.MAX_HEALTH, 20.0);
		this.attributes.add(Attributes.MOVEMENT_SPEED, 0.7);
		this.attributes.add(Attributes.BURNING_TIME, 1.0);
		this.attributes.add(Attributes.ATTACK_DAMAGE, 2.0);
		this.attributes.add(Attributes.ATTACK_KNOCKBACK, 0.0);
		this.setHealth(this.getMaxHealth());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_HEALTH_ID, 1.0F);
	}

	public AttributeMap getAttributes() {
		return this.attributes;
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return this.attributes.getInstance(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return this.attributes.getValue(attribute);
	}

	public double getAttributeBaseValue(Holder<Attribute> attribute) {
		AttributeInstance instance = this.attributes.getInstance(attribute);
		return instance != null ? instance.getBaseValue() : attribute.value().getDefaultValue();
	}

	public float getHealth() {
		return this.entityData.get(DATA_HEALTH_ID);
	}

	public void setHealth(float health) {
		this.entityData.set(DATA_HEALTH_ID, Math.clamp(health, 0.0F, this.getMaxHealth()));
	}

	public float getMaxHealth() {
		return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
	}

	public float getAbsorptionAmount() {
		return this.absorptionAmount;
	}

	public void setAbsorptionAmount(float amount) {
		this.absorptionAmount = Math.max(0.0F, amount);
	}

	public boolean isDeadOrDying() {
		return this.getHealth() <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !this.isRemoved() && this.getHealth() > 0.0F;
	}

	/** Absorption takes the damage first, then health; reaching zero health is death. */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Every hit lands here with no armour, resistance or damage cooldown, which the game
		// applies.
		if (this.isDeadOrDying() || this.isRemoved() || amount <= 0.0F) {
			return false;
		}
		float absorbed = Math.min(this.absorptionAmount, amount);
		this.setAbsorptionAmount(this.absorptionAmount - absorbed);
		this.setHealth(this.getHealth() - (amount - absorbed));
		if (this.isDeadOrDying()) {
			this.die(source);
		}
		return true;
	}

	/**
	 * Does nothing here; the game drops loot and runs its death logic.
	 */
	public void die(DamageSource source) {
	}

	/** Pushes the entity away along -x, -z with the given strength. */
	public void knockback(double strength, double x, double z) {
		// Knockback resistance does not scale the strength here, unlike the game.
		if (strength <= 0.0) {
			return;
		}
		Vec3 away = new Vec3(x, 0.0, z).normalize().scale(strength);
		Vec3 motion = this.getDeltaMovement();
		this.setDeltaMovement(new Vec3(motion.x / 2.0 - away.x, this.onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - away.z));
	}

	public boolean addEffect(MobEffectInstance effect) {
		// Replaces any instance of the same effect outright; the game merges it with the existing
		// one.
		this.activeEffects.put(effect.getEffect(), effect);
		return true;
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return this.activeEffects.get(effect);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return this.hands.getOrDefault(hand, ItemStack.EMPTY);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		this.hands.put(hand, stack);
	}

	public ItemStack getMainHandItem() {
		return this.getItemInHand(InteractionHand.MAIN_HAND);
	}

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = this.getItemInHand(hand);
		if (!stack.isEmpty() && !this.isUsingItem()) {
			this.useItem = stack;
			this.useItemRemaining = stack.getUseDuration(this);
			this.usedHand = hand;
		}
	}

	public boolean isUsingItem() {
		return !this.useItem.isEmpty();
	}

	public InteractionHand getUsedItemHand() {
		return this.usedHand;
	}

	public void releaseUsingItem() {
		if (!this.useItem.isEmpty()) {
			this.useItem.releaseUsing(this.level(), this, this.useItemRemaining);
		}
		this.stopUsingItem();
	}

	public void stopUsingItem() {
		this.useItem = ItemStack.EMPTY;
		this.useItemRemaining = 0;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.isUsingItem() && --this.useItemRemaining <= 0) {
			this.setItemInHand(this.usedHand, this.useItem.finishUsingItem(this.level(), this));
			this.stopUsingItem();
		}
		this.activeEffects.values().removeIf(effect -> !effect.tick());
		Vec3 motion = this.getDeltaMovement();
		if (motion.lengthSqr() > 1.0E-7) {
			// Moves without gravity or collision and damps all motion by 0.6 a tick; the game's
			// travel applies gravity, friction and collision.
			this.setPos(this.getX() + motion.x, Math.max(this.getY() + motion.y, this.onGround() ? this.getY() : Double.NEGATIVE_INFINITY), this.getZ() + motion.z);
			this.setDeltaMovement(motion.scale(0.6));
		}
		this.aiStep();
		if (this.isDeadOrDying() && ++this.deathTime >= 20 && !this.level().isClientSide() && !(this instanceof net.minecraft.world.entity.player.Player)) {
			this.discard();
		}
	}

	/** The freeze meter: grows in powder snow, thaws by 2 a tick elsewhere; slows while frozen; hurts every 40 ticks when full. */
	public void aiStep() {
		if (!this.level().isClientSide() && !this.isDeadOrDying()) {
			int frozen = this.getTicksFrozen();
			if (this.isInPowderSnow && this.canFreeze()) {
				this.setTicksFrozen(Math.min(this.getTicksRequiredToFreeze(), frozen + 1));
			} else {
				this.setTicksFrozen(Math.max(0, frozen - 2));
			}
		}
		this.removeFrost();
		this.tryAddFrost();
		if (this.level() instanceof ServerLevel serverLevel && this.tickCount % 40 == 0 && this.isFullyFrozen() && this.canFreeze()) {
			// Always 1 damage here; the game deals 5 to types in its freeze-hurts-extra tag.
			this.hurtServer(serverLevel, this.damageSources().freeze(), 1.0F);
		}
	}

	protected void removeFrost() {
		AttributeInstance speed = this.getAttribute(Attributes.MOVEMENT_SPEED);
		if (speed != null && speed.getModifier(SPEED_MODIFIER_POWDER_SNOW_ID) != null) {
			speed.removeModifier(SPEED_MODIFIER_POWDER_SNOW_ID);
		}
	}

	protected void tryAddFrost() {
		if (this.getTicksFrozen() > 0) {
			AttributeInstance speed = this.getAttribute(Attributes.MOVEMENT_SPEED);
			if (speed != null) {
				speed.addTransientModifier(new AttributeModifier(SPEED_MODIFIER_POWDER_SNOW_ID, -0.05F * this.getPercentFrozen(), AttributeModifier.Operation.ADD_VALUE));
			}
		}
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.putFloat("Health", this.getHealth());
		output.putFloat("AbsorptionAmount", this.absorptionAmount);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		this.setHealth(input.getFloatOr("Health", this.getMaxHealth()));
		this.setAbsorptionAmount(input.getFloatOr("AbsorptionAmount", 0.0F));
	}
}

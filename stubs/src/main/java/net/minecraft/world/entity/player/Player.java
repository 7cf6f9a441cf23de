// Stand-in of the game (Minecraft) for this project: a player: inventory, experience, the attack with its vanilla charge, criticals, sweep, knockback and post-attack effects.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final String name;
	private final Abilities abilities = new Abilities();
	public int experienceLevel;
	public AbstractContainerMenu containerMenu;
	private int attackStrengthTicker;
	private boolean sprinting;

	protected Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
		this.getAttributes().add(Attributes.ATTACK_DAMAGE, 1.0);
		this.getAttributes().add(Attributes.ATTACK_SPEED, 4.0);
		this.getAttributes().add(Attributes.MOVEMENT_SPEED, 0.1);
		this.getAttributes().add(Attributes.SWEEPING_DAMAGE_RATIO, 0.0);
		this.getAttributes().add(Attributes.ENTITY_INTERACTION_RANGE, 3.0);
		this.getAttributes().add(Attributes.BLOCK_INTERACTION_RANGE, 4.5);
	}

	public Inventory getInventory() {
		return this.inventory;
	}

	@Override
	public String getScoreboardName() {
		return this.name;
	}

	@Override
	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? this.inventory.getSelectedItem() : this.inventory.getItem(Inventory.SLOT_OFFHAND);
	}

	@Override
	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND) {
			this.inventory.setSelectedItem(stack);
		} else {
			this.inventory.setItem(Inventory.SLOT_OFFHAND, stack);
		}
	}

	public Abilities getAbilities() {
		return this.abilities;
	}

	public boolean hasInfiniteMaterials() {
		return this.abilities.instabuild;
	}

	public void giveExperienceLevels(int levels) {
		this.experienceLevel = Math.max(0, this.experienceLevel + levels);
	}

	public double blockInteractionRange() {
		return this.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
	}

	public double entityInteractionRange() {
		return this.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
	}

	public boolean isSprinting() {
		return this.sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isAutoSpinAttack() {
		return false;
	}

	/** The ammunition a ranged weapon would fire: held in a hand first, then from the inventory. */
	public ItemStack getProjectile(ItemStack weapon) {
		boolean crossbow = weapon.is(Items.CROSSBOW);
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack held = this.getItemInHand(hand);
			// Only plain arrows, and fireworks held for a crossbow, count here; the game accepts
			// whatever the weapon's projectile predicates allow, such as tipped or spectral
			// arrows.
			if (held.is(Items.ARROW) || crossbow && held.is(Items.FIREWORK_ROCKET)) {
				return held;
			}
		}
		for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
			if (this.inventory.getItem(slot).is(Items.ARROW)) {
				return this.inventory.getItem(slot);
			}
		}
		return this.hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
	}

	public float getAttackStrengthScale(float partialTick) {
		float delay = (float) (20.0 / this.getAttributeValue(Attributes.ATTACK_SPEED));
		return Math.clamp((this.attackStrengthTicker + partialTick) / delay, 0.0F, 1.0F);
	}

	public void resetAttackStrengthTicker() {
		this.attackStrengthTicker = 0;
	}

	@Override
	public void tick() {
		this.attackStrengthTicker++;
		super.tick();
	}

	/**
	 * The vanilla melee attack: damage from the attack damage attribute scaled by the swing's charge,
	 * x1.5 on a critical, extra knockback when sprinting, a sweep of nearby mobs, then the weapon's
	 * post-attack effects.
	 */
	public void attack(Entity target) {
		if (!target.isAttackable()) {
			return;
		}
		float damage = this.isAutoSpinAttack() ? 0.0F : (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
		ItemStack weapon = this.getMainHandItem();
		DamageSource source = this.damageSources().playerAttack(this);
		float charge = this.getAttackStrengthScale(0.5F);
		// No enchantment damage bonus is added here; the game adds one scaled by the charge.
		damage *= 0.2F + charge * charge * 0.8F;
		boolean fullyCharged = charge > 0.9F;
		boolean knockback = this.isSprinting() && fullyCharged;
		boolean critical = this.canCriticalAttack(target);
		if (critical) {
			damage *= 1.5F;
		}
		boolean sweep = this.isSweepAttack(fullyCharged, critical, knockback);
		Vec3 oldMovement = target.getDeltaMovement();
		if (target.hurtOrSimulate(source, damage)) {
			this.causeExtraKnockback(target, (float) this.getAttributeValue(Attributes.ATTACK_KNOCKBACK) + (knockback ? 1.0F : 0.0F), oldMovement);
			if (sweep) {
				this.doSweepAttack(target, damage, source);
			}
			this.attackVisualEffects(target, critical, sweep, fullyCharged, knockback, 0.0F);
			this.itemAttackInteraction(target, weapon, source, true);
		} else {
			// The game plays its no-damage sound here instead of the weak attack sound.
			this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_WEAK, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
		this.resetAttackStrengthTicker();
	}

	private boolean canCriticalAttack(Entity target) {
		// The game also rules out critical hits while climbing, in water, blinded or riding, which
		// this stub does not check.
		return this.getAttackStrengthScale(0.5F) > 0.9F && this.fallDistance > 0.0 && !this.onGround() && !this.isSprinting()
			&& target instanceof LivingEntity;
	}

	private boolean isSweepAttack(boolean fullyCharged, boolean critical, boolean knockback) {
		return fullyCharged && !critical && !knockback && this.onGround() && this.getMainHandItem().is(ItemTags.SWORDS);
	}

	public void causeExtraKnockback(Entity target, float strength, Vec3 oldMovement) {
		if (strength > 0.0F && target instanceof LivingEntity living) {
			living.knockback(strength * 0.5F, Mth.sin(this.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(this.getYRot() * Mth.DEG_TO_RAD));
			// Slows vertical motion too here; the game scales only the horizontal parts by 0.6.
			this.setDeltaMovement(this.getDeltaMovement().scale(0.6));
			this.setSprinting(false);
		}
	}

	/** Hurts every other living entity within a block of the target for 1 + ratio x damage. */
	private void doSweepAttack(Entity target, float damage, DamageSource source) {
		if (!(this.level() instanceof ServerLevel level)) {
			return;
		}
		float sweepDamage = 1.0F + (float) this.getAttributeValue(Attributes.SWEEPING_DAMAGE_RATIO) * damage;
		List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(1.0, 0.25, 1.0));
		for (LivingEntity other : nearby) {
			if (other != this && other != target && this.distanceToSqr(other) < 9.0) {
				other.knockback(0.4F, Mth.sin(this.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(this.getYRot() * Mth.DEG_TO_RAD));
				other.hurtServer(level, source, sweepDamage);
			}
		}
		level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0F, 1.0F);
		level.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY(0.5), target.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
	}

	/**
	 * Plays only the critical and knockback sounds here; the game also plays its strong and weak
	 * attack sounds.
	 */
	public void attackVisualEffects(Entity target, boolean critical, boolean sweep, boolean fullyCharged, boolean knockback, float enchantmentBonus) {
		if (critical) {
			this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0F, 1.0F);
			if (this.level() instanceof ServerLevel level) {
				level.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY(0.5), target.getZ(), 10, 0.2, 0.2, 0.2, 0.1);
			}
		} else if (knockback) {
			this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
	}

	public void itemAttackInteraction(Entity target, ItemStack weapon, DamageSource source, boolean applyEffects) {
		if (applyEffects && this.level() instanceof ServerLevel level) {
			EnchantmentHelper.doPostAttackEffectsWithItemSource(level, target, source, weapon);
		}
	}

	@Override
	public void die(DamageSource source) {
		super.die(source);
		this.stopUsingItem();
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putInt("XpLevel", this.experienceLevel);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		this.experienceLevel = input.getIntOr("XpLevel", 0);
	}
}

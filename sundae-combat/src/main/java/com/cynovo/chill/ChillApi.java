/*
 * Server-side entry point for the chill effect stored on each living entity. addChillStacks and
 * applyChill merge an application into the entity's ChillContainer, then push a movement-speed
 * modifier and the vanilla frozen-ticks visual based on the container totals. tick is meant to run
 * per entity on the server: it advances every slot, deals cold damage when a slot calls for it,
 * drops expired slots, and lifts the slow and freeze once nothing remains. write and read persist
 * the container under one save key, and read reapplies or removes the slow to match what was
 * loaded.
 */
package com.cynovo.chill;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

public final class ChillApi {
	private static final String SAVE_KEY = "CynoVoChill";
	private static final Identifier SLOW_MODIFIER_ID = Identifier.fromNamespaceAndPath("sundae_combat", "chill_slow");

	private ChillApi() {
	}

	/**
	 * Tags the chill with a fixed source type plus the attacker and direct entity taken from the
	 * damage source.
	 */
	public static double addChillStacks(LivingEntity target, DamageSource damageSource, double stacks) {
		return addChillStacks(target, ChillSource.fromDamageSource("sundae_combat:chill", damageSource), stacks);
	}

	public static double addChillStacks(LivingEntity target, ChillSource source, double stacks) {
		// Filters out NaN, infinite, zero and negative amounts first, because the ChillApplication
		// constructor throws on NaN, infinite and negative values.
		if (!Double.isFinite(stacks) || stacks <= 0.0) return 0.0;
		return applyChill(target, ChillApplication.ofStacks(stacks, source == null ? ChillSource.UNSPECIFIED : source));
	}

	public static double applyChill(LivingEntity target, ChillApplication application) {
		// Client worlds, dead or removed entities and entities that cannot freeze receive nothing,
		// and the 0.0 return tells callers that no stacks landed.
		if (target.level().isClientSide() || target.isDeadOrDying() || target.isRemoved() || !target.canFreeze()) {
			return 0.0;
		}
		ChillContainer container = access(target).sundae$getChillContainer();
		ChillApplyResult result = container.apply(application);
		// The slow and visual are refreshed only while some slot is active, so a rejected
		// application on an empty container leaves the entity untouched.
		if (container.isActive()) {
			applySlow(target, container);
			syncVanillaFreezingVisual(target, container);
		}
		return result.addedStacks();
	}

	public static double getChillStacks(LivingEntity target) {
		return access(target).sundae$getChillContainer().totalStacks();
	}

	public static boolean isFullyChilled(LivingEntity target) {
		return access(target).sundae$getChillContainer().isVisuallyFullyChilled();
	}

	public static List<ChillStateView> getChills(LivingEntity target) {
		return access(target).sundae$getChillContainer().views();
	}

	public static void tick(LivingEntity target) {
		if (!(target.level() instanceof ServerLevel serverLevel)) return;
		ChillContainer container = access(target).sundae$getChillContainer();
		if (!container.isActive()) {
			removeSlow(target);
			return;
		}
		if (target.isDeadOrDying() || target.isRemoved() || !target.canFreeze()) {
			clear(target);
			return;
		}

		// Walks slots by index so each state can be ticked and its slot cleared in place. Damage
		// is skipped once the target has died earlier in this same loop.
		for (int slot = 0; slot < ChillContainer.MAX_CHILLS; slot++) {
			ChillState state = container.stateAt(slot);
			if (state == null) continue;
			boolean shouldDamage = state.tickAndShouldDamage();
			if (shouldDamage && state.damagePerHit() > 0.0F && !target.isDeadOrDying()) {
				target.hurtServer(serverLevel, ChillDamageTypes.source(serverLevel, state.source()), state.damagePerHit());
			}
			// Runs after the damage step, so a state that expires on this tick still deals its hit
			// first.
			container.clearExpiredAt(slot);
		}

		// Every slot may have expired during this tick; the slow and vanilla freeze are then
		// lifted at once instead of on the next tick.
		if (!container.isActive()) {
			removeSlow(target);
			target.clearFreeze();
			return;
		}
		applySlow(target, container);
		syncVanillaFreezingVisual(target, container);
		spawnSnowflakeParticles(serverLevel, target, container);
	}

	public static void syncVisualState(LivingEntity target) {
		ChillContainer container = access(target).sundae$getChillContainer();
		if (container.isActive()) syncVanillaFreezingVisual(target, container);
	}

	public static void clear(LivingEntity target) {
		access(target).sundae$getChillContainer().clearAll();
		removeSlow(target);
		target.clearFreeze();
	}

	public static boolean shouldSuppressVanillaFrozenSlow(LivingEntity target) {
		// An active chill hides the vanilla frozen slow, while vanilla freeze damage is hidden
		// only when the entity is fully chilled.
		return access(target).sundae$getChillContainer().isActive();
	}

	public static boolean shouldSuppressVanillaFreezeDamage(LivingEntity target) {
		return access(target).sundae$getChillContainer().isVisuallyFullyChilled();
	}

	public static void write(LivingEntity target, ValueOutput output) {
		ChillContainer container = access(target).sundae$getChillContainer();
		// An inactive container writes nothing, so read falls back to an empty one.
		if (container.isActive()) container.write(output.child(SAVE_KEY));
	}

	public static void read(LivingEntity target, ValueInput input) {
		// Missing data or a save-version mismatch yields an empty container, and the else branch
		// then clears any leftover slow modifier.
		ChillContainer container = input.child(SAVE_KEY).map(ChillContainer::read).orElseGet(ChillContainer::new);
		access(target).sundae$setChillContainer(container);
		if (container.isActive()) {
			applySlow(target, container);
			syncVanillaFreezingVisual(target, container);
		} else {
			removeSlow(target);
		}
	}

	private static void applySlow(LivingEntity target, ChillContainer container) {
		AttributeInstance movementSpeed = target.getAttribute(Attributes.MOVEMENT_SPEED);
		if (movementSpeed == null) return;
		// The amount comes from the container already floored at -MAX_TOTAL_SLOW.
		// ADD_MULTIPLIED_TOTAL scales final speed by (1 + amount), and reusing SLOW_MODIFIER_ID
		// updates one modifier instead of stacking several.
		movementSpeed.addOrUpdateTransientModifier(new AttributeModifier(SLOW_MODIFIER_ID, container.cappedSlowAmount(), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	}

	private static void removeSlow(LivingEntity target) {
		AttributeInstance movementSpeed = target.getAttribute(Attributes.MOVEMENT_SPEED);
		if (movementSpeed != null) movementSpeed.removeModifier(SLOW_MODIFIER_ID);
	}

	private static void syncVanillaFreezingVisual(LivingEntity target, ChillContainer container) {
		int required = Math.max(1, target.getTicksRequiredToFreeze());
		// Maps total stacks onto vanilla frozen ticks in proportion, capped at MAX_STACKS. For
		// example, if required is 140 and stacks equal half of MAX_STACKS, this gives ceil(70) =
		// 70 ticks. The clamp keeps at least 1 tick so any active chill shows frost, and max(1, …)
		// keeps the clamp range valid.
		int visualTicks = (int) Math.ceil(required * Math.min(container.totalStacks(), ChillTuning.MAX_STACKS) / ChillTuning.MAX_STACKS);
		target.setTicksFrozen(Math.clamp(visualTicks, 1, required));
	}

	private static void spawnSnowflakeParticles(ServerLevel level, LivingEntity target, ChillContainer container) {
		// Stagger bursts per entity so chilled entities don't all emit on the same tick.
		int phase = Math.floorMod(target.getUUID().hashCode(), ChillTuning.PARTICLE_INTERVAL_TICKS);
		// If the interval were 10, an entity whose phase is 3 would emit on ticks 3, 13, 23 and so
		// on.
		if (Math.floorMod(target.tickCount, ChillTuning.PARTICLE_INTERVAL_TICKS) != phase) return;
		AABB bounds = target.getBoundingBox();
		// Fully chilled entities get two snowflakes per burst instead of one.
		int count = container.isVisuallyFullyChilled() ? 2 : 1;
		for (int particle = 0; particle < count; particle++) {
			double x = bounds.minX + target.getRandom().nextDouble() * bounds.getXsize();
			double y = bounds.minY + target.getRandom().nextDouble() * bounds.getYsize();
			double z = bounds.minZ + target.getRandom().nextDouble() * bounds.getZsize();
			// The spread grows with the bounding-box size, but never drops below 0.02 on any axis.
			level.sendParticles(ParticleTypes.SNOWFLAKE, x, y, z, 1, Math.max(0.02, bounds.getXsize() * 0.04), Math.max(0.02, bounds.getYsize() * 0.025), Math.max(0.02, bounds.getZsize() * 0.04), 0.01);
		}
	}

	/**
	 * Relies on every LivingEntity implementing ChillContainerAccess; otherwise the cast throws
	 * ClassCastException.
	 */
	private static ChillContainerAccess access(LivingEntity target) {
		return (ChillContainerAccess) target;
	}
}

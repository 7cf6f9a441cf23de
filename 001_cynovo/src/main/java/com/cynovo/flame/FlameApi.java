package com.cynovo.flame;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Entry point for the custom flame effect. Its state lives in a FlameContainer, reached by casting
 * the entity to FlameContainerAccess.
 */
public final class FlameApi {
	public static final float DEFAULT_DAMAGE = 1.0F;
	private static final String SAVE_KEY = "CynoVoFlame";

	private FlameApi() {
	}

	public static boolean applyFlame(
			LivingEntity target,
			int durationTicks,
			double damageFrequencyMultiplier,
			double damageMultiplier,
			FlameSource source
	) {
		return applyFlame(target, new FlameApplication(
				durationTicks,
				DEFAULT_DAMAGE,
				new FlameModifiers(1.0, damageFrequencyMultiplier, damageMultiplier),
				source
		));
	}

	/**
	 * Returns false on the client and for dead, removed or fire-immune targets. It also returns
	 * false when the scaled duration is zero or less, or when the container rejects the flame.
	 * Duration is scaled first by the application's multiplier, then by the target's burning-time
	 * attribute.
	 */
	public static boolean applyFlame(LivingEntity target, FlameApplication application) {
		if (target.level().isClientSide() || target.isDeadOrDying() || target.isRemoved() || target.fireImmune()) {
			return false;
		}

		int requestedDuration = FlameMath.durationTicks(
				application.baseDurationTicks(),
				application.modifiers().durationMultiplier()
		);
		int finalFlameDuration = FlameMath.durationTicks(requestedDuration, target.getAttributeValue(Attributes.BURNING_TIME));
		if (finalFlameDuration <= 0) {
			return false;
		}

		FlameContainer container = access(target).sundae$getFlameContainer();
		FlameApplyResult result = container.apply(finalFlameDuration, application);
		// Syncs even when the flame is rejected, so the visual flag always reflects the container.
		syncVisualState(target, container);
		return result.accepted();
	}

	public static List<FlameInstanceView> getFlames(LivingEntity target) {
		return access(target).sundae$getFlameContainer().views();
	}

	public static Optional<FlameInstanceView> getFlame(LivingEntity target) {
		List<FlameInstanceView> flames = getFlames(target);
		return flames.isEmpty() ? Optional.empty() : Optional.of(flames.getFirst());
	}

	public static void extinguish(LivingEntity target) {
		FlameContainer container = access(target).sundae$getFlameContainer();
		container.clearAll();
		syncVisualState(target, container);
	}

	public static boolean isActive(LivingEntity target) {
		FlameContainerAccess access = access(target);
		// On the client, the answer comes from the visual flag that syncVisualState sets on the
		// server side.
		return target.level().isClientSide() ? access.sundae$isFlameVisualActive() : access.sundae$getFlameContainer().isActive();
	}

	public static void tick(LivingEntity target) {
		if (!(target.level() instanceof ServerLevel level)) {
			return;
		}

		FlameContainer container = access(target).sundae$getFlameContainer();
		if (!container.isActive()) {
			syncVisualState(target, container);
			return;
		}

		if (target.isDeadOrDying() || target.isRemoved() || target.fireImmune()) {
			container.clearAll();
			syncVisualState(target, container);
			return;
		}

		// Iterates by slot index so that expired instances can be cleared in place while ticking.
		for (int slot = 0; slot < FlameContainer.MAX_FLAMES; slot++) {
			FlameInstance instance = container.instanceAt(slot);
			if (instance == null) {
				continue;
			}

			boolean shouldDamage = instance.tickAndShouldDamage();
			// Skips damage once an earlier flame this tick has killed the target.
			if (shouldDamage && instance.damagePerHit() > 0.0F && !target.isDeadOrDying()) {
				target.hurtServer(level, FlameDamageTypes.source(level, instance.source()), instance.damagePerHit());
			}

			// Clearing comes after damage, so an instance that hits on its last tick still deals
			// that hit.
			container.clearExpiredAt(slot);
		}

		syncVisualState(target, container);
	}

	public static void write(LivingEntity target, ValueOutput output) {
		FlameContainer container = access(target).sundae$getFlameContainer();
		// An inactive container writes nothing, and reading that entity back yields an empty
		// container.
		if (container.isActive()) {
			container.write(output.child(SAVE_KEY));
		}
	}

	public static void read(LivingEntity target, ValueInput input) {
		// A missing key gives a fresh empty container, replacing whatever the entity held.
		FlameContainer container = input.child(SAVE_KEY).map(FlameContainer::read).orElseGet(FlameContainer::new);
		access(target).sundae$setFlameContainer(container);
		syncVisualState(target, container);
	}

	private static void syncVisualState(LivingEntity target, FlameContainer container) {
		// Only the server side writes the visual flag.
		if (!target.level().isClientSide()) {
			access(target).sundae$setFlameVisualActive(container.isActive());
		}
	}

	private static FlameContainerAccess access(LivingEntity target) {
		// Every LivingEntity passed in must implement FlameContainerAccess, or this cast throws.
		return (FlameContainerAccess) target;
	}
}

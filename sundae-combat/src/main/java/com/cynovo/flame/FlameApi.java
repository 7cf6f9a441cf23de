package com.cynovo.flame;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Static entrypoint for stacking flame hosted by {@link LivingEntity}.
 */
public final class FlameApi {
	/** Default flame damage per hit. */
	public static final float DEFAULT_DAMAGE = 1.0F;
	/**
	 * Renaming this key makes existing saves load with no flame.
	 */
	private static final String SAVE_KEY = "CynoVoFlame";

	private FlameApi() {
	}

	/**
	 * Applies flame with default damage per hit and neutral duration, using the given damage frequency and damage multipliers.
	 *
	 * @param target live entity receiving flame
	 * @param durationTicks base duration before {@code BURNING_TIME}
	 * @param damageFrequencyMultiplier multiplier for damage frequency
	 * @param damageMultiplier multiplier for damage
	 * @param source immutable damage source
	 * @return whether a flame instance was ultimately inserted
	 */
	public static boolean applyFlame(LivingEntity target, int durationTicks, double damageFrequencyMultiplier, double damageMultiplier, FlameSource source) {
		return applyFlame(target, new FlameApplication(
			durationTicks,
			DEFAULT_DAMAGE,
			new FlameModifiers(1.0, damageFrequencyMultiplier, damageMultiplier),
			source
		));
	}

	/**
	 * Applies a complete flame description.
	 *
	 * @param target live entity receiving flame
	 * @param application complete flame description
	 * @return whether a flame instance was ultimately inserted
	 */
	public static boolean applyFlame(LivingEntity target, FlameApplication application) {
		// Client calls and unusable targets are rejected before the container is touched.
		if (target.level().isClientSide() || target.isDeadOrDying() || target.isRemoved() || target.fireImmune()) {
			return false;
		}
		// Scaled twice: first by the application multiplier, then by the target's BURNING_TIME
		// attribute. A result of 0 or less applies nothing.
		int requestedDuration = FlameMath.durationTicks(application.baseDurationTicks(), application.modifiers().durationMultiplier());
		int finalFlameDuration = FlameMath.durationTicks(requestedDuration, target.getAttributeValue(Attributes.BURNING_TIME));
		if (finalFlameDuration <= 0) {
			return false;
		}
		FlameContainer container = access(target).sundae$getFlameContainer();
		FlameApplyResult result = container.apply(finalFlameDuration, application);
		// The sync also runs when the application is rejected, so the visual flag always matches
		// the container.
		syncVisualState(target, container);
		return result.accepted();
	}

	/**
	 * Retrieves all active flame data.
	 *
	 * @param target live entity receiving flame
	 * @return immutable entry view
	 */
	public static List<FlameInstanceView> getFlames(LivingEntity target) {
		return access(target).sundae$getFlameContainer().views();
	}

	/**
	 * Retrieves the first active flame data.
	 *
	 * @param target live entity receiving flame
	 * @return the first flame data, if flame is active
	 */
	public static Optional<FlameInstanceView> getFlame(LivingEntity target) {
		List<FlameInstanceView> flames = getFlames(target);
		return flames.isEmpty() ? Optional.empty() : Optional.of(flames.getFirst());
	}

	/**
	 * Removes all flame instances from the target.
	 *
	 * @param target live entity receiving flame
	 */
	public static void extinguish(LivingEntity target) {
		FlameContainer container = access(target).sundae$getFlameContainer();
		container.clearAll();
		syncVisualState(target, container);
	}

	/**
	 * Tells whether active flame should be presented.
	 *
	 * @param target live entity receiving flame
	 * @return whether visual flame is rendered
	 */
	public static boolean isActive(LivingEntity target) {
		FlameContainerAccess access = access(target);
		// The client has no authoritative container and reads the synced visual flag instead.
		return target.level().isClientSide()
			? access.sundae$isFlameVisualActive()
			: access.sundae$getFlameContainer().isActive();
	}

	/**
	 * Advances server-authoritative flame state for one living-entity tick.
	 *
	 * @param target live entity receiving flame
	 */
	public static void tick(LivingEntity target) {
		if (!(target.level() instanceof ServerLevel level)) {
			return;
		}
		FlameContainer container = access(target).sundae$getFlameContainer();
		if (!container.isActive()) {
			// Syncing even while inactive lets the visual flag drop to false.
			syncVisualState(target, container);
			return;
		}
		// Dead, removed, or immune entities discard incompatible container state.
		if (target.isDeadOrDying() || target.isRemoved() || target.fireImmune()) {
			container.clearAll();
			syncVisualState(target, container);
			return;
		}
		// The container is walked as four fixed slots, and a null slot is empty.
		for (int slot = 0; slot < FlameContainer.MAX_FLAMES; slot++) {
			FlameInstance instance = container.instanceAt(slot);
			if (instance == null) {
				continue;
			}
			boolean shouldDamage = instance.tickAndShouldDamage();
			// Death is rechecked per slot, because an earlier slot's hit this tick may have killed
			// the target. Later slots still tick but deal no damage.
			if (shouldDamage && instance.damagePerHit() > 0.0F && !target.isDeadOrDying()) {
				// Code inside the damage path can read this instance's source through
				// FlameDamageContext.currentSource.
				FlameDamageContext.run(
					instance.source(),
					() -> target.hurtServer(level, FlameDamageTypes.source(level, instance.source()), instance.damagePerHit())
				);
			}
			// Expiry is cleared after damage, so a hit due on an instance's last tick is still
			// delivered.
			container.clearExpiredAt(slot);
		}
		syncVisualState(target, container);
	}

	/**
	 * Saves active flame into a child value nested below the entity root.
	 *
	 * @param target live entity receiving flame
	 * @param output entity value output supplied by Minecraft
	 */
	public static void write(LivingEntity target, ValueOutput output) {
		FlameContainer container = access(target).sundae$getFlameContainer();
		// Inactive flame writes nothing, and reading a missing child gives an empty container.
		if (container.isActive()) {
			container.write(output.child(SAVE_KEY));
		}
	}

	/**
	 * Restores flame from a child value nested below the entity root.
	 *
	 * @param target live entity receiving flame
	 * @param input entity value input supplied by Minecraft
	 */
	public static void read(LivingEntity target, ValueInput input) {
		// A missing child replaces any current flame with a fresh, empty container.
		FlameContainer container = input.child(SAVE_KEY)
			.map(FlameContainer::read)
			.orElseGet(FlameContainer::new);
		access(target).sundae$setFlameContainer(container);
		syncVisualState(target, container);
	}

	private static void syncVisualState(LivingEntity target, FlameContainer container) {
		// Only the server sets the visual flag; here the client never changes it.
		if (!target.level().isClientSide()) {
			access(target).sundae$setFlameVisualActive(container.isActive());
		}
	}

	private static FlameContainerAccess access(LivingEntity target) {
		// Every LivingEntity must implement FlameContainerAccess, or this cast throws
		// ClassCastException.
		return (FlameContainerAccess) target;
	}
}

/*
 * Holds the simulation state of one floating damage number. The payload fixes its start point,
 * text, style, lifetime and a seed-derived sideways drift. Each tick moves it by its velocity,
 * damps that velocity and counts age. Render-time getters blend the last two positions and feed
 * age plus the partial tick into the animation curves, so motion, fading and scale stay smooth
 * between ticks.
 */
package com.cynovo.damage.client;

import com.cynovo.damage.DamageDisplayStyle;
import com.cynovo.damage.DamageNumberFormatter;
import com.cynovo.damage.DamageNumberPayload;
import com.cynovo.damage.DamageNumberRandom;
import com.cynovo.damage.DamagePopupAnimation;

import net.minecraft.world.phys.Vec3;

/**
 * Client-local mutable popup state.
 */
public final class DamagePopup {
	private final int targetEntityId;
	private Vec3 position;
	private Vec3 previousPosition;
	private Vec3 velocity;
	private final String text;
	private final DamageDisplayStyle style;
	private int age;
	private final int lifetime;
	private final float baseScale;
	private final Vec3 horizontalDrift;

	/**
	 * Creates the first tick of a popup from the admitted payload.
	 *
	 * @param payload server authorized popup payload
	 */
	public DamagePopup(DamageNumberPayload payload) {
		this.targetEntityId = payload.targetEntityId();
		this.position = new Vec3(payload.worldX(), payload.worldY(), payload.worldZ());
		// Setting the previous position equal to the current one means the first frame
		// interpolates to a fixed point instead of sliding in from elsewhere.
		this.previousPosition = this.position;
		// Both drift components are taken from the payload's seed and have no vertical part; the
		// initial velocity reuses them and adds the vertical launch speed.
		this.horizontalDrift = new Vec3(DamageNumberRandom.velocityX(payload.randomSeed()), 0.0, DamageNumberRandom.velocityZ(payload.randomSeed()));
		this.velocity = new Vec3(this.horizontalDrift.x, DamagePopupAnimation.INITIAL_VERTICAL_VELOCITY, this.horizontalDrift.z);
		this.text = DamageNumberFormatter.format(payload.displayedDamage());
		this.style = DamageDisplayStyle.fromId(payload.displayStyleId());
		this.lifetime = this.style.lifetimeTicks();
		this.baseScale = this.style.baseScale();
	}

	public void tick() {
		// The position is saved before moving so that interpolatedPosition can blend from the
		// previous tick to this one; a partialTick of 0.5 gives the midpoint.
		this.previousPosition = this.position;
		this.position = this.position.add(this.velocity);
		this.velocity = new Vec3(this.velocity.x * DamagePopupAnimation.HORIZONTAL_DRAG, this.velocity.y * DamagePopupAnimation.VERTICAL_DRAG, this.velocity.z * DamagePopupAnimation.HORIZONTAL_DRAG);
		this.age++;
	}

	public Vec3 interpolatedPosition(float partialTick) {
		return this.previousPosition.lerp(this.position, partialTick);
	}

	public float alpha(float partialTick) {
		return DamagePopupAnimation.alpha(this.age + partialTick, this.lifetime);
	}

	public float scale(float partialTick) {
		return this.baseScale * DamagePopupAnimation.popScale(this.age + partialTick);
	}

	/**
	 * Age counts whole ticks, so a popup with lifetime 20 becomes expired on its twentieth tick
	 * call and is removed by the manager in that same tick.
	 */
	public boolean isExpired() {
		return this.age >= this.lifetime;
	}

	public int targetEntityId() {
		return this.targetEntityId;
	}

	public String text() {
		return this.text;
	}

	public DamageDisplayStyle style() {
		return this.style;
	}

	public int age() {
		return this.age;
	}

	public int lifetime() {
		return this.lifetime;
	}

	public float baseScale() {
		return this.baseScale;
	}

	public Vec3 horizontalDrift() {
		return this.horizontalDrift;
	}
}

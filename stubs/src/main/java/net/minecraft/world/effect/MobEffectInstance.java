// Stand-in of the game (Minecraft) for this project: an effect on an entity, with duration in ticks and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffectInstance {
	private final Holder<MobEffect> effect;
	private int duration;
	private final int amplifier;

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public MobEffectInstance(MobEffectInstance other) {
		this(other.effect, other.duration, other.amplifier);
	}

	public Holder<MobEffect> getEffect() {
		return this.effect;
	}

	public int getAmplifier() {
		return this.amplifier;
	}

	/** Counts one tick down; false once the effect has run out. */
	public boolean tick() {
		return --this.duration > 0;
	}

	@Override
	public String toString() {
		return this.effect.getRegisteredName() + " x" + (this.amplifier + 1) + ", " + this.duration + " ticks";
	}
}

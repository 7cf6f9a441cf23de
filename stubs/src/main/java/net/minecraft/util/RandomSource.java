// Stand-in of the game (Minecraft) for this project: a random number source.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
	private final Random random;

	private RandomSource(Random random) {
		this.random = random;
	}

	public static RandomSource create() {
		return new RandomSource(new Random());
	}

	public static RandomSource create(long seed) {
		return new RandomSource(new Random(seed));
	}

	public double nextDouble() {
		return this.random.nextDouble();
	}

	public float nextFloat() {
		return this.random.nextFloat();
	}

	public long nextLong() {
		return this.random.nextLong();
	}

	public int nextInt(int bound) {
		return this.random.nextInt(bound);
	}

	/** A value around 0 spread with the given standard deviation, as the game's triangle-free gaussian. */
	public double nextGaussian() {
		return this.random.nextGaussian();
	}

	public double triangle(double centre, double spread) {
		return centre + spread * (this.random.nextDouble() - this.random.nextDouble());
	}
}

// Stand-in of the game (Minecraft) for this project: small maths helpers.
package net.minecraft.util;

public final class Mth {
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

	private Mth() {
	}

	public static int ceil(double value) {
		return (int) Math.ceil(value);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}
}

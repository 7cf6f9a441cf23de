// Stand-in of the game (Minecraft) for this project: a 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 add(Vec3 other) {
		return new Vec3(this.x + other.x, this.y + other.y, this.z + other.z);
	}

	public Vec3 add(double dx, double dy, double dz) {
		return new Vec3(this.x + dx, this.y + dy, this.z + dz);
	}

	public Vec3 subtract(Vec3 other) {
		return new Vec3(this.x - other.x, this.y - other.y, this.z - other.z);
	}

	public Vec3 scale(double factor) {
		return new Vec3(this.x * factor, this.y * factor, this.z * factor);
	}

	public Vec3 normalize() {
		double length = this.length();
		return length < 1.0E-5 ? ZERO : new Vec3(this.x / length, this.y / length, this.z / length);
	}

	public double length() {
		return Math.sqrt(this.lengthSqr());
	}

	public double lengthSqr() {
		return this.x * this.x + this.y * this.y + this.z * this.z;
	}

	public double distanceToSqr(Vec3 other) {
		return this.subtract(other).lengthSqr();
	}

	public Vec3 lerp(Vec3 to, double delta) {
		return new Vec3(this.x + (to.x - this.x) * delta, this.y + (to.y - this.y) * delta, this.z + (to.z - this.z) * delta);
	}

	@Override
	public boolean equals(Object other) {
		// Uses ==, so 0.0 equals -0.0 and NaN never equals itself; the game's Vec3 compares with
		// Double.compare, which reverses both.
		return other instanceof Vec3 v && v.x == this.x && v.y == this.y && v.z == this.z;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(this.x) * 31 * 31 + Double.hashCode(this.y) * 31 + Double.hashCode(this.z);
	}

	@Override
	public String toString() {
		return "(" + this.x + ", " + this.y + ", " + this.z + ")";
	}
}

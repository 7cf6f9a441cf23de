// Stand-in of the game (Minecraft) for this project: the position of a block.
package net.minecraft.core;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class BlockPos {
	/**
	 * Three ints, twelve bytes per position; the game's codec packs the position into a single
	 * long instead.
	 */
	public static final StreamCodec<FriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
		(buf, pos) -> {
			buf.writeInt(pos.x);
			buf.writeInt(pos.y);
			buf.writeInt(pos.z);
		},
		buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt())
	);
	private final int x;
	private final int y;
	private final int z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getZ() {
		return this.z;
	}

	public BlockPos above() {
		return new BlockPos(this.x, this.y + 1, this.z);
	}

	public Vec3 getCenter() {
		return new Vec3(this.x + 0.5, this.y + 0.5, this.z + 0.5);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BlockPos pos && pos.x == this.x && pos.y == this.y && pos.z == this.z;
	}

	@Override
	public int hashCode() {
		return (this.y + this.z * 31) * 31 + this.x;
	}

	@Override
	public String toString() {
		return "BlockPos{" + this.x + ", " + this.y + ", " + this.z + "}";
	}
}

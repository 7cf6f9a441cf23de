// Stand-in of the game (Minecraft) for this project: the value kinds of synched entity data.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
	public static final Serializer<Boolean> BOOLEAN = new Serializer<>();
	public static final Serializer<Float> FLOAT = new Serializer<>();
	public static final Serializer<Integer> INT = new Serializer<>();

	private EntityDataSerializers() {
	}

	/** The client copy receives the value itself; the stand-in's connection runs in memory. */
	public static final class Serializer<T> {
	}
}

// Stand-in of the game (Minecraft) for this project: a packet handled by a listener on the other side.
package net.minecraft.network.protocol;

public interface Packet<T> {
	void handle(T listener);
}

// Stand-in of the game (Minecraft) for this project: something whose contents can be emptied at once.
package net.minecraft.world;

public interface Clearable {
	void clearContent();
}

// Stand-in of the game (Minecraft) for this project: the kinds of slot click.
package net.minecraft.world.inventory;

public enum ClickType {
	PICKUP,
	QUICK_MOVE
}

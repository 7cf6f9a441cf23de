// Stand-in of the game (Minecraft) for this project: the hand an item is used with.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND,
	OFF_HAND
}

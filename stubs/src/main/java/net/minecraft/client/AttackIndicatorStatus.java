// Stand-in of the game (Minecraft) for this project: where the vanilla attack indicator is drawn.
package net.minecraft.client;

public enum AttackIndicatorStatus {
	OFF,
	CROSSHAIR,
	HOTBAR
}

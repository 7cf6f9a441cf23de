// Stand-in of the game (Minecraft) for this project: what a player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean instabuild;
}

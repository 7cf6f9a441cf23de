// Stand-in of the game (Minecraft) for this project: the game modes, each setting the player's abilities.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
	SURVIVAL,
	CREATIVE;

	public void updatePlayerAbilities(Abilities abilities) {
		abilities.instabuild = this == CREATIVE;
	}
}

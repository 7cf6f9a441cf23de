// Stand-in of the game (Minecraft) for this project: sound categories.
package net.minecraft.sounds;

public enum SoundSource {
	MASTER,
	HOSTILE,
	NEUTRAL,
	PLAYERS,
	BLOCKS
}

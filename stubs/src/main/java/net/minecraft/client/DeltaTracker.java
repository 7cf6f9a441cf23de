// Stand-in of the game (Minecraft) for this project: the fraction of a tick passed at a frame.
package net.minecraft.client;

public interface DeltaTracker {
	DeltaTracker ONE = partialTick(1.0F);

	float getGameTimeDeltaPartialTick(boolean runsNormally);

	static DeltaTracker partialTick(float partialTick) {
		return runsNormally -> partialTick;
	}
}

// Stand-in of the game (Minecraft) for this project: the client's copy of the level.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
		super(dimension, registryAccess);
	}

	@Override
	public boolean isClientSide() {
		return true;
	}
}

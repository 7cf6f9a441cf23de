// Stand-in of the Fabric mod loader's API, written for this project: the real loader is not
// available here. Only the members the mod uses exist.
package net.fabricmc.loader.api;

import java.util.Optional;

import net.fabricmc.loader.standin.StandInLoader;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return StandInLoader.INSTANCE;
	}

	/** The mod of that id, as read from a fabric.mod.json on the class path by the launcher agent. */
	Optional<ModContainer> getModContainer(String id);

	/** True when the system property {@code fabric.development} is "true". */
	boolean isDevelopmentEnvironment();
}

// Stand-in of the Fabric mod loader's API, written for this project: the real loader is not
// available here. Only the members the mod uses exist.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
	ModMetadata getMetadata();
}

// Stand-in of the Fabric mod loader's API, written for this project: the real loader is not
// available here. Only the members the mod uses exist.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
	String getId();

	Version getVersion();
}

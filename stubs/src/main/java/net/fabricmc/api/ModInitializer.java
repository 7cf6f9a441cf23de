// Stand-in of the Fabric mod loader's API, written for this project: the real loader is not
// available here. Only the members the mod uses exist.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}

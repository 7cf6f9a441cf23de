// Stand-in of the game (Minecraft) for this project: reads an object's saved values from a tree.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.core.HolderLookup;

public interface ValueInput {
	int getIntOr(String key, int fallback);

	Optional<Integer> getInt(String key);

	float getFloatOr(String key, float fallback);

	double getDoubleOr(String key, double fallback);

	String getStringOr(String key, String fallback);

	Optional<String> getString(String key);

	boolean getBooleanOr(String key, boolean fallback);

	Optional<ValueInput> child(String key);

	/** The children saved under the key as a list; none when the key holds no list. */
	ValueInputList childrenListOrEmpty(String key);

	/** The registries that saved ids are read against. */
	HolderLookup.Provider lookup();

	interface ValueInputList extends Iterable<ValueInput> {
	}
}

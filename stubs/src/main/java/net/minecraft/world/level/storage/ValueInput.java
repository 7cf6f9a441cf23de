// Stand-in of the game (Minecraft) for this project: reads an object's saved values from a tree.
package net.minecraft.world.level.storage;

import java.util.Optional;
import java.util.Set;

public interface ValueInput {
	int getIntOr(String key, int fallback);

	Optional<Integer> getInt(String key);

	float getFloatOr(String key, float fallback);

	double getDoubleOr(String key, double fallback);

	String getStringOr(String key, String fallback);

	Optional<String> getString(String key);

	boolean getBooleanOr(String key, boolean fallback);

	Optional<ValueInput> child(String key);

	Set<String> keySet();
}

// Stand-in of the game (Minecraft) for this project: writes an object's saved values into a tree.
package net.minecraft.world.level.storage;

public interface ValueOutput {
	void putInt(String key, int value);

	void putFloat(String key, float value);

	void putDouble(String key, double value);

	void putString(String key, String value);

	void putBoolean(String key, boolean value);

	ValueOutput child(String key);

	/** A list of children saved under the key. */
	ValueOutputList childrenList(String key);

	interface ValueOutputList {
		ValueOutput addChild();
	}
}

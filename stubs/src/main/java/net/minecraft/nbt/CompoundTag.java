// Stand-in of the game (Minecraft) for this project: a saved tree node: named numbers, strings and child nodes.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompoundTag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void put(String key, Object value) {
		this.values.put(key, value);
	}

	public Object get(String key) {
		return this.values.get(key);
	}

	public Set<String> keySet() {
		return this.values.keySet();
	}

	@Override
	public String toString() {
		return this.values.toString();
	}
}

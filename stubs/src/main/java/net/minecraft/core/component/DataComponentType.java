// Stand-in of the game (Minecraft) for this project: the type of a data component on an item stack.
package net.minecraft.core.component;

public final class DataComponentType<T> {
	private final String name;

	DataComponentType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "minecraft:" + this.name;
	}
}

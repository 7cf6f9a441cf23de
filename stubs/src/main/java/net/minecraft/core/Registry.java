// Stand-in of the game (Minecraft) for this project: a registry of game objects by id.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends HolderLookup.RegistryLookup<T> {
	ResourceKey<? extends Registry<T>> key();

	T getValue(Identifier id);

	Holder<T> wrapAsHolder(T value);

	Stream<Holder.Reference<T>> listElements();

	/**
	 * The game's read-only Registry has no such method; there, entries are added through
	 * WritableRegistry.register with registration info.
	 */
	Holder.Reference<T> registerEntry(ResourceKey<T> key, T value);

	static <T> T register(Registry<? super T> registry, Identifier id, T value) {
		return registerById(registry, id, value);
	}

	private static <V, T extends V> T registerById(Registry<V> registry, Identifier id, T value) {
		registry.registerEntry(ResourceKey.create(registry.key(), id), value);
		return value;
	}

	static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		registry.registerEntry(key, value);
		return value;
	}

	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
		return registry.registerEntry(ResourceKey.create(registry.key(), id), value);
	}
}

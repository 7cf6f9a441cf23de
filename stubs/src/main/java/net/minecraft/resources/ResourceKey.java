// Stand-in of the game (Minecraft) for this project: a registry entry's key (registry id + entry id).
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
	private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
	private final Identifier registryName;
	private final Identifier identifier;

	private ResourceKey(Identifier registryName, Identifier identifier) {
		this.registryName = registryName;
		this.identifier = identifier;
	}

	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) {
		// Each call makes a new key, unlike the game, which interns them; compare keys with
		// equals.
		return new ResourceKey<>(registry.identifier, id);
	}

	public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) {
		return new ResourceKey<>(ROOT, id);
	}

	public Identifier identifier() {
		return this.identifier;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ResourceKey<?> key && key.registryName.equals(this.registryName) && key.identifier.equals(this.identifier);
	}

	@Override
	public int hashCode() {
		return 31 * this.registryName.hashCode() + this.identifier.hashCode();
	}

	@Override
	public String toString() {
		return "ResourceKey[" + this.registryName + " / " + this.identifier + "]";
	}
}

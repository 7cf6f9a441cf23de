// Stand-in of the game (Minecraft) for this project: the one registry implementation, kept in insertion order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return this.key;
	}

	@Override
	public synchronized Holder.Reference<T> registerEntry(ResourceKey<T> entryKey, T value) {
		if (this.byId.containsKey(entryKey.identifier())) {
			throw new IllegalStateException("Duplicate registration of " + entryKey);
		}
		Holder.Reference<T> reference = new Holder.Reference<>(entryKey, value);
		this.byId.put(entryKey.identifier(), reference);
		this.byValue.put(value, reference);
		return reference;
	}

	@Override
	public T getValue(Identifier id) {
		Holder.Reference<T> reference = this.byId.get(id);
		return reference == null ? null : reference.value();
	}

	@Override
	public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
		return Optional.ofNullable(this.byId.get(entryKey.identifier()));
	}

	@Override
	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> reference = this.byValue.get(value);
		return reference != null ? reference : Holder.direct(value);
	}

	@Override
	public Stream<Holder.Reference<T>> listElements() {
		return this.byId.values().stream();
	}

	public void bindTag(TagKey<T> tag, T value) {
		this.byValue.get(value).bindTag(tag);
	}
}

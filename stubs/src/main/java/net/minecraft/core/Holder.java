// Stand-in of the game (Minecraft) for this project: a reference to a registry entry, bound to its key and tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	Optional<ResourceKey<T>> unwrapKey();

	boolean is(TagKey<T> tag);

	default boolean is(ResourceKey<T> key) {
		return this.unwrapKey().map(key::equals).orElse(false);
	}

	default boolean is(Holder<T> other) {
		return this == other || this.unwrapKey().isPresent() && this.unwrapKey().equals(other.unwrapKey());
	}

	default String getRegisteredName() {
		return this.unwrapKey().map(key -> key.identifier().toString()).orElse("[unregistered]");
	}

	static <T> Holder<T> direct(T value) {
		return new Direct<>(value);
	}

	record Direct<T>(T value) implements Holder<T> {
		@Override
		public Optional<ResourceKey<T>> unwrapKey() {
			return Optional.empty();
		}

		@Override
		public boolean is(TagKey<T> tag) {
			return false;
		}
	}

	final class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;
		private final Set<TagKey<T>> tags = new HashSet<>();

		Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public ResourceKey<T> key() {
			return this.key;
		}

		@Override
		public T value() {
			return this.value;
		}

		@Override
		public Optional<ResourceKey<T>> unwrapKey() {
			return Optional.of(this.key);
		}

		@Override
		public boolean is(TagKey<T> tag) {
			return this.tags.contains(tag);
		}

		void bindTag(TagKey<T> tag) {
			this.tags.add(tag);
		}

		@Override
		public String toString() {
			// Prints only the identifier, while the game's Reference prints the whole key and its
			// value.
			return "Reference{" + this.key.identifier() + "}";
		}
	}
}

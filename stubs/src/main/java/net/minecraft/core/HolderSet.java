// Stand-in of the game (Minecraft) for this project: a set of registry entries, given as a tag or as a list.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
	Optional<TagKey<T>> unwrapKey();

	boolean contains(Holder<T> holder);

	static <T> HolderSet<T> named(TagKey<T> tag) {
		return new HolderSet<>() {
			@Override
			public Optional<TagKey<T>> unwrapKey() {
				return Optional.of(tag);
			}

			@Override
			public boolean contains(Holder<T> holder) {
				return holder.is(tag);
			}
		};
	}

	static <T> HolderSet<T> direct(List<Holder<T>> holders) {
		return new HolderSet<>() {
			@Override
			public Optional<TagKey<T>> unwrapKey() {
				return Optional.empty();
			}

			@Override
			public boolean contains(Holder<T> holder) {
				return holders.contains(holder);
			}
		};
	}
}

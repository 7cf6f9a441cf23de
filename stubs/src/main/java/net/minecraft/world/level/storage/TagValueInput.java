// Stand-in of the game (Minecraft) for this project: a ValueInput that reads a CompoundTag against the given registries; a value of another kind reads as missing.
package net.minecraft.world.level.storage;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueInput implements ValueInput {
	private final HolderLookup.Provider lookup;
	private final CompoundTag tag;

	private TagValueInput(HolderLookup.Provider lookup, CompoundTag tag) {
		this.lookup = lookup;
		this.tag = tag;
	}

	public static ValueInput create(ProblemReporter problemReporter, HolderLookup.Provider lookup, CompoundTag tag) {
		// The problemReporter is ignored here; the game's TagValueInput reports read errors to it.
		return new TagValueInput(lookup, tag);
	}

	private <T> Optional<T> read(String key, Class<T> type) {
		Object value = this.tag.get(key);
		// Only the exact class matches, so an Integer read as a float gives the fallback; the game
		// converts between numeric tags.
		return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
	}

	@Override
	public int getIntOr(String key, int fallback) {
		return this.read(key, Integer.class).orElse(fallback);
	}

	@Override
	public Optional<Integer> getInt(String key) {
		return this.read(key, Integer.class);
	}

	@Override
	public float getFloatOr(String key, float fallback) {
		return this.read(key, Float.class).orElse(fallback);
	}

	@Override
	public double getDoubleOr(String key, double fallback) {
		return this.read(key, Double.class).orElse(fallback);
	}

	@Override
	public String getStringOr(String key, String fallback) {
		return this.read(key, String.class).orElse(fallback);
	}

	@Override
	public Optional<String> getString(String key) {
		return this.read(key, String.class);
	}

	@Override
	public boolean getBooleanOr(String key, boolean fallback) {
		return this.read(key, Boolean.class).orElse(fallback);
	}

	@Override
	public Optional<ValueInput> child(String key) {
		return this.read(key, CompoundTag.class).map(child -> new TagValueInput(this.lookup, child));
	}

	@Override
	public ValueInputList childrenListOrEmpty(String key) {
		List<?> children = this.read(key, List.class).orElse(List.of());
		return () -> children.stream().<ValueInput>map(child -> new TagValueInput(this.lookup, (CompoundTag) child)).iterator();
	}

	@Override
	public HolderLookup.Provider lookup() {
		return this.lookup;
	}
}

// Stand-in of the game (Minecraft) for this project: a ValueOutput that fills a CompoundTag (a list of children is a list of CompoundTags).
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

public final class TagValueOutput implements ValueOutput {
	private final CompoundTag tag;

	private TagValueOutput(CompoundTag tag) {
		this.tag = tag;
	}

	public static TagValueOutput create() {
		// Takes no problem reporter, unlike the game's TagValueOutput factories, which need one.
		return new TagValueOutput(new CompoundTag());
	}

	public CompoundTag buildResult() {
		return this.tag;
	}

	@Override
	public void putInt(String key, int value) {
		this.tag.put(key, value);
	}

	@Override
	public void putFloat(String key, float value) {
		this.tag.put(key, value);
	}

	@Override
	public void putDouble(String key, double value) {
		this.tag.put(key, value);
	}

	@Override
	public void putString(String key, String value) {
		this.tag.put(key, value);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		this.tag.put(key, value);
	}

	@Override
	public ValueOutput child(String key) {
		CompoundTag child = new CompoundTag();
		this.tag.put(key, child);
		return new TagValueOutput(child);
	}

	@Override
	public ValueOutputList childrenList(String key) {
		List<CompoundTag> children = new ArrayList<>();
		this.tag.put(key, children);
		return () -> {
			CompoundTag child = new CompoundTag();
			children.add(child);
			return new TagValueOutput(child);
		};
	}
}

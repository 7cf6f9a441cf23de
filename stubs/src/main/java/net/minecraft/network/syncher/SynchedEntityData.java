// Stand-in of the game (Minecraft) for this project: entity values kept in step between the server entity and its client copy.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SynchedEntityData {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final Map<Integer, Item<?>> items;

	private SynchedEntityData(Map<Integer, Item<?>> items) {
		this.items = items;
	}

	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializers.Serializer<T> serializer) {
		// One counter serves all classes and the owner is ignored, unlike the game, which numbers
		// ids per class hierarchy.
		return new EntityDataAccessor<>(NEXT_ID.getAndIncrement());
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) {
		return (T) this.item(accessor).value;
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		Item<T> item = this.item(accessor);
		if (!value.equals(item.value)) {
			// No change hook runs on the entity, unlike the game.
			item.value = value;
			item.dirty = true;
		}
	}

	public boolean isDirty() {
		return this.items.values().stream().anyMatch(item -> item.dirty);
	}

	/** The changed values since the last call, marked clean. */
	public List<DataValue> packDirty() {
		// Gives an empty list when nothing changed, where the game gives null.
		List<DataValue> values = new ArrayList<>();
		this.items.forEach((id, item) -> {
			if (item.dirty) {
				item.dirty = false;
				values.add(new DataValue(id, item.value));
			}
		});
		return values;
	}

	public List<DataValue> packAll() {
		List<DataValue> values = new ArrayList<>();
		this.items.forEach((id, item) -> values.add(new DataValue(id, item.value)));
		return values;
	}

	@SuppressWarnings("unchecked")
	public void assignValues(List<DataValue> values) {
		for (DataValue value : values) {
			Item<Object> item = (Item<Object>) this.items.get(value.id());
			if (item != null) {
				item.value = value.value();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <T> Item<T> item(EntityDataAccessor<T> accessor) {
		Item<T> item = (Item<T>) this.items.get(accessor.id());
		if (item == null) {
			throw new IllegalArgumentException("Unknown synched data id " + accessor.id());
		}
		return item;
	}

	public record DataValue(int id, Object value) {
	}

	private static final class Item<T> {
		private T value;
		private boolean dirty;

		private Item(T value) {
			this.value = value;
		}
	}

	public static final class Builder {
		private final Map<Integer, Item<?>> items = new LinkedHashMap<>();

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			this.items.put(accessor.id(), new Item<>(value));
			return this;
		}

		public SynchedEntityData build() {
			return new SynchedEntityData(this.items);
		}
	}
}

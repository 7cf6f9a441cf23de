/*
 * Holds up to four flame instances for one owner in fixed slots. An incoming flame first refreshes
 * any slot with the same stack key, then takes the first empty slot, and otherwise replaces the
 * weakest slot if it is strictly stronger. Expired instances stay in their slot until
 * clearExpiredAt removes them, while size, views and write ignore them. Saving writes version 2
 * with one child per active slot, Slot0 to Slot3. Loading also accepts a version 1 single flame,
 * and any other version gives an empty container.
 */
package com.cynovo.flame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class FlameContainer {
	public static final int MAX_FLAMES = 4;
	private static final int SAVE_VERSION = 2;
	private final FlameInstance[] slots = new FlameInstance[MAX_FLAMES];

	public FlameApplyResult apply(int durationTicks, FlameApplication application) {
		for (int i = 0; i < MAX_FLAMES; i++) {
			FlameInstance existing = this.slots[i];
			// Matching is checked before the empty-slot search, so a key never takes two slots. An
			// expired instance with a matching key is refreshed too.
			if (existing != null && existing.stackKey().equals(application.stackKey())) {
				existing.refresh(durationTicks, application);
				return FlameApplyResult.REFRESHED;
			}
		}

		for (int i = 0; i < MAX_FLAMES; i++) {
			// Only null slots count as free. An expired slot that has not been cleared is skipped
			// here and can only be displaced below.
			if (this.slots[i] == null) {
				this.slots[i] = FlameInstance.create(durationTicks, application);
				return FlameApplyResult.ADDED;
			}
		}

		// All slots are taken: the incoming flame only displaces the weakest one if it is stronger
		int weakestSlot = 0;
		double weakestStrength = this.slots[0].instantaneousStrength();
		for (int i = 1; i < MAX_FLAMES; i++) {
			double strength = this.slots[i].instantaneousStrength();
			// The strict comparison keeps the lowest index among equally weak slots.
			if (strength < weakestStrength) {
				weakestSlot = i;
				weakestStrength = strength;
			}
		}

		FlameInstance incoming = FlameInstance.create(durationTicks, application);
		// A tie with the weakest flame is rejected, so equal strength never evicts.
		if (incoming.instantaneousStrength() <= weakestStrength) {
			return FlameApplyResult.REJECTED;
		}

		this.slots[weakestSlot] = incoming;
		return FlameApplyResult.REPLACED;
	}

	public boolean isActive() {
		return size() > 0;
	}

	public int size() {
		int count = 0;
		for (FlameInstance slot : this.slots) {
			if (slot != null && slot.isActive()) {
				count++;
			}
		}
		return count;
	}

	public List<FlameInstanceView> views() {
		List<FlameInstanceView> views = new ArrayList<>(size());
		for (FlameInstance slot : this.slots) {
			if (slot != null && slot.isActive()) {
				views.add(slot.view());
			}
		}
		// The returned list is unmodifiable and lists active instances in slot order.
		return List.copyOf(views);
	}

	public void clearAll() {
		Arrays.fill(this.slots, null);
	}

	FlameInstance instanceAt(int slot) {
		// Returns null for an empty slot. The slot must be in 0..MAX_FLAMES-1.
		return this.slots[slot];
	}

	void clearExpiredAt(int slot) {
		FlameInstance instance = this.slots[slot];
		if (instance != null && !instance.isActive()) {
			this.slots[slot] = null;
		}
	}

	void write(ValueOutput output) {
		output.putInt("Version", SAVE_VERSION);
		for (int i = 0; i < MAX_FLAMES; i++) {
			FlameInstance instance = this.slots[i];
			if (instance != null && instance.isActive()) {
				// The child name carries the slot index, so read puts each instance back in the
				// same slot.
				instance.write(output.child("Slot" + i));
			}
		}
	}

	static FlameContainer read(ValueInput input) {
		FlameContainer container = new FlameContainer();
		int version = input.getIntOr("Version", 0);
		// A version 1 save holds one flame at the top level. It goes into slot 0 if it is still
		// active.
		if (version == 1) {
			FlameInstance legacy = FlameInstance.readLegacyV1(input);
			if (legacy.isActive()) {
				container.slots[0] = legacy;
			}
			return container;
		}
		// A missing version reads as 0 and ends up here, giving an empty container.
		if (version != SAVE_VERSION) {
			return container;
		}

		for (int i = 0; i < MAX_FLAMES; i++) {
			FlameInstance instance = input.child("Slot" + i).map(FlameInstance::read).orElse(null);
			if (instance != null && instance.isActive()) {
				container.slots[i] = instance;
			}
		}
		return container;
	}
}

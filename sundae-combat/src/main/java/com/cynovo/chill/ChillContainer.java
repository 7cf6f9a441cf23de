/*
 * Holds up to four concurrent chill states in fixed slots and aggregates them. apply merges an
 * application into the slot with the same stack key; otherwise it fills a free slot, or evicts the
 * weakest state when all slots are full. Totals, the slow sum and views count only active states.
 * ChillApi drives ticking through stateAt and clearExpiredAt, and write/read persist the active
 * slots under a version tag.
 */
package com.cynovo.chill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ChillContainer {
	public static final int MAX_CHILLS = 4;
	private static final int SAVE_VERSION = 1;

	private final ChillState[] slots = new ChillState[MAX_CHILLS];

	public ChillApplyResult apply(ChillApplication application) {
		for (int slot = 0; slot < MAX_CHILLS; slot++) {
			// Purging expired states first frees their slots and stops a dead state from matching
			// the incoming key.
			clearExpiredAt(slot);
		}

		for (int slot = 0; slot < MAX_CHILLS; slot++) {
			ChillState existing = this.slots[slot];
			// A matching key refreshes that state in place and never opens a second slot for the
			// same key.
			if (existing == null || !existing.stackKey().equals(application.stackKey())) continue;
			double added = existing.apply(application);
			return new ChillApplyResult(ChillApplyResult.Status.REFRESHED, added);
		}

		ChillState incoming = new ChillState();
		double added = incoming.apply(application);
		// Applying to a fresh state first means an application that produces nothing active is
		// rejected without touching any slot.
		if (!incoming.isActive()) return ChillApplyResult.rejected();

		for (int slot = 0; slot < MAX_CHILLS; slot++) {
			if (this.slots[slot] == null) {
				this.slots[slot] = incoming;
				return new ChillApplyResult(ChillApplyResult.Status.ADDED, added);
			}
		}

		// All slots taken: replace the weakest chill only if the new one is stronger.
		int weakestSlot = 0;
		// Every slot is non-null here, because the fill loop above found no free slot.
		double weakestStrength = this.slots[0].effectStrength();
		for (int slot = 1; slot < MAX_CHILLS; slot++) {
			double strength = this.slots[slot].effectStrength();
			if (strength < weakestStrength) {
				weakestSlot = slot;
				weakestStrength = strength;
			}
		}
		// Ties go to the existing chill. For example, strengths 2, 5, 1, 4 pick slot 2; an
		// incoming strength of 1 is rejected, while 3 replaces it.
		if (incoming.effectStrength() <= weakestStrength) return ChillApplyResult.rejected();
		this.slots[weakestSlot] = incoming;
		return new ChillApplyResult(ChillApplyResult.Status.REPLACED, added);
	}

	public boolean isActive() {
		return size() > 0;
	}

	public int size() {
		int count = 0;
		for (ChillState state : this.slots) {
			if (state != null && state.isActive()) count++;
		}
		return count;
	}

	public double totalStacks() {
		double total = 0.0;
		for (ChillState state : this.slots) {
			if (state != null && state.isActive()) total += state.stacks();
		}
		return total;
	}

	public double cappedSlowAmount() {
		double total = 0.0;
		for (ChillState state : this.slots) {
			if (state != null && state.isActive()) total += state.slowAmount();
		}
		// Contributions are summed, then floored at -MAX_TOTAL_SLOW. For example, if the cap were
		// 0.5, four chills at -0.2 would give -0.5 instead of -0.8.
		return Math.max(-ChillTuning.MAX_TOTAL_SLOW, total);
	}

	public boolean isVisuallyFullyChilled() {
		return totalStacks() >= ChillTuning.MAX_STACKS;
	}

	public List<ChillStateView> views() {
		List<ChillStateView> views = new ArrayList<>(size());
		for (ChillState state : this.slots) {
			if (state != null && state.isActive()) views.add(state.view());
		}
		// Returns an unmodifiable snapshot, so callers cannot change the container through it.
		return List.copyOf(views);
	}

	public void clearAll() {
		for (int slot = 0; slot < MAX_CHILLS; slot++) this.slots[slot] = null;
	}

	ChillState stateAt(int slot) {
		return this.slots[slot];
	}

	void clearExpiredAt(int slot) {
		ChillState state = this.slots[slot];
		if (state != null && !state.isActive()) this.slots[slot] = null;
	}

	void write(ValueOutput output) {
		output.putInt("Version", SAVE_VERSION);
		for (int slot = 0; slot < MAX_CHILLS; slot++) {
			ChillState state = this.slots[slot];
			if (state != null && state.isActive()) state.write(output.child("Slot" + slot));
		}
	}

	static ChillContainer read(ValueInput input) {
		ChillContainer container = new ChillContainer();
		// An absent or different version discards every saved slot.
		if (input.getIntOr("Version", 0) != SAVE_VERSION) return container;
		for (int slot = 0; slot < MAX_CHILLS; slot++) {
			ChillState state = input.child("Slot" + slot).map(ChillState::read).orElse(null);
			// Each state keeps its saved slot index, and saved states that are inactive are
			// dropped.
			if (state != null && state.isActive()) container.slots[slot] = state;
		}
		return container;
	}
}

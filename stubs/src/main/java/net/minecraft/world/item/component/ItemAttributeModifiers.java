// Stand-in of the game (Minecraft) for this project: the attribute modifiers an item gives in its slots.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
	public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

	public ItemAttributeModifiers withModifierAdded(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
		List<Entry> entries = new ArrayList<>(this.modifiers);
		entries.add(new Entry(attribute, modifier, slot, Display.DEFAULT));
		return new ItemAttributeModifiers(List.copyOf(entries));
	}

	/** The attribute's value from the given base with every modifier of this item that applies in the slot. */
	public double compute(Holder<Attribute> attribute, double base, EquipmentSlot slot) {
		double value = base;
		for (Entry entry : this.modifiers) {
			if (entry.attribute().is(attribute) && entry.slot().test(slot)) {
				double amount = entry.modifier().amount();
				value += switch (entry.modifier().operation()) {
					case ADD_VALUE -> amount;
					case ADD_MULTIPLIED_BASE -> amount * base;
					case ADD_MULTIPLIED_TOTAL -> amount * value;
				};
			}
		}
		return value;
	}

	public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot, Display display) {
	}

	/** How a modifier line is shown; the stand-in has only the default line. */
	public enum Display {
		DEFAULT
	}
}

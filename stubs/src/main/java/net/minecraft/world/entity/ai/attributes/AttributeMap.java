// Stand-in of the game (Minecraft) for this project: an entity's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class AttributeMap {
	private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

	public AttributeInstance add(Holder<Attribute> attribute, double baseValue) {
		AttributeInstance instance = new AttributeInstance(attribute);
		instance.setBaseValue(baseValue);
		this.instances.put(attribute, instance);
		return instance;
	}

	public AttributeInstance getInstance(Holder<Attribute> attribute) {
		return this.instances.get(attribute);
	}

	public double getValue(Holder<Attribute> attribute) {
		AttributeInstance instance = this.instances.get(attribute);
		// A missing attribute yields its default here, where the game throws.
		return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
	}
}

// Stand-in of the game (Minecraft) for this project: which parts of an item's tooltip are hidden.
package net.minecraft.world.item.component;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;

public record TooltipDisplay(boolean hideTooltip, Set<DataComponentType<?>> hiddenComponents) {
	public static final TooltipDisplay DEFAULT = new TooltipDisplay(false, Set.of());

	public boolean shows(DataComponentType<?> component) {
		return !this.hideTooltip && !this.hiddenComponents.contains(component);
	}

	public TooltipDisplay withHidden(DataComponentType<?> component, boolean hidden) {
		Set<DataComponentType<?>> components = new HashSet<>(this.hiddenComponents);
		if (hidden) {
			components.add(component);
		} else {
			components.remove(component);
		}
		// Set.copyOf keeps no order of the hidden components, unlike the game's version, which
		// keeps the order they were hidden in.
		return new TooltipDisplay(this.hideTooltip, Set.copyOf(components));
	}
}

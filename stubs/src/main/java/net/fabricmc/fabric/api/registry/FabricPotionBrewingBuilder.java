// Stand-in of the loader's API library (Fabric API) for this project: the brewing event, fired while the brewing recipes are built.
package net.fabricmc.fabric.api.registry;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.world.item.alchemy.PotionBrewing;

public interface FabricPotionBrewingBuilder {
	Event<BuildCallback> BUILD = EventFactory.createArrayBacked(BuildCallback.class, listeners -> builder -> {
		for (BuildCallback listener : listeners) {
			listener.build(builder);
		}
	});

	interface BuildCallback {
		void build(PotionBrewing.Builder builder);
	}
}

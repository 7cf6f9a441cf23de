// Stand-in of the loader's API library (Fabric API) for this project: the level render events, fired by the stand-in client's level render.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class LevelRenderEvents {
	public static final Event<EndExtraction> END_EXTRACTION = EventFactory.createArrayBacked(EndExtraction.class, listeners -> context -> {
		for (EndExtraction listener : listeners) {
			listener.endExtraction(context);
		}
	});
	public static final Event<CollectSubmits> COLLECT_SUBMITS = EventFactory.createArrayBacked(CollectSubmits.class, listeners -> context -> {
		for (CollectSubmits listener : listeners) {
			listener.collectSubmits(context);
		}
	});

	private LevelRenderEvents() {
	}

	public interface EndExtraction {
		void endExtraction(LevelExtractionContext context);
	}

	public interface CollectSubmits {
		void collectSubmits(LevelRenderContext context);
	}
}

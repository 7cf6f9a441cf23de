package com.cynovo.flame;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

/**
 * Carries the flame source through synchronous damage calls.
 */
public final class FlameDamageContext {
	/**
	 * A per-thread stack lets nested run calls restore the outer source when the inner one
	 * returns.
	 */
	private static final ThreadLocal<Deque<FlameSource>> SOURCES = new ThreadLocal<>();

	private FlameDamageContext() {
	}

	/**
	 * Delivers damage while exposing the currently ticking source.
	 *
	 * @param source source to expose during delivery
	 * @param damageCall ordinary living-damage path
	 * @return whether damage was applied
	 */
	public static boolean run(FlameSource source, BooleanSupplier damageCall) {
		Deque<FlameSource> sources = SOURCES.get();
		if (sources == null) {
			sources = new ArrayDeque<>();
			SOURCES.set(sources);
		}
		sources.push(source);
		try {
			return damageCall.getAsBoolean();
		} finally {
			// The source is popped even if damageCall throws. The thread-local is removed once
			// empty, so no deque stays on the thread.
			sources.pop();
			if (sources.isEmpty()) {
				SOURCES.remove();
			}
		}
	}

	/**
	 * Provides the flame source of the damage call currently in progress.
	 *
	 * @return current source, or {@code null}
	 */
	public static FlameSource currentSource() {
		Deque<FlameSource> sources = SOURCES.get();
		// Null outside any run call.
		return sources == null ? null : sources.peek();
	}
}

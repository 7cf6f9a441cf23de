// Stand-in of the loader's API library (Fabric API) for this project: an event: callbacks registered in order, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
	private final Class<T> type;
	private final Function<T[], T> invokerFactory;
	private final List<T> listeners = new ArrayList<>();
	private T invoker;

	Event(Class<T> type, Function<T[], T> invokerFactory) {
		this.type = type;
		this.invokerFactory = invokerFactory;
		this.update();
	}

	public synchronized void register(T listener) {
		this.listeners.add(listener);
		this.update();
	}

	public T invoker() {
		return this.invoker;
	}

	@SuppressWarnings("unchecked")
	private void update() {
		this.invoker = this.invokerFactory.apply(this.listeners.toArray((T[]) Array.newInstance(this.type, 0)));
	}
}

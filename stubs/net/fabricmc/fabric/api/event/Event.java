// Stand-in for the host: Fabric API's Event, whose invoker calls every registered listener.
package net.fabricmc.fabric.api.event;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
	private final List<T> listeners = new CopyOnWriteArrayList<>();
	private final T invoker;

	/** Host side: invokerFactory builds the invoker over the live list of listeners. */
	public Event(Function<List<T>, T> invokerFactory) {
		this.invoker = invokerFactory.apply(Collections.unmodifiableList(this.listeners));
	}

	public T invoker() {
		return this.invoker;
	}

	public void register(T listener) {
		this.listeners.add(listener);
	}

	/** Host side: the listeners registered so far. */
	public List<T> listeners() {
		return Collections.unmodifiableList(this.listeners);
	}
}

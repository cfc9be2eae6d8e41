// Stand-in for the host: Minecraft's Registry (class_2378), a plain map from id to value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();

	/** A second value under one id is refused, as the game's frozen registries refuse it. */
	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		if (registry.entries.putIfAbsent(id, value) != null) {
			throw new IllegalStateException("Duplicate registration for " + id);
		}
		return value;
	}

	/** Host side: the value under id, or null. */
	public T get(class_2960 id) {
		return this.entries.get(id);
	}

	/** Host side: the id a value was registered under, or null. */
	public class_2960 getKey(T value) {
		for (Map.Entry<class_2960, T> entry : this.entries.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}
}

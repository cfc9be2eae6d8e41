// Stand-in for the host: Minecraft's Block (class_2248) with its tags, collision and replaceability.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_2248 {
	final Set<class_6862<class_2248>> tags;
	/** Full-block collision and a sturdy top face, or no collision at all. */
	final boolean solid;
	final boolean replaceable;
	/** One state per property values, so states compare by reference as in the game. */
	private final Map<Map<class_2754<?>, Enum<?>>, class_2680> states = new HashMap<>();
	private final class_2680 defaultState;

	public class_2248(boolean solid, boolean replaceable, Set<class_6862<class_2248>> tags) {
		this(solid, replaceable, tags, Map.of());
	}

	protected class_2248(boolean solid, boolean replaceable, Set<class_6862<class_2248>> tags, Map<class_2754<?>, Enum<?>> defaults) {
		this.solid = solid;
		this.replaceable = replaceable;
		this.tags = tags;
		this.defaultState = this.stateFor(defaults);
	}

	public class_2680 method_9564() {
		return this.defaultState;
	}

	class_2680 stateFor(Map<class_2754<?>, Enum<?>> values) {
		return this.states.computeIfAbsent(Map.copyOf(values), v -> new class_2680(this, v));
	}
}

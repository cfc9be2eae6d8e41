// Stand-in for the host: Minecraft's SynchedEntityData (class_2945) and its Builder (class_9222).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2945 {
	private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

	private final Map<class_2940<?>, Object> values;

	private class_2945(Map<class_2940<?>, Object> values) {
		this.values = values;
	}

	public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) {
		// Ids are counted per owner class alone, starting at 0, where the game continues from the
		// ids of the owner's superclasses and rejects ids above 254.
		int id = NEXT_ID.merge(owner, 1, Integer::sum) - 1;
		return new class_2940<>(id, serializer);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_12789(class_2940<T> accessor) {
		if (!this.values.containsKey(accessor)) {
			throw new IllegalStateException("Entity data " + accessor.id() + " was not defined");
		}
		return (T) this.values.get(accessor);
	}

	public <T> void method_12778(class_2940<T> accessor, T value) {
		this.method_12789(accessor);
		this.values.put(accessor, value);
	}

	/** Host side: copies every value into another entity's data (the client copy). */
	public void copyTo(class_2945 other) {
		other.values.putAll(this.values);
	}

	public static final class class_9222 {
		private final Map<class_2940<?>, Object> values = new HashMap<>();

		public class_9222(class_1297 entity) {
		}

		public <T> class_9222 method_56912(class_2940<T> accessor, T value) {
			this.values.put(accessor, value);
			return this;
		}

		/** Host side: build */
		public class_2945 build() {
			return new class_2945(this.values);
		}
	}
}

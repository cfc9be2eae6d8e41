// Stand-in for the host: Minecraft's BlockState (class_2680), with BlockStateBase and StateHolder members.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2680 {
	private final class_2248 block;
	private final Map<class_2754<?>, Enum<?>> values;

	class_2680(class_2248 block, Map<class_2754<?>, Enum<?>> values) {
		this.block = block;
		this.values = values;
	}

	/** Host side: getBlock. */
	public class_2248 getBlock() {
		return this.block;
	}

	/** Host side: the property values. */
	public Map<class_2754<?>, Enum<?>> getValues() {
		return this.values;
	}

	public boolean method_26164(class_6862<class_2248> tag) {
		return this.block.tags.contains(tag);
	}

	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	/**
	 * Only field_10124 counts as air here, where the game also counts cave air and void air.
	 */
	public boolean method_26215() {
		return this.block == class_2246.field_10124;
	}

	public boolean method_45474() {
		return this.block.replaceable;
	}

	/**
	 * Every block but field_10124 gives MODEL here, where the game asks the block, and liquids,
	 * for one, answer INVISIBLE.
	 */
	public class_2464 method_26217() {
		return this.method_26215() ? class_2464.field_11455 : class_2464.field_11458;
	}

	public class_265 method_26220(class_1937 level, class_2338 pos) {
		return this.block.solid ? class_265.BLOCK : class_265.EMPTY;
	}

	public boolean method_26206(class_1937 level, class_2338 pos, class_2350 face) {
		return this.block.solid;
	}

	public boolean method_28498(class_2754<?> property) {
		return this.values.containsKey(property);
	}

	public <T extends Enum<T>> T method_11654(class_2754<T> property) {
		Enum<?> value = this.values.get(property);
		if (value == null) {
			throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist");
		}
		@SuppressWarnings("unchecked")
		T typed = (T) value;
		return typed;
	}

	public <T extends Enum<T>, V extends T> class_2680 method_11657(class_2754<T> property, V value) {
		if (!this.values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property.getName() + " as it does not exist");
		}
		Map<class_2754<?>, Enum<?>> next = new HashMap<>(this.values);
		next.put(property, value);
		return this.block.stateFor(next);
	}

	@Override
	public String toString() {
		return class_7923.field_41175.getKey(this.block) + (this.values.isEmpty() ? "" : this.values.toString());
	}
}

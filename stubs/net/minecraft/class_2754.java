// Stand-in for the host: Minecraft's EnumProperty (class_2754), a block state property over an enum.
package net.minecraft;

public final class class_2754<T extends Enum<T>> {
	private final String name;
	private final Class<T> type;

	public class_2754(String name, Class<T> type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	/** Host side: the value whose serialized name (toString) is given, or null. */
	public T parse(String value) {
		for (T candidate : this.type.getEnumConstants()) {
			if (candidate.toString().equals(value)) {
				return candidate;
			}
		}
		return null;
	}
}

// Stand-in for the host: Minecraft's NbtUtils (class_2512), block states as Name and Properties.
package net.minecraft;

import java.util.Map;

public final class class_2512 {
	private class_2512() {
	}

	public static class_2487 method_10686(class_2680 state) {
		class_2487 tag = new class_2487();
		tag.method_10582("Name", String.valueOf(class_7923.field_41175.getKey(state.getBlock())));
		if (!state.getValues().isEmpty()) {
			class_2487 properties = new class_2487();
			for (Map.Entry<class_2754<?>, Enum<?>> entry : state.getValues().entrySet()) {
				properties.method_10582(entry.getKey().getName(), entry.getValue().toString());
			}
			tag.method_10566("Properties", properties);
		}
		return tag;
	}

	/** An unknown name reads as air; unknown properties or values are skipped. */
	public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 tag) {
		if (!tag.method_10573("Name", class_2520.STRING)) {
			return class_2246.field_10124.method_9564();
		}
		class_2248 block = blocks.get(class_2960.parse(tag.method_10558("Name"))).orElse(null);
		if (block == null) {
			return class_2246.field_10124.method_9564();
		}
		class_2680 state = block.method_9564();
		class_2487 properties = tag.method_10562("Properties");
		for (class_2754<?> property : state.getValues().keySet()) {
			state = withValue(state, property, properties.method_10558(property.getName()));
		}
		return state;
	}

	private static <T extends Enum<T>> class_2680 withValue(class_2680 state, class_2754<T> property, String value) {
		T parsed = property.parse(value);
		return parsed == null ? state : state.method_11657(property, parsed);
	}
}

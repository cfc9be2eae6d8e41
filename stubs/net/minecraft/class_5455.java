// Stand-in for the host: Minecraft's RegistryAccess (class_5455); it serves the block registry.
package net.minecraft;

import java.util.Optional;

public final class class_5455 {
	public static final class_5455 BUILTIN = new class_5455();

	private class_5455() {
	}

	@SuppressWarnings("unchecked")
	public <T> class_7871<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
		if (!key.equals(class_7924.field_41254)) {
			throw new IllegalStateException("Missing registry: " + key.location());
		}
		return id -> Optional.ofNullable((T) class_7923.field_41175.get(id));
	}
}

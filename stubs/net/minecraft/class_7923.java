// Stand-in for the host: Minecraft's BuiltInRegistries (class_7923).
package net.minecraft;

public final class class_7923 {
	/** ENTITY_TYPE */
	public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
	/** SOUND_EVENT */
	public static final class_2378<class_3414> field_41172 = new class_2378<>();
	/** BLOCK */
	public static final class_2378<class_2248> field_41175 = new class_2378<>();

	private class_7923() {
	}
}

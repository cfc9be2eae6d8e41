// Stand-in for the host: Minecraft's EntityDataSerializers (class_2943).
package net.minecraft;

public final class class_2943 {
	/** FLOAT */
	public static final class_2941<Float> field_13320 = new class_2941<>();
	/** DIRECTION */
	public static final class_2941<class_2350> field_13321 = new class_2941<>();

	private class_2943() {
	}
}

// Stand-in for the host: Minecraft's Mth (class_3532).
package net.minecraft;

public final class class_3532 {
	private class_3532() {
	}

	public static int method_15357(double value) {
		return (int) Math.floor(value);
	}

	public static float method_15363(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double method_16436(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static float method_16439(float delta, float start, float end) {
		return start + delta * (end - start);
	}
}

// Stand-in for the host: Minecraft's Direction (class_2350) and Direction.Axis (class_2351).
package net.minecraft;

public enum class_2350 {
	/** DOWN */
	field_11033(0, 0, -1),
	/** UP */
	field_11036(0, 0, -1),
	/** NORTH */
	field_11043(0, -1, 2),
	/** SOUTH */
	field_11035(0, 1, 0),
	/** WEST */
	field_11039(-1, 0, 1),
	/** EAST */
	field_11034(1, 0, 3);

	private static final class_2350[] BY_2D = {field_11035, field_11039, field_11043, field_11034};

	/**
	 * No Y step exists here, while the game's Direction also has getStepY, giving -1 for DOWN and
	 * 1 for UP.
	 */
	private final int stepX;
	private final int stepZ;
	private final int data2d;

	class_2350(int stepX, int stepZ, int data2d) {
		this.stepX = stepX;
		this.stepZ = stepZ;
		this.data2d = data2d;
	}

	public int method_10148() {
		return this.stepX;
	}

	public int method_10165() {
		return this.stepZ;
	}

	public int method_10161() {
		return this.data2d;
	}

	public static class_2350 method_10139(int value) {
		return BY_2D[Math.abs(value % 4)];
	}

	public static class_2350 method_10150(double yaw) {
		return method_10139(class_3532.method_15357(yaw / 90.0 + 0.5) & 3);
	}

	public enum class_2351 {
		/** X */
		field_11048("x"),
		/** Y */
		field_11052("y"),
		/** Z */
		field_11051("z");

		private final String name;

		class_2351(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return this.name;
		}
	}
}

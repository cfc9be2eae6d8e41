// Stand-in for the host: Minecraft's Vec3 (class_243).
package net.minecraft;

public final class class_243 {
	/** ZERO */
	public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);

	public final double field_1352;
	public final double field_1351;
	public final double field_1350;

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1351 = y;
		this.field_1350 = z;
	}

	public static class_243 method_24953(class_2338 pos) {
		return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
	}

	public class_243 method_1019(class_243 other) {
		return this.method_1031(other.field_1352, other.field_1351, other.field_1350);
	}

	public class_243 method_1031(double x, double y, double z) {
		return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
	}

	public double method_1022(class_243 other) {
		return Math.sqrt(this.method_1031(-other.field_1352, -other.field_1351, -other.field_1350).method_1027());
	}

	public double method_1027() {
		return this.field_1352 * this.field_1352 + this.field_1351 * this.field_1351 + this.field_1350 * this.field_1350;
	}

	@Override
	public boolean equals(Object other) {
		// Uses == here, so NaN never matches and -0.0 equals 0.0, unlike the game's
		// Double.compare.
		return other instanceof class_243 vec && vec.field_1352 == this.field_1352 && vec.field_1351 == this.field_1351 && vec.field_1350 == this.field_1350;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(this.field_1352) * 961 + Double.hashCode(this.field_1351) * 31 + Double.hashCode(this.field_1350);
	}

	@Override
	public String toString() {
		// Two decimals here; the game's Vec3 prints full doubles.
		return String.format("(%.2f, %.2f, %.2f)", this.field_1352, this.field_1351, this.field_1350);
	}
}

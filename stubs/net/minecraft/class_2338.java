// Stand-in for the host: Minecraft's BlockPos (class_2338), with the Vec3i members it inherits.
package net.minecraft;

public final class class_2338 {
	private final int x;
	private final int y;
	private final int z;

	public class_2338(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
	}

	/** Host side: fromLong, the inverse of method_10063 (each field sign-extended). */
	public static class_2338 of(long packed) {
		return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public int method_10263() {
		return this.x;
	}

	public int method_10264() {
		return this.y;
	}

	public int method_10260() {
		return this.z;
	}

	public long method_10063() {
		return ((long) this.x & 0x3FFFFFFL) << 38 | ((long) this.z & 0x3FFFFFFL) << 12 | (long) this.y & 0xFFFL;
	}

	public class_2338 method_10095() {
		return new class_2338(this.x, this.y, this.z - 1);
	}

	public class_2338 method_10072() {
		return new class_2338(this.x, this.y, this.z + 1);
	}

	public class_2338 method_10078() {
		return new class_2338(this.x + 1, this.y, this.z);
	}

	public class_2338 method_10067() {
		return new class_2338(this.x - 1, this.y, this.z);
	}

	public class_2338 method_10084() {
		return new class_2338(this.x, this.y + 1, this.z);
	}

	public class_2338 method_10074() {
		return new class_2338(this.x, this.y - 1, this.z);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2338 pos && pos.x == this.x && pos.y == this.y && pos.z == this.z;
	}

	@Override
	public int hashCode() {
		return (this.y + this.z * 31) * 31 + this.x;
	}

	@Override
	public String toString() {
		// Prints (x, y, z) here; the game's Vec3i prints BlockPos{x=…, y=…, z=…}.
		return "(" + this.x + ", " + this.y + ", " + this.z + ")";
	}
}

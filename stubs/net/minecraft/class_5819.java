// Stand-in for the host: Minecraft's RandomSource (class_5819) over java.util.Random.
package net.minecraft;

import java.util.Random;

public final class class_5819 {
	private final Random random;

	private class_5819(Random random) {
		this.random = random;
	}

	public static class_5819 method_43047() {
		return new class_5819(new Random());
	}

	public float method_43057() {
		return this.random.nextFloat();
	}
}

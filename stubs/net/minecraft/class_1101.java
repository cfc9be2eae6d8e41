// Stand-in for the host: Minecraft's AbstractTickableSoundInstance (class_1101).
package net.minecraft;

public abstract class class_1101 extends class_1102 {
	private boolean stopped;

	protected class_1101(class_3414 sound, class_3419 source, class_5819 random) {
		super(sound, source, random);
	}

	protected final void method_24876() {
		this.stopped = true;
	}

	public boolean method_4793() {
		return this.stopped;
	}

	public abstract void method_16896();
}

// Stand-in for the host: Minecraft's AbstractSoundInstance (class_1102); no audio, only its values.
package net.minecraft;

public abstract class class_1102 {
	private final class_3414 sound;
	/** volume */
	protected float field_5442 = 1.0f;
	/** pitch */
	protected float field_5441 = 1.0f;
	protected double field_5439;
	protected double field_5450;
	protected double field_5449;
	/** looping */
	protected boolean field_5446;
	/** delay */
	protected int field_5451;

	/**
	 * Source and random are ignored here; the game stores both.
	 */
	protected class_1102(class_3414 sound, class_3419 source, class_5819 random) {
		this.sound = sound;
	}

	/** Host side: the sound event. */
	public class_3414 getSound() {
		return this.sound;
	}

	/** Host side: getVolume */
	public float getVolume() {
		return this.field_5442;
	}

	/** Host side: the position it plays at. */
	public class_243 getPosition() {
		return new class_243(this.field_5439, this.field_5450, this.field_5449);
	}

	/** Host side: isLooping */
	public boolean isLooping() {
		return this.field_5446;
	}
}

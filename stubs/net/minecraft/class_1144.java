// Stand-in for the host: Minecraft's SoundManager (class_1144): keeps what plays, ticks tickable
// sounds and drops stopped ones. No audio.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
	private final List<class_1102> playing = new ArrayList<>();

	public void method_4873(class_1102 sound) {
		this.playing.add(sound);
	}

	/** Host side: what plays now. */
	public List<class_1102> playing() {
		return this.playing;
	}

	/** Host side: one client tick; a sound that is not tickable plays once. */
	public void tick() {
		for (class_1102 sound : List.copyOf(this.playing)) {
			if (sound instanceof class_1101 tickable && !tickable.method_4793()) {
				tickable.method_16896();
			}
		}
		this.playing.removeIf(sound -> !(sound instanceof class_1101 tickable) || tickable.method_4793());
	}
}

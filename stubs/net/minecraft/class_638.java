// Stand-in for the host: Minecraft's ClientLevel (class_638): the client's entity copies and the
// sounds it plays.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
	/** Host side: each sound played through method_8486. */
	public final List<PlayedSound> playedSounds = new ArrayList<>();

	@Override
	public boolean method_8608() {
		return true;
	}

	@Override
	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean distanceDelay) {
		// distanceDelay is ignored here, where the game plays a far sound later when it is set.
		this.playedSounds.add(new PlayedSound(sound, new class_243(x, y, z), volume, pitch));
	}

	/** Host side: drops an entity copy; it reads as removed. */
	public void removeEntity(int id) {
		class_1297 entity = this.entities.remove(id);
		if (entity != null) {
			entity.method_31472();
		}
	}

	public record PlayedSound(class_3414 sound, class_243 pos, float volume, float pitch) {
	}
}

// Stand-in for the host: Minecraft's Level (class_1937): blocks in a map, air where absent.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
	/** random */
	public final class_5819 field_9229 = class_5819.method_43047();
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
	/** Host side: the states of the blocks destroyed with drops, in order. */
	public final List<class_2680> drops = new ArrayList<>();

	public abstract boolean method_8608();

	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = this.blocks.get(pos);
		return state == null ? class_2246.field_10124.method_9564() : state;
	}

	/**
	 * Flags are ignored here, so no neighbour updates happen.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		if (!this.method_24794(pos)) {
			return false;
		}
		if (state.method_26215()) {
			this.blocks.remove(pos);
		} else {
			this.blocks.put(pos, state);
		}
		return true;
	}

	public boolean method_24794(class_2338 pos) {
		// Only height is checked here; the game also bounds x and z.
		return pos.method_10264() >= -64 && pos.method_10264() < 320;
	}

	public boolean method_22352(class_2338 pos, boolean drop) {
		class_2680 state = this.method_8320(pos);
		if (state.method_26215()) {
			return false;
		}
		if (drop) {
			this.drops.add(state);
		}
		// Leaves air even where the game would leave water.
		return this.method_8652(pos, class_2246.field_10124.method_9564(), 3);
	}

	public boolean method_8649(class_1297 entity) {
		this.entities.put(entity.method_5628(), entity);
		return true;
	}

	public class_1297 method_8469(int id) {
		return this.entities.get(id);
	}

	/** Host side: the entities in this level. */
	public Collection<class_1297> entities() {
		return this.entities.values();
	}

	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean distanceDelay) {
	}
}

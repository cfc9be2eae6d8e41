// Stand-in for the host: Fabric API's PayloadTypeRegistry, each payload type's codec by id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
	private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>();

	private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

	private PayloadTypeRegistry() {
	}

	public static PayloadTypeRegistry<class_2540> playS2C() {
		return PLAY_S2C;
	}

	/**
	 * Returns nothing here; Fabric API's register returns the type-and-codec pair.
	 */
	public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
		if (this.codecs.putIfAbsent(type.comp_2242(), codec) != null) {
			throw new IllegalArgumentException("Packet type " + type.comp_2242() + " is already registered!");
		}
	}

	/** Host side: the codec registered for an id, or null. */
	public class_9139<? super B, ? extends class_8710> get(class_2960 id) {
		return this.codecs.get(id);
	}
}

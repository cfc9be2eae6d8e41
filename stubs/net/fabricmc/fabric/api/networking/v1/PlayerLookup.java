// Stand-in for the host: Fabric API's PlayerLookup.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
	private PlayerLookup() {
	}

	/** The players whose clients hold a copy of the entity now. */
	public static Collection<class_3222> tracking(class_1297 entity) {
		// Off a server level this gives an empty list; Fabric API throws.
		return entity.method_37908() instanceof class_3218 level ? List.copyOf(level.trackingPlayers(entity)) : List.of();
	}

	public static Collection<class_3222> around(class_3218 level, class_243 pos, double radius) {
		return level.players().stream().filter(player -> player.method_19538().method_1022(pos) <= radius).toList();
	}
}

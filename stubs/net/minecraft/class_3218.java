// Stand-in for the host: Minecraft's ServerLevel (class_3218): ticks its entities and keeps each
// player's client copies of them, as the game's entity tracking does.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_3218 extends class_1937 {
	private final List<class_3222> players = new ArrayList<>();
	private final Map<class_1297, Set<class_3222>> tracking = new HashMap<>();
	private long tickCount;

	@Override
	public boolean method_8608() {
		return false;
	}

	/** Host side: a player joins this level. */
	public void addPlayer(class_3222 player) {
		this.players.add(player);
	}

	/** Host side: the players in this level. */
	public List<class_3222> players() {
		return this.players;
	}

	/** Host side: the players tracking an entity now. */
	public Set<class_3222> trackingPlayers(class_1297 entity) {
		return this.tracking.getOrDefault(entity, Set.of());
	}

	/** Host side: one server tick, then tracking of each entity by each player. */
	public void tick() {
		this.tickCount++;
		for (class_1297 entity : List.copyOf(this.entities.values())) {
			if (!entity.method_31481()) {
				entity.method_5773();
			}
		}
		for (class_1297 entity : List.copyOf(this.entities.values())) {
			Set<class_3222> seenBy = this.tracking.computeIfAbsent(entity, e -> new LinkedHashSet<>());
			if (entity.method_31481()) {
				this.entities.remove(entity.method_5628());
				this.tracking.remove(entity);
				seenBy.forEach(player -> untrack(entity, player));
				continue;
			}
			for (class_3222 player : this.players) {
				this.track(entity, player, seenBy);
			}
		}
	}

	private void track(class_1297 entity, class_3222 player, Set<class_3222> seenBy) {
		class_638 clientLevel = player.client == null ? null : player.client.field_1687;
		double dx = entity.method_23317() - player.method_23317();
		double dz = entity.method_23321() - player.method_23321();
		int range = entity.getType().trackingRange();
		// Only the horizontal distance against the type's range counts here, where the game also
		// caps the range by the player's view distance and needs the entity's chunk to be sent to
		// that player.
		boolean inRange = clientLevel != null && dx * dx + dz * dz <= (double) range * range;
		class_1297 copy = clientLevel == null ? null : clientLevel.method_8469(entity.method_5628());
		if (!inRange) {
			if (seenBy.remove(player)) {
				untrack(entity, player);
			}
		} else if (seenBy.add(player)) {
			copy = entity.getType().create(clientLevel);
			copy.setId(entity.method_5628());
			copy.method_33574(entity.method_19538());
			entity.getEntityData().copyTo(copy.getEntityData());
			clientLevel.method_8649(copy);
			entity.method_5837(player);
		} else if (copy != null && this.tickCount % entity.getType().updateInterval() == 0) {
			copy.method_33574(entity.method_19538());
			entity.getEntityData().copyTo(copy.getEntityData());
		}
	}

	private static void untrack(class_1297 entity, class_3222 player) {
		if (player.client != null && player.client.field_1687 != null) {
			player.client.field_1687.removeEntity(entity.method_5628());
		}
	}
}

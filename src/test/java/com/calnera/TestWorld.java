/*
 * Builds the world every test runs in: a grass floor at y 63, one server player linked to its own
 * client, and helpers that place blocks, grow an oak, fire the block-break hook and tick a felled
 * tree to rest. The mod is launched once, before the first instance, and each instance gets its
 * own level, players and axe.
 */
package com.calnera;

import com.calnera.tree.RigidTreeEntity;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.Knot;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** A grass world with one connected player and its client, after the mod has started (once a JVM). */
public final class TestWorld {
	static {
		try {
			Knot.launch();
		} catch (Exception e) {
			// A static initializer cannot throw a checked exception, so a failed launch is
			// rethrown unchecked and the class fails to load.
			throw new IllegalStateException(e);
		}
	}

	public final class_3218 level = new class_3218();
	public final class_310 client;
	public final class_3222 player;
	public final class_1799 axe = new class_1799(new class_1743(59));

	public TestWorld() {
		for (int x = -16; x <= 16; x++) {
			for (int z = -16; z <= 16; z++) {
				this.set(x, 63, z, class_2246.field_10219.method_9564());
			}
		}
		// (0.5, -7.5) is eight blocks north of the origin, where oak and fell put the trunk.
		this.client = this.join(0.5, -7.5);
		this.player = this.level.players().get(0);
		this.player.setMainHandItem(this.axe);
	}

	/** A player at (x, 64, z) facing south, and its client with its own level and local player there. */
	public class_310 join(double x, double z) {
		class_310 client = new class_310();
		client.field_1687 = new class_638();
		client.field_1724 = new class_746(client.field_1687);
		class_3222 player = new class_3222(this.level);
		player.client = client;
		player.method_5814(x, 64.0, z);
		// The client's own player is placed as well, because client-side effects such as the
		// camera shake read its position rather than the server player's.
		client.field_1724.method_5814(x, 64.0, z);
		this.level.addPlayer(player);
		return client;
	}

	public void set(int x, int y, int z, class_2680 state) {
		this.level.method_8652(new class_2338(x, y, z), state, 3);
	}

	/** A 5-log oak trunk from (x, 64, z) with 65 leaves around its top. */
	public void oak(int x, int z, int leaves) {
		for (int y = 66; y <= 69; y++) {
			int radius = y < 68 ? 2 : 1;
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					// leaves counts down in placement order, so a small budget fills only the
					// first spots: 5 fills just the dx = -2 row of y 66, while 68 or more fills
					// every spot.
					if (leaves-- > 0) {
						this.set(x + dx, y, z + dz, class_2246.field_10503.method_9564());
					}
				}
			}
		}
		// Logs go in last and overwrite the leaves at (x, 66..68, z), so a full oak has 65 leaves,
		// or 70 blocks with its 5 logs.
		for (int y = 64; y <= 68; y++) {
			this.set(x, y, z, class_2246.field_10431.method_9564());
		}
	}

	public boolean breakBlock(class_2338 pos) {
		// Runs the BEFORE hook as the game does before a break, with no block entity. It never
		// removes the block itself; true means the break would go ahead.
		return PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(this.level, this.player, pos, this.level.method_8320(pos), null);
	}

	/** Fells a full oak at the origin, the player facing along yaw. */
	public RigidTreeEntity fell(float yaw) {
		this.oak(0, 0, 100);
		this.player.method_36456(yaw);
		this.breakBlock(new class_2338(0, 64, 0));
		return (RigidTreeEntity) this.level.entities().iterator().next();
	}

	/** Server ticks until the tree has removed itself (at most 200). */
	public void settle(RigidTreeEntity tree) {
		// The 200-tick cap stops a tree that never removes itself from hanging the test.
		for (int i = 0; i < 200 && !tree.method_31481(); i++) {
			this.level.tick();
		}
	}
}

// Example host: plays the game's part for `mvn -q compile exec:java` and no more. It starts the mod
// from fabric.mod.json, builds a small world with one oak, connects a player and its client, breaks
// the lowest log with an axe as the game does, then runs server tick, client tick and a render frame
// each tick until the tree has landed, printing what the game sees.
package example;

import com.calnera.network.TreeDataPayload;
import com.calnera.network.TreeImpactPayload;
import com.calnera.tree.RigidTreeEntity;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.Knot;
import net.minecraft.class_1102;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2465;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ExampleHost {
	private static final class_2338 TRUNK = new class_2338(0, 64, 0);
	private static final String[] DIRECTIONS = {"south", "west", "north", "east"};

	private ExampleHost() {
	}

	public static void main(String[] args) throws Exception {
		Knot.launch();

		class_3218 level = new class_3218();
		buildWorld(level);
		class_310 client = new class_310();
		client.field_1687 = new class_638();
		client.field_1724 = new class_746(client.field_1687);
		class_3222 player = new class_3222(level);
		player.client = client;
		level.addPlayer(player);
		// About 8 blocks north of the trunk, facing south toward it (yaw 0).
		for (class_1657 each : new class_1657[] {player, client.field_1724}) {
			each.method_5814(0.5, 64.0, -7.5);
			each.method_36456(0.0f);
		}
		class_1799 axe = new class_1799(new class_1743(59));
		player.setMainHandItem(axe);

		class_2680 state = level.method_8320(TRUNK);
		boolean goesAhead = PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, TRUNK, state, null);
		if (goesAhead) {
			level.method_22352(TRUNK, true);
		}
		System.out.println("Break of the lowest log at " + TRUNK + ": " + (goesAhead ? "went ahead as a normal break" : "cancelled by the mod"));
		RigidTreeEntity tree = (RigidTreeEntity) level.entities().stream().findFirst().orElse(null);
		if (tree == null) {
			System.out.println("No falling tree was spawned.");
			return;
		}
		System.out.println("Entity: falling tree #" + tree.method_5628() + " at " + tree.method_19538() + ", falling "
			+ DIRECTIONS[tree.getFallDirection().method_10161()] + ", " + tree.getBlocksForRender().size() + " blocks");

		int seenPayloads = 0;
		float lastVolume = -1.0f;
		float baseYaw = client.field_1724.method_36454();
		float basePitch = client.field_1724.method_36455();
		int tick = 0;
		boolean settling = true;
		boolean removedSeen = false;
		for (; tick < 400 && settling; tick++) {
			level.tick();
			client.tick();
			// Each loop runs one server tick, one client tick and one frame at a fixed partial
			// tick of 0.5, whereas the game renders frames at their own rate with a partial tick
			// that changes from frame to frame.
			client.render(0.5f);
			for (; seenPayloads < client.receivedPayloads.size(); seenPayloads++) {
				class_8710 payload = client.receivedPayloads.get(seenPayloads);
				if (payload instanceof TreeDataPayload data) {
					System.out.println("tick " + tick + ": client got tree_data for #" + data.entityId() + " with "
						+ data.data().method_10554("Blocks", 10).size() + " blocks");
				} else if (payload instanceof TreeImpactPayload impact) {
					System.out.printf("tick %d: client got tree_impact for #%d at %s, strength %.2f%n", tick, impact.entityId(), impact.pos(), impact.strength());
				}
			}
			for (class_1102 sound : client.method_1483().playing()) {
				if (lastVolume < 0.0f) {
					System.out.printf("tick %d: falling sound %s%s starts at %s%n", tick, sound.getSound().location(),
						sound.isLooping() ? " (looping)" : "", sound.getPosition());
				}
				if (sound.getVolume() != lastVolume) {
					lastVolume = sound.getVolume();
					System.out.printf("tick %d: falling sound volume %.2f%n", tick, lastVolume);
				}
			}
			if (client.method_1483().playing().isEmpty() && lastVolume >= 0.0f) {
				System.out.println("tick " + tick + ": falling sound stopped");
				lastVolume = -1.0f;
			}
			float yawShake = client.field_1724.method_36454() - baseYaw;
			float pitchShake = client.field_1724.method_36455() - basePitch;
			boolean shaking = yawShake != 0.0f || pitchShake != 0.0f;
			if (shaking) {
				System.out.printf("tick %d: camera shake yaw %+.3f, pitch %+.3f%n", tick, yawShake, pitchShake);
			}
			for (class_638.PlayedSound sound : client.field_1687.playedSounds) {
				System.out.printf("tick %d: impact sound %s at %s, volume %.2f, pitch %.2f%n", tick, sound.sound().location(), sound.pos(), sound.volume(), sound.pitch());
			}
			client.field_1687.playedSounds.clear();
			if (tick % 5 == 0 && client.field_1687.method_8469(tree.method_5628()) instanceof RigidTreeEntity copy) {
				System.out.printf("tick %d: client copy at angle %.3f rad, the frame drew %d blocks%n", tick, copy.getRenderAngle(0.5f),
					client.blockRenderDispatcher.drawn.size());
			}
			if (tree.method_31481() && level.method_8469(tree.method_5628()) == null && !removedSeen) {
				removedSeen = true;
				System.out.println("tick " + tick + ": falling tree placed its blocks and removed itself");
			}
			settling = !removedSeen || shaking || !client.method_1483().playing().isEmpty();
		}
		System.out.printf("tick %d: camera back at yaw %.3f, pitch %.3f%n", tick, client.field_1724.method_36454(), client.field_1724.method_36455());
		printPlacedTree(level);
		System.out.println("Dropped: " + level.drops);
		System.out.println("Axe damage: " + axe.getDamageValue() + " of " + axe.method_7909().getMaxDamage());
	}

	/** Grass ground with a dandelion south of the trunk, and one oak: a 5-log trunk and its leaves. */
	private static void buildWorld(class_3218 level) {
		for (int x = -12; x <= 12; x++) {
			for (int z = -12; z <= 12; z++) {
				level.method_8652(new class_2338(x, 63, z), class_2246.field_10219.method_9564(), 3);
			}
		}
		level.method_8652(new class_2338(0, 64, 4), class_2246.field_10182.method_9564(), 3);
		for (int y = 66; y <= 69; y++) {
			int radius = y < 68 ? 2 : 1;
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					level.method_8652(new class_2338(x, y, z), class_2246.field_10503.method_9564(), 3);
				}
			}
		}
		for (int y = 64; y <= 68; y++) {
			level.method_8652(new class_2338(0, y, 0), class_2246.field_10431.method_9564(), 3);
		}
	}

	private static void printPlacedTree(class_3218 level) {
		StringBuilder logs = new StringBuilder();
		int leaves = 0;
		for (int x = -12; x <= 12; x++) {
			for (int y = 60; y <= 75; y++) {
				for (int z = -12; z <= 12; z++) {
					class_2680 state = level.method_8320(new class_2338(x, y, z));
					if (state.method_26164(class_3481.field_15475)) {
						logs.append(' ').append(new class_2338(x, y, z)).append(" axis ").append(state.method_11654(class_2465.field_11459));
					} else if (state.method_26164(class_3481.field_15503)) {
						leaves++;
					}
				}
			}
		}
		System.out.println("Placed at rest: logs" + logs + "; " + leaves + " leaves");
	}
}

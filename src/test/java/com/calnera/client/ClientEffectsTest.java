/*
 * Checks what a client shows of a felled tree: where a loaded copy draws its blocks, how an impact
 * payload shakes a nearby camera and plays the impact sound, and how the looping falling sound
 * fades in, follows the tree and fades out. Each test builds its own TestWorld and steps the
 * server tick, client tick and render by hand, so every assertion sees the state after a known
 * number of ticks.
 */
package com.calnera.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnera.CalneRa;
import com.calnera.CalneRaSounds;
import com.calnera.TestWorld;
import com.calnera.network.TreeImpactPayload;
import com.calnera.network.TreeNetworking;
import com.calnera.tree.RigidTreeEntity;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1101;
import net.minecraft.class_1102;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_638;
import net.minecraft.class_776;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientEffectsTest {
	/** An impact far from the local player, so it shakes no camera. */
	private static final class_2338 FAR = new class_2338(3, 70, 60);

	@Test
	void copyAtAQuarterTurnDrawsEachBlockRotatedAboutItsBase() {
		class_2487 tag = new TestWorld().fell(0.0f).save();
		// A quarter turn lays the fourth log's centre, (0, 3.5, 0) when upright, 3.5 blocks out
		// along the fall. That gives (0, 0, 3.5) for the saved southward fall and (3.5, 0, 0) once
		// Dir is 3, a fall toward +x.
		tag.method_10548("Angle", (float) (Math.PI / 2));
		assertTopLogDrawnAt(tag, new Vector3f(0.0f, 0.0f, 3.5f));
		tag.method_10567("Dir", (byte) 3);
		assertTopLogDrawnAt(tag, new Vector3f(3.5f, 0.0f, 0.0f));

		TestWorld empty = new TestWorld();
		// A copy created without load has no blocks, so rendering it must draw nothing and not
		// fail.
		empty.client.field_1687.method_8649(CalneRa.FALLING_TREE_ENTITY.create(empty.client.field_1687));
		empty.client.render(0.5f);
		assertTrue(empty.client.blockRenderDispatcher.drawn.isEmpty());
	}

	@Test
	void nearbyImpactShakesTheCameraForEightTicksThenRestoresAim() {
		TestWorld world = new TestWorld();
		world.client.field_1724.method_36456(30.0f);
		world.client.field_1724.method_36457(10.0f);
		// The impact's centre, (0.5, 64.5, 8.5), is about 16 blocks from the player at (0.5, 64,
		// -7.5).
		TreeNetworking.sendTreeImpact(world.level, 1, new class_2338(0, 64, 8), 1.0f);

		world.client.tick();
		assertNotEquals(30.0f, world.client.field_1724.method_36454());
		assertNotEquals(10.0f, world.client.field_1724.method_36455());
		// One tick starts the shake and eight more end it. Yaw and pitch must then be within 1e-4
		// of where they started, so the shake leaves no drift.
		for (int i = 0; i < 8; i++) {
			world.client.tick();
		}
		assertEquals(30.0f, world.client.field_1724.method_36454(), 1.0e-4f);
		assertEquals(10.0f, world.client.field_1724.method_36455(), 1.0e-4f);

		world.client.field_1724.method_5814(0.5, 64.0, 48.5);
		// The payload is received straight on the client, skipping the server's radius. At 40
		// blocks from the impact, the aim stays exactly as it was.
		ClientPlayNetworking.receive(world.client, new TreeImpactPayload(1, new class_2338(0, 64, 8), 1.0f));
		world.client.tick();
		assertEquals(30.0f, world.client.field_1724.method_36454());
	}

	@Test
	void fallingSoundFadesInFollowsTheTreeAndFadesOutOnImpact() {
		TestWorld world = new TestWorld();
		RigidTreeEntity tree = fellAndStartFallingSound(world);
		class_1102 sound = world.client.method_1483().playing().get(0);
		assertTrue(sound.isLooping());
		assertEquals(tree.method_19538(), sound.getPosition());
		assertEquals(0.06f, sound.getVolume(), 1.0e-6f);

		// From 0.06 on the tick the tree data arrived, the volume reaches 0.8 within 14 more
		// client ticks.
		for (int i = 0; i < 14; i++) {
			world.client.tick();
		}
		assertEquals(0.8f, sound.getVolume(), 1.0e-6f);

		ClientPlayNetworking.receive(world.client, new TreeImpactPayload(tree.method_5628(), FAR, 1.0f));
		world.client.tick();
		// An impact for this tree's id starts the fade-out: 0.8 becomes 0.72 after one tick, and
		// by the tenth tick the sound is no longer playing.
		assertEquals(0.72f, sound.getVolume(), 1.0e-6f);
		for (int i = 0; i < 9; i++) {
			world.client.tick();
		}
		assertTrue(world.client.method_1483().playing().isEmpty());
	}

	@Test
	void fallingSoundFadesWhenTheTreeIsGoneAndStopsAtOnceWithoutAWorld() {
		TestWorld world = new TestWorld();
		RigidTreeEntity tree = fellAndStartFallingSound(world);
		class_1102 sound = world.client.method_1483().playing().get(0);
		tree.method_31472();
		world.level.tick();
		world.client.tick();
		// With the tree gone from the level, a single client tick already takes the volume to 0.
		assertEquals(0.0f, sound.getVolume(), 1.0e-6f);

		TestWorld other = new TestWorld();
		fellAndStartFallingSound(other);
		class_1101 otherSound = (class_1101) other.client.method_1483().playing().get(0);
		// With no client level, the next tick ends the sound at once with volume 0 and no fade.
		other.client.field_1687 = null;
		other.client.tick();
		assertTrue(otherSound.method_4793());
		assertEquals(0.0f, otherSound.getVolume());
	}

	@Test
	void impactSoundPlaysAtTheBlockCentreLouderWithStrength() {
		TestWorld world = new TestWorld();
		ClientPlayNetworking.receive(world.client, new TreeImpactPayload(1, FAR, 0.5f));
		ClientPlayNetworking.receive(world.client, new TreeImpactPayload(1, FAR, 1.2f));
		world.client.tick();

		List<class_638.PlayedSound> sounds = world.client.field_1687.playedSounds;
		// Strength 0.5 gives volume 0.9 and strength 1.2 gives 1.2, and both sounds play at FAR's
		// centre, (3.5, 70.5, 60.5). Pitch is only bounded to 0.9..1.1.
		assertEquals(2, sounds.size());
		assertEquals(CalneRaSounds.TREE_IMPACT, sounds.get(0).sound());
		assertEquals(new class_243(3.5, 70.5, 60.5), sounds.get(0).pos());
		assertEquals(0.9f, sounds.get(0).volume(), 1.0e-6f);
		assertTrue(sounds.get(0).pitch() >= 0.9f && sounds.get(0).pitch() <= 1.1f);
		assertEquals(1.2f, sounds.get(1).volume(), 1.0e-6f);
	}

	/** Fells the oak; one server tick starts tracking, one client tick applies the tree data. */
	private static RigidTreeEntity fellAndStartFallingSound(TestWorld world) {
		RigidTreeEntity tree = world.fell(0.0f);
		world.level.tick();
		world.client.tick();
		return tree;
	}

	/** Draws a client copy loaded from tag; the fourth log up the trunk sits at offset (0, 3.5, 0). */
	private static void assertTopLogDrawnAt(class_2487 tag, Vector3f expected) {
		TestWorld world = new TestWorld();
		RigidTreeEntity copy = CalneRa.FALLING_TREE_ENTITY.create(world.client.field_1687);
		copy.load(tag);
		world.client.field_1687.method_8649(copy);
		world.client.render(0.5f);
		List<class_776.Drawn> drawn = world.client.blockRenderDispatcher.drawn;
		// 70 is the whole oak, 5 logs and 65 leaves. Index 3 is the fourth log only while the copy
		// draws the trunk first, from the base up.
		assertEquals(70, drawn.size());
		assertTrue(drawn.get(3).center().distance(expected) < 1.0e-4f, () -> "drawn at " + drawn.get(3).center());
	}
}

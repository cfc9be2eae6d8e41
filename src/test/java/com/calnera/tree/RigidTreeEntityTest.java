/*
 * Follows a whole felled oak through RigidTreeEntity: it swings about the stump, falls, bounces,
 * places its logs ahead of the stump along the fall and removes itself. Other tests cover saving,
 * loading and the fallbacks for old or broken tags. placedLogAxes asserts that exactly 5 logs lie
 * on the fall line and returns their distinct axes.
 */
package com.calnera.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnera.CalneRa;
import com.calnera.TestWorld;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2465;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import org.junit.jupiter.api.Test;

class RigidTreeEntityTest {
	@Test
	void felledTreeSwingsFallsAndLiesSouthOfTheStump() {
		TestWorld world = new TestWorld();
		// The block at (0, 64, 4), in the fall path, ends up as the level's only drop.
		world.set(0, 64, 4, class_2246.field_10182.method_9564());
		RigidTreeEntity tree = world.fell(0.0f);
		class_243 pivot = tree.method_19538();

		List<Float> angles = new ArrayList<>();
		for (int i = 0; i < 200 && !tree.method_31481(); i++) {
			float angle = tree.getRenderAngle(1.0f);
			world.level.tick();
			angles.add(tree.getRenderAngle(1.0f));
			// While the angle before a tick is under 0.35 rad, the entity must stay on the pivot.
			// Past that it may move, and by the end it has.
			if (angle < 0.35f) {
				assertEquals(pivot, tree.method_19538());
			}
		}

		// Comparing ticks 0, 4 and 8 shows the angle still rising early in the swing.
		assertTrue(angles.get(0) < angles.get(4) && angles.get(4) < angles.get(8));
		assertNotEquals(pivot, tree.method_19538());
		assertTrue(tree.method_31481());
		assertTrue(world.level.entities().isEmpty());
		assertEquals(List.of(class_2350.class_2351.field_11051), placedLogAxes(world, 0, 1));
		assertEquals(List.of(class_2246.field_10182.method_9564()), world.level.drops);
	}

	@Test
	void treeFallingEastLiesAlongXAfterTwoBounces() {
		TestWorld world = new TestWorld();
		// Yaw -90 faces east, so this tree falls east, reaches a BounceCount of 2 and lies along
		// x.
		RigidTreeEntity tree = world.fell(-90.0f);
		int bounces = 0;
		for (int i = 0; i < 200 && !tree.method_31481(); i++) {
			world.level.tick();
			bounces = Math.max(bounces, tree.save().method_10550("BounceCount"));
		}
		assertEquals(2, bounces);
		assertEquals(List.of(class_2350.class_2351.field_11048), placedLogAxes(world, 1, 0));
	}

	@Test
	void treeFallingOverATwoBlockStepComesToRestFlat() {
		TestWorld world = new TestWorld();
		for (int x = -16; x <= 16; x++) {
			for (int z = 1; z <= 16; z++) {
				// Each column south of the stump loses its grass at y 63 and gets a floor at y 61,
				// a two-block step down along the fall.
				world.set(x, 63, z, class_2246.field_10124.method_9564());
				world.set(x, 61, z, class_2246.field_10219.method_9564());
			}
		}
		RigidTreeEntity tree = world.fell(0.0f);
		world.settle(tree);
		assertTrue(tree.method_31481());
		assertEquals(List.of(class_2350.class_2351.field_11051), placedLogAxes(world, 0, 1));
	}

	@Test
	void saveMidFallLoadsEveryField() throws IOException {
		TestWorld world = new TestWorld();
		RigidTreeEntity tree = world.fell(0.0f);
		for (int i = 0; i < 15; i++) {
			world.level.tick();
		}
		class_2487 saved = tree.save();
		assertEquals(1, saved.method_10550("BounceCount"));
		// After 15 ticks the tree has bounced once and sent its impact, so these fields are away
		// from their defaults.
		assertTrue(saved.method_10577("ImpactSent"));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		saved.write(new DataOutputStream(bytes));
		RigidTreeEntity loaded = CalneRa.FALLING_TREE_ENTITY.create(world.level);
		loaded.load(class_2487.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));

		// Going through bytes and back must give an equal tag and the same blocks, so every saved
		// field is read back.
		assertEquals(saved, loaded.save());
		assertEquals(tree.getBlocksForRender(), loaded.getBlocksForRender());
	}

	@Test
	void oldOrIncompleteSavesLoadWithTheirFallbacks() {
		TestWorld world = new TestWorld();
		class_2487 tag = new class_2487();
		// An old Bounced flag loads as BounceCount 1, a Blocks list of non-compound entries loads
		// as no blocks, and a missing Dir loads as south. The resulting empty tree removes itself
		// on its first server tick.
		tag.method_10556("Bounced", true);
		class_2499 notCompounds = new class_2499();
		notCompounds.add(new class_2499());
		tag.method_10566("Blocks", notCompounds);
		RigidTreeEntity loaded = CalneRa.FALLING_TREE_ENTITY.create(world.level);
		loaded.load(tag);

		assertEquals(1, loaded.save().method_10550("BounceCount"));
		assertSame(class_2350.field_11035, loaded.getFallDirection());
		assertTrue(loaded.getBlocksForRender().isEmpty());
		world.level.method_8649(loaded);
		world.level.tick();
		assertTrue(loaded.method_31481());
	}

	/** The distinct axes of the logs placed in the world; each lies ahead of the stump along (dx, dz). */
	private static List<class_2350.class_2351> placedLogAxes(TestWorld world, int dx, int dz) {
		List<class_2350.class_2351> axes = new ArrayList<>();
		int logs = 0;
		for (int x = -8; x <= 8; x++) {
			for (int y = 60; y <= 75; y++) {
				for (int z = -8; z <= 8; z++) {
					class_2680 state = world.level.method_8320(new class_2338(x, y, z));
					if (state.method_26164(class_3481.field_15475)) {
						logs++;
						// Each log must be strictly ahead along (dx, dz) and on that line: for (0,
						// 1) this means x = 0 and z > 0.
						assertTrue(x * dx + z * dz > 0 && x * dz == 0 && z * dx == 0);
						if (!axes.contains(state.method_11654(class_2465.field_11459))) {
							axes.add(state.method_11654(class_2465.field_11459));
						}
					}
				}
			}
		}
		assertEquals(5, logs);
		return axes;
	}
}

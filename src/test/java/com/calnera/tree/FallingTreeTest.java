/*
 * Drives FallingTree directly, without the entity. A scanned bare 5-log trunk turns east one step
 * per tick() call, which returns false while it moves and true once it has landed or stopped. Both
 * tests cap the loop at 50 calls.
 */
package com.calnera.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnera.TestWorld;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2465;
import net.minecraft.class_2680;
import org.junit.jupiter.api.Test;

class FallingTreeTest {
	private static final class_2680 LOG = class_2246.field_10431.method_9564();

	private static FallingTree bareTrunkFallingEast(TestWorld world) {
		for (int y = 64; y <= 68; y++) {
			world.set(0, y, 0, LOG);
		}
		TreeScanner.TreeScanResult scan = TreeScanner.scan(world.level, new class_2338(0, 64, 0), 8, 32, 2048);
		return new FallingTree(world.level, scan.blocks(), scan.pivot(), class_2350.field_11034, 0.1, 0.3);
	}

	@Test
	void trunkTurnsStepByStepUntilItLiesFlatAlongX() {
		TestWorld world = new TestWorld();
		FallingTree tree = bareTrunkFallingEast(world);

		int ticks = 1;
		// Counting from 1, more than 3 calls shows the fall is stepped rather than done in one
		// jump.
		while (!tree.tick()) {
			ticks++;
			assertTrue(ticks < 50);
		}

		assertTrue(ticks > 3);
		class_2680 lying = LOG.method_11657(class_2465.field_11459, class_2350.class_2351.field_11048);
		for (int x = 1; x <= 5; x++) {
			// Lying flat means logs along x at x 1..5, y 64, with the old column left empty.
			assertSame(lying, world.level.method_8320(new class_2338(x, 64, 0)));
		}
		for (int y = 64; y <= 68; y++) {
			assertTrue(world.level.method_8320(new class_2338(0, y, 0)).method_26215());
		}
		// A further tick after landing still returns true.
		assertTrue(tree.tick());
	}

	@Test
	void solidBlockInThePathStopsTheTreeInItsLastPose() {
		TestWorld world = new TestWorld();
		world.set(3, 64, 0, class_2246.field_10340.method_9564());
		FallingTree tree = bareTrunkFallingEast(world);

		int ticks = 1;
		while (!tree.tick()) {
			ticks++;
			assertTrue(ticks < 50);
		}

		assertSame(class_2246.field_10340, world.level.method_8320(new class_2338(3, 64, 0)).getBlock());
		int logs = 0;
		boolean anyAboveBase = false;
		for (int x = 0; x <= 5; x++) {
			for (int y = 64; y <= 68; y++) {
				if (world.level.method_8320(new class_2338(x, y, 0)) == LOG) {
					logs++;
					anyAboveBase |= y > 64;
				}
			}
		}
		// All 5 logs are still placed and at least one is above y 64, so the trunk stopped tilted
		// in its last free pose rather than passing through or replacing the stone.
		assertEquals(5, logs);
		assertTrue(anyAboveBase);
		assertFalse(tree.contains(new class_2338(3, 64, 0)));
	}
}

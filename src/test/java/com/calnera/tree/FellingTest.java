/*
 * Checks the block-break hook. An axe on the lowest upright log of a large enough tree cancels the
 * normal break and turns the tree into one falling entity. Every other break goes ahead with
 * nothing changed. countTreeBlocks counts log- and leaf-tagged blocks in a 17 by 21 by 17 box
 * around the origin, and assertUntouched compares that count before and after.
 */
package com.calnera.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnera.TestWorld;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2465;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import org.junit.jupiter.api.Test;

class FellingTest {
	private static final class_2338 BASE = new class_2338(0, 64, 0);
	private static final class_2680 LOG = class_2246.field_10431.method_9564();
	private static final class_2680 SIDEWAYS_LOG = LOG.method_11657(class_2465.field_11459, class_2350.class_2351.field_11048);

	@Test
	void axeOnLowestLogTurnsTheWholeTreeIntoOneEntity() {
		TestWorld world = new TestWorld();
		world.oak(0, 0, 100);

		// false means the normal break was cancelled. The tree leaves the world with no drops and
		// becomes one entity at the base centre (0.5, 64, 0.5), falling south, away from the
		// player eight blocks north.
		assertFalse(world.breakBlock(BASE));

		assertEquals(0, countTreeBlocks(world));
		assertTrue(world.level.drops.isEmpty());
		assertEquals(1, world.level.entities().size());
		RigidTreeEntity tree = (RigidTreeEntity) world.level.entities().iterator().next();
		assertEquals(new class_243(0.5, 64.0, 0.5), tree.method_19538());
		assertSame(class_2350.field_11035, tree.getFallDirection());
		assertEquals(70, tree.getBlocksForRender().size());
		// The 70 blocks are 5 logs and 65 leaves. The axe takes 1 damage for the whole tree.
		assertEquals(1, world.axe.getDamageValue());
	}

	@Test
	void everyOtherBreakGoesAheadUntouched() {
		// The cases, in order: an empty hand, a class_1792 item instead of the class_1743 the axe
		// uses, a break at BASE.method_10084(), a sideways base log, only 5 leaves, the grass
		// under the trunk, then the two trunk variants below.
		assertUntouched(100, world -> world.player.setMainHandItem(class_1799.EMPTY), BASE);
		assertUntouched(100, world -> world.player.setMainHandItem(new class_1799(new class_1792(250))), BASE);
		assertUntouched(100, world -> { }, BASE.method_10084());
		assertUntouched(100, world -> world.set(0, 64, 0, SIDEWAYS_LOG), BASE);
		assertUntouched(5, world -> { }, BASE);
		assertUntouched(100, world -> { }, new class_2338(0, 63, 0));
		// Two logs; then an upright base under three sideways logs (2 of 5 upright).
		assertUntouched(100, world -> { for (int y = 66; y <= 68; y++) world.set(0, y, 0, class_2246.field_10124.method_9564()); }, BASE);
		assertUntouched(100, world -> { for (int y = 65; y <= 67; y++) world.set(0, y, 0, SIDEWAYS_LOG); }, BASE);
		TestWorld world = new TestWorld();
		world.oak(0, 0, 100);
		// Run on the client's level, the hook also lets the break go ahead and spawns nothing.
		assertTrue(PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world.client.field_1687, world.player, BASE, LOG, null));
		assertTrue(world.level.entities().isEmpty());
	}

	@Test
	void treeOverTheBlockCapIsLeftAlone() {
		TestWorld world = new TestWorld();
		world.oak(0, 0, 100);
		for (int x = -8; x <= 8; x++) {
			for (int y = 70; y <= 77; y++) {
				for (int z = -8; z <= 8; z++) {
					world.set(x, y, z, LOG);
				}
			}
		}
		// The 17 by 8 by 17 slab adds 2,312 logs, joined to the trunk through (0, 69, 0), so the
		// break goes ahead as a normal one.
		world.set(0, 69, 0, LOG);
		assertTrue(world.breakBlock(BASE));
		assertTrue(world.level.entities().isEmpty());
	}

	@Test
	void leavesNearAnotherTreesLogStay() {
		TestWorld world = new TestWorld();
		world.oak(0, 0, 100);
		// The leaf at (2, 67, 0) is 3 blocks from this other log and stays. The leaf at (1, 67,
		// 0), 4 blocks from it, goes with the felled tree.
		world.set(5, 67, 0, LOG);

		assertFalse(world.breakBlock(BASE));

		assertTrue(world.level.method_8320(new class_2338(2, 67, 0)).method_26164(class_3481.field_15503));
		assertTrue(world.level.method_8320(new class_2338(1, 67, 0)).method_26215());
	}

	@Test
	void logsTouchingOnlyDiagonallyAreNotJoined() {
		TestWorld world = new TestWorld();
		world.oak(0, 0, 100);
		world.set(1, 64, 1, LOG);

		assertFalse(world.breakBlock(BASE));

		assertSame(LOG, world.level.method_8320(new class_2338(1, 64, 1)));
		RigidTreeEntity tree = (RigidTreeEntity) world.level.entities().iterator().next();
		// Only the 5 trunk logs are in the entity; the log at (1, 64, 1) shares just an edge with
		// the trunk and stays.
		assertEquals(5, tree.getBlocksForRender().stream().filter(b -> b.state().method_26164(class_3481.field_15475)).count());
	}

	private static void assertUntouched(int leaves, Consumer<TestWorld> setup, class_2338 pos) {
		TestWorld world = new TestWorld();
		world.oak(0, 0, leaves);
		setup.accept(world);
		int before = countTreeBlocks(world);
		assertTrue(world.breakBlock(pos));
		assertEquals(before, countTreeBlocks(world));
		assertTrue(world.level.entities().isEmpty());
		assertEquals(0, world.axe.getDamageValue());
	}

	private static int countTreeBlocks(TestWorld world) {
		int count = 0;
		for (int x = -8; x <= 8; x++) {
			for (int y = 60; y <= 80; y++) {
				for (int z = -8; z <= 8; z++) {
					class_2680 state = world.level.method_8320(new class_2338(x, y, z));
					if (state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503)) {
						count++;
					}
				}
			}
		}
		return count;
	}
}

/*
 * Checks both payloads. Tree data reaches every player tracking the felled tree and builds the
 * client copy. Impacts go once to players within 32 blocks of the block centre. Both codecs also
 * round-trip field by field. Each client from TestWorld.join records in receivedPayloads what it
 * was sent.
 */
package com.calnera.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnera.CalneRaSounds;
import com.calnera.TestWorld;
import com.calnera.tree.RigidTreeEntity;
import io.netty.buffer.Unpooled;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1102;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class TreeNetworkingTest {
	@Test
	void trackingPlayerGetsTreeDataAndItsClientCopyStartsFalling() {
		TestWorld world = new TestWorld();
		RigidTreeEntity tree = world.fell(0.0f);

		world.level.tick();
		// One server tick starts tracking and sends the tree data. One client tick then applies it
		// to the copy with the same entity id, which starts the falling sound.
		world.client.tick();

		RigidTreeEntity copy = (RigidTreeEntity) world.client.field_1687.method_8469(tree.method_5628());
		assertEquals(tree.getBlocksForRender(), copy.getBlocksForRender());
		List<class_1102> sounds = world.client.method_1483().playing();
		assertEquals(1, sounds.size());
		assertEquals(CalneRaSounds.TREE_START, sounds.get(0).getSound());
	}

	@Test
	void treeDataGoesToEveryTrackingPlayerAndUnknownIdsChangeNothing() {
		TestWorld world = new TestWorld();
		class_310 second = world.join(100.5, 0.5);
		// These players stand about 100 and 140 blocks east of the tree, on either side of the 128
		// the entity type reports as its tracking range.
		class_310 outOfRange = world.join(140.5, 0.5);
		RigidTreeEntity tree = world.fell(0.0f);
		world.level.tick();

		TreeNetworking.sendTreeDataToTracking(tree);

		// Each tracking client gets two payloads: one when tracking began and one from the
		// explicit send.
		assertEquals(2, payloads(world.client, TreeDataPayload.class).size());
		assertEquals(2, payloads(second, TreeDataPayload.class).size());
		assertTrue(outOfRange.receivedPayloads.isEmpty());
		// Data for an entity this client never tracked must change nothing, so no falling sound
		// starts.
		ClientPlayNetworking.receive(outOfRange, new TreeDataPayload(tree.method_5628(), tree.getTreeDataTag()));
		outOfRange.tick();
		assertTrue(outOfRange.method_1483().playing().isEmpty());
	}

	@Test
	void firstGroundImpactReachesPlayersWithin32BlocksOnce() {
		TestWorld world = new TestWorld();
		class_310 near = world.join(10.5, 1.5);
		class_310 far = world.join(40.5, 1.5);
		RigidTreeEntity tree = world.fell(0.0f);

		world.settle(tree);

		// Near is about 10 blocks and far about 40 blocks from the impact block (0, 63, 1), just
		// south of the stump. Strength is 70 blocks over 160, which is 0.4375, and the payload is
		// sent only once despite the bounces.
		assertEquals(List.of(new TreeImpactPayload(tree.method_5628(), new class_2338(0, 63, 1), 70 / 160.0f)), payloads(near, TreeImpactPayload.class));
		assertTrue(payloads(far, TreeImpactPayload.class).isEmpty());
	}

	@Test
	void impactRadiusIs32BlocksFromTheBlockCentre() {
		TestWorld world = new TestWorld();
		class_310 inside = world.join(32.4, -7.5);
		// From the centre (0.5, 63.5, -7.5), these players are about 31.9 and 32.2 blocks away, so
		// the 32-block limit is measured from the block centre.
		class_310 outside = world.join(32.7, -7.5);

		TreeNetworking.sendTreeImpact(world.level, 1, new class_2338(0, 63, -8), 1.0f);

		assertEquals(1, inside.receivedPayloads.size());
		assertTrue(outside.receivedPayloads.isEmpty());
	}

	@Test
	void payloadsDecodeInTheOrderTheyAreWrittenAndANullTagReadsEmpty() {
		TreeImpactPayload impact = new TreeImpactPayload(300, new class_2338(-5, -60, 1000), 0.75f);
		class_2540 buf = new class_2540(Unpooled.buffer());
		TreeImpactPayload.STREAM_CODEC.encode(buf, impact);
		assertEquals(impact, TreeImpactPayload.STREAM_CODEC.decode(buf));

		// Writing id 7 and a null tag by hand shows the decoder reads the fields in that order and
		// turns the null tag into an empty one.
		buf.method_10804(7);
		buf.method_10794(null);
		assertEquals(new TreeDataPayload(7, new class_2487()), TreeDataPayload.STREAM_CODEC.decode(buf));
	}

	private static <T> List<T> payloads(class_310 client, Class<T> type) {
		return client.receivedPayloads.stream().filter(type::isInstance).map(type::cast).toList();
	}
}

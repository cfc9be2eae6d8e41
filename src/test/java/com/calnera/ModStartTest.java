/*
 * Checks that starting the mod left the registries and event lists as expected. On the common side
 * that means the falling tree entity type with its tracking settings, two server-to-client payload
 * codecs, two sounds and one block-break hook. On the client side it means a renderer, exactly the
 * two payload receivers and two end-of-tick handlers.
 */
package com.calnera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calnera.network.TreeDataPayload;
import com.calnera.network.TreeImpactPayload;
import java.util.Set;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ModStartTest {
	static {
		// Building a TestWorld runs its static initializer, which launches the mod once per JVM,
		// so both entrypoints have run before any test reads a registry.
		new TestWorld();
	}

	@Test
	void mainEntrypointRegistersEntityPayloadsSoundsAndBreakHook() {
		// assertSame rather than assertEquals, because the registry must hold the very instance
		// the mod exposes.
		assertSame(CalneRa.FALLING_TREE_ENTITY, class_7923.field_41177.get(class_2960.method_60655("realistic-tree-behaviour", "falling_tree")));
		assertEquals(128, CalneRa.FALLING_TREE_ENTITY.trackingRange());
		assertEquals(1, CalneRa.FALLING_TREE_ENTITY.updateInterval());
		assertSame(TreeDataPayload.STREAM_CODEC, PayloadTypeRegistry.playS2C().get(TreeDataPayload.TYPE.comp_2242()));
		assertSame(TreeImpactPayload.STREAM_CODEC, PayloadTypeRegistry.playS2C().get(TreeImpactPayload.TYPE.comp_2242()));
		assertSame(CalneRaSounds.TREE_START, class_7923.field_41172.get(class_2960.method_60655("realistic-tree-behaviour", "tree_start")));
		assertSame(CalneRaSounds.TREE_IMPACT, class_7923.field_41172.get(class_2960.method_60655("realistic-tree-behaviour", "tree_impact")));
		// Counting listeners, rather than only finding one, catches the hook being registered
		// twice.
		assertEquals(1, PlayerBlockBreakEvents.BEFORE.listeners().size());
	}

	@Test
	void clientEntrypointRegistersRendererReceiversAndTickHandlers() {
		assertNotNull(EntityRendererRegistry.get(CalneRa.FALLING_TREE_ENTITY));
		// Set equality also fails if any extra receiver is registered.
		assertEquals(Set.of(TreeDataPayload.TYPE.comp_2242(), TreeImpactPayload.TYPE.comp_2242()), ClientPlayNetworking.getGlobalReceivers());
		assertEquals(2, ClientTickEvents.END_CLIENT_TICK.listeners().size());
	}
}

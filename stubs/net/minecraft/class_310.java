// Stand-in for the host: Minecraft's client (class_310): its level, player, task queue, sound
// manager, and the host side of a client tick and a render frame.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_310 implements Executor {
	private static final int FULL_BRIGHT = 0xF000F0;

	/** level */
	public class_638 field_1687;
	/** player */
	public class_746 field_1724;
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final class_1144 soundManager = new class_1144();
	/** Host side: every payload that reached this client, in order. */
	public final List<class_8710> receivedPayloads = new ArrayList<>();
	/** Host side: what the last render frame drew. */
	public final class_776 blockRenderDispatcher = new class_776();
	private final Map<class_1299<?>, class_897<class_1297>> renderers = new HashMap<>();

	/** Queues the task until the next client tick. */
	@Override
	public void execute(Runnable task) {
		this.tasks.add(task);
	}

	public class_1144 method_1483() {
		return this.soundManager;
	}

	/** Host side: queued tasks, the level's entities, the sounds, then END_CLIENT_TICK. */
	public void tick() {
		for (int pending = this.tasks.size(); pending > 0; pending--) {
			this.tasks.poll().run();
		}
		if (this.field_1687 != null) {
			for (class_1297 entity : List.copyOf(this.field_1687.entities())) {
				entity.method_5773();
			}
		}
		this.soundManager.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** Host side: one frame; each entity with a renderer is drawn under a fresh pose. */
	@SuppressWarnings("unchecked")
	public void render(float partialTick) {
		this.blockRenderDispatcher.drawn.clear();
		if (this.field_1687 == null) {
			return;
		}
		for (class_1297 entity : this.field_1687.entities()) {
			class_5617<class_1297> provider = (class_5617<class_1297>) EntityRendererRegistry.get(entity.getType());
			if (provider != null) {
				class_897<class_1297> renderer = this.renderers.computeIfAbsent(entity.getType(),
					type -> provider.create(new class_5617.class_5618(this.blockRenderDispatcher)));
				// Every entity gets full light here, where the game passes the light at its
				// position.
				renderer.method_3936(entity, entity.method_36454(), partialTick, new class_4587(), new class_4597() {
				}, FULL_BRIGHT);
			}
		}
	}
}

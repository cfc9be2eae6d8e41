// Stand-in for the host: Fabric API's ServerPlayNetworking. A payload is encoded to bytes with its
// registered codec, decoded again, and handed to the player's client; no real network.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	@SuppressWarnings("unchecked")
	public static void send(class_3222 player, class_8710 payload) {
		class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) PayloadTypeRegistry.playS2C().get(payload.method_56479().comp_2242());
		if (codec == null) {
			throw new IllegalArgumentException("Payload type " + payload.method_56479().comp_2242() + " is not registered");
		}
		ByteBuf bytes = Unpooled.buffer();
		codec.encode(new class_2540(bytes), payload);
		if (player.client != null) {
			ClientPlayNetworking.receive(player.client, codec.decode(new class_2540(bytes)));
		}
	}
}

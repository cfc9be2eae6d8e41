/*
 * Client-side setup: binds the falling tree entity type to its renderer, registers the network
 * receiver, and hooks the camera shake and the falling audio into the end of each client tick.
 */
package com.calnera;

import com.calnera.client.RigidTreeEntityRenderer;
import com.calnera.client.TreeCameraShake;
import com.calnera.client.TreeFallingAudio;
import com.calnera.network.TreeNetworkingClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public class CalneRaClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(CalneRa.FALLING_TREE_ENTITY, RigidTreeEntityRenderer::new);
		TreeNetworkingClient.registerClientReceiver();
		TreeCameraShake.init();
		TreeFallingAudio.init();
	}
}

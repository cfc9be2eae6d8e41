/*
 * Client handlers for the two tree payloads. Each receiver hands its work to client.execute, so it
 * runs on the client's main thread rather than the networking thread. Tree data is applied to the
 * matching RigidTreeEntity in the loaded world, which also starts its falling sound. An impact
 * fades that sound, shakes the camera and plays an impact sound at the block.
 */
package com.calnera.network;

import com.calnera.CalneRaSounds;
import com.calnera.client.TreeCameraShake;
import com.calnera.client.TreeFallingAudio;
import com.calnera.tree.RigidTreeEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3419;

@Environment(EnvType.CLIENT)
public final class TreeNetworkingClient {
    private TreeNetworkingClient() {
    }

    /**
     * Must run during client setup so packets of both types have a handler when they arrive.
     */
    public static void registerClientReceiver() {
        ClientPlayNetworking.registerGlobalReceiver(TreeDataPayload.TYPE, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> applyTreeData(client, payload.entityId(), payload.data()));
        });

        ClientPlayNetworking.registerGlobalReceiver(TreeImpactPayload.TYPE, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> {
                // The fade comes first so the falling loop ends as the impact sound begins.
                TreeFallingAudio.fadeOut(payload.entityId());
                TreeCameraShake.trigger(client, payload.pos(), payload.strength());
                playImpactSound(client, payload.pos(), payload.strength());
            });
        });
    }

    private static void applyTreeData(class_310 client, int entityId, class_2487 tag) {
        // With no world loaded (field_1687 null) there is nothing to apply the data to, so the
        // packet is dropped.
        if (client.field_1687 == null) {
            return;
        }
        class_1297 entity = client.field_1687.method_8469(entityId);
        // An unknown id, or an entity of another type, is ignored without error; the tag is
        // applied, and audio started, only for a RigidTreeEntity.
        if (entity instanceof RigidTreeEntity fallingTree) {
            fallingTree.applyTreeData(tag);
            TreeFallingAudio.startFor(client, fallingTree);
        }
    }

    private static void playImpactSound(class_310 client, class_2338 pos, float strength) {
        if (client.field_1687 == null) {
            return;
        }
        // Volume grows with strength up to a cap: strength 0 gives 0.6, strength 0.5 gives 0.6 +
        // 0.3 = 0.9, and strength 1 or more gives 1.2.
        float volume = 0.6F + Math.min(0.6F, strength * 0.6F);
        // Pitch is 0.9 plus 0.2 times a float from the world's field_9229, so repeated impacts
        // vary slightly.
        float pitch = 0.9F + client.field_1687.field_9229.method_43057() * 0.2F;
        // The sound plays at the centre of the block, hence the +0.5 on each coordinate.
        client.field_1687.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
            CalneRaSounds.TREE_IMPACT, class_3419.field_15245, volume, pitch, false);
    }
}

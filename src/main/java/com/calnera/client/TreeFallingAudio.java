/*
 * Plays one looping falling sound per falling tree on the client, keyed by entity id in a shared
 * map. startFor creates or rebinds a sound. fadeOut and the tick handler mark a sound to fade, and
 * the handler does so when its tree is gone. Each sound's own tick follows the tree's position and
 * ramps its volume. Finished sounds leave the map on a later client tick, and all are stopped at
 * once when client.field_1687 is null.
 */
package com.calnera.client;

import com.calnera.CalneRaSounds;
import com.calnera.tree.RigidTreeEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1101;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public final class TreeFallingAudio {
    private static final Map<Integer, TreeStartLoopSound> ACTIVE_SOUNDS = new HashMap<>();

    private TreeFallingAudio() {
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(TreeFallingAudio::onClientTick);
    }

    public static void startFor(class_310 client, RigidTreeEntity entity) {
        if (client == null || client.method_1483() == null || entity == null) {
            return;
        }

        int entityId = entity.method_5628();
        TreeStartLoopSound existing = ACTIVE_SOUNDS.get(entityId);
        if (existing != null) {
            // A second call for the same id reuses the playing sound and points it at the new
            // entity object instead of starting another loop.
            existing.bind(entity);
            return;
        }

        TreeStartLoopSound sound = new TreeStartLoopSound(entity);
        ACTIVE_SOUNDS.put(entityId, sound);
        client.method_1483().method_4873(sound);
    }

    public static void fadeOut(int entityId) {
        TreeStartLoopSound sound = ACTIVE_SOUNDS.get(entityId);
        if (sound != null) {
            sound.beginFadeOut();
        }
    }

    private static void onClientTick(class_310 client) {
        if (client == null || client.method_1483() == null) {
            return;
        }

        if (client.field_1687 == null) {
            // With client.field_1687 null, every sound is cut off without a fade and the map is
            // emptied.
            for (TreeStartLoopSound sound : ACTIVE_SOUNDS.values()) {
                sound.stopNow();
            }
            ACTIVE_SOUNDS.clear();
            return;
        }

        Iterator<Map.Entry<Integer, TreeStartLoopSound>> iterator = ACTIVE_SOUNDS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, TreeStartLoopSound> entry = iterator.next();
            TreeStartLoopSound sound = entry.getValue();
            // Sounds that report done are removed here, which is the only place entries leave the
            // map apart from the clear above.
            if (sound.method_4793()) {
                iterator.remove();
                continue;
            }

            RigidTreeEntity entity = sound.getEntity();
            if (entity == null || entity.method_31481()) {
                sound.beginFadeOut();
            }
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class TreeStartLoopSound extends class_1101 {
        private static final float TARGET_VOLUME = 0.8f;
        private static final float FADE_IN_STEP = 0.060f;
        private static final float FADE_OUT_STEP = 0.080f;

        private RigidTreeEntity entity;
        private boolean fadingOut;

        private TreeStartLoopSound(RigidTreeEntity entity) {
            // Starts looping with no delay, at pitch 1 and volume 0, so the tick fades it in from
            // silence.
            super(CalneRaSounds.TREE_START, class_3419.field_15245, class_5819.method_43047());
            this.entity = entity;
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5441 = 1.0f;
            this.field_5442 = 0.0f;
            syncPosition();
        }

        private void bind(RigidTreeEntity entity) {
            this.entity = entity;
            // The position is synced here only when the sound is not fading out; the tick still
            // follows a live entity either way.
            if (!this.fadingOut) {
                syncPosition();
            }
        }

        private RigidTreeEntity getEntity() {
            return entity;
        }

        private void beginFadeOut() {
            this.fadingOut = true;
        }

        private void stopNow() {
            this.fadingOut = true;
            // Volume is zeroed and the sound marked done at once, skipping the fade steps.
            this.field_5442 = 0.0f;
            this.method_24876();
        }

        @Override
        public void method_16896() {
            if (entity == null || entity.method_31481()) {
                this.fadingOut = true;
            } else {
                syncPosition();
            }

            if (fadingOut) {
                // From the 0.8 target, steps of 0.08 reach zero in 10 ticks; the 0.001 check
                // catches float remainders before the sound is marked done.
                this.field_5442 = Math.max(0.0f, this.field_5442 - FADE_OUT_STEP);
                if (this.field_5442 <= 0.001f) {
                    this.method_24876();
                }
            } else {
                // Steps of 0.06 reach the 0.8 cap on the 14th tick, where 0.84 is clamped to 0.8.
                this.field_5442 = Math.min(TARGET_VOLUME, this.field_5442 + FADE_IN_STEP);
            }
        }

        private void syncPosition() {
            this.field_5439 = entity.method_23317();
            this.field_5450 = entity.method_23318();
            this.field_5449 = entity.method_23321();
        }
    }
}

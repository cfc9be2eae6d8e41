/*
 * Shakes the local player's view briefly after a nearby impact by nudging yaw and pitch each
 * client tick. trigger sets shared static state scaled by distance. The tick handler then applies
 * a decaying wave, first removing the previous tick's nudge so the view returns to where it was.
 */
package com.calnera.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class TreeCameraShake {
    private static final int SHAKE_TICKS = 8;
    private static final float MAX_DISTANCE = 32.0f;
    private static final float STRENGTH_MULTIPLIER = 1.2f;

    /**
     * Ticks of shake left; the tick handler applies nothing new once this reaches zero.
     */
    private static int remainingTicks;
    private static int totalTicks;
    private static int ageTicks;
    private static float strength;
    /**
     * Offsets added on the last tick, which are subtracted at the start of the next tick.
     */
    private static float lastYawOffset;
    private static float lastPitchOffset;

    private TreeCameraShake() {
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(TreeCameraShake::onClientTick);
    }

    public static void trigger(class_310 client, class_2338 pos, float baseStrength) {
        if (client == null || client.field_1724 == null) {
            return;
        }

        class_1657 player = client.field_1724;
        double distance = player.method_19538().method_1022(class_243.method_24953(pos));
        if (distance > MAX_DISTANCE) {
            return;
        }

        // Strength falls linearly to zero at MAX_DISTANCE; at 16 blocks a base of 2 gives 2 * 0.5
        // * 1.2 = 1.2.
        float distanceScale = 1.0f - (float) (distance / MAX_DISTANCE);
        float scaledStrength = baseStrength * distanceScale * STRENGTH_MULTIPLIER;
        if (scaledStrength <= 0.01f) {
            return;
        }

        // Overlapping impacts keep the larger strength and restart the wave phase rather than
        // adding together.
        strength = Math.max(strength, scaledStrength);
        totalTicks = Math.max(totalTicks, SHAKE_TICKS);
        remainingTicks = Math.max(remainingTicks, SHAKE_TICKS);
        ageTicks = 0;
    }

    private static void onClientTick(class_310 client) {
        if (client == null || client.field_1724 == null) {
            return;
        }

        class_1657 player = client.field_1724;

        // Undo the offset applied on the previous tick before applying a new one
        if (lastYawOffset != 0.0f || lastPitchOffset != 0.0f) {
            player.method_36456(player.method_36454() - lastYawOffset);
            player.method_36457(player.method_36455() - lastPitchOffset);
            lastYawOffset = 0.0f;
            lastPitchOffset = 0.0f;
        }

        if (remainingTicks <= 0) {
            return;
        }

        ageTicks++;
        // With 8 total ticks, the first shake tick has progress 0 and full strength, and the last
        // has progress 7/8 and one-eighth strength.
        float progress = 1.0f - (float) remainingTicks / (float) totalTicks;
        float currentStrength = strength * (1.0f - progress);

        float yawOffset = (float) Math.sin(ageTicks * 2.6f) * currentStrength;
        float pitchOffset = (float) Math.cos(ageTicks * 3.0f) * currentStrength * 0.55f;

        player.method_36456(player.method_36454() + yawOffset);
        player.method_36457(player.method_36455() + pitchOffset);

        lastYawOffset = yawOffset;
        lastPitchOffset = pitchOffset;

        remainingTicks--;
        // After the final tick the state is cleared, but its last offset stays on the view until
        // the next tick undoes it.
        if (remainingTicks <= 0) {
            strength = 0.0f;
            totalTicks = 0;
            ageTicks = 0;
        }
    }
}

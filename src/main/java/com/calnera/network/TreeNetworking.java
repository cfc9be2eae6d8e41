/*
 * Server-side send helpers for the two tree payloads. Tree data goes to every player tracking the
 * entity, one payload per player built from a single tag fetched once. Impact messages go to every
 * player within IMPACT_RADIUS of the impact block.
 */
package com.calnera.network;

import com.calnera.CalneRa;
import com.calnera.tree.RigidTreeEntity;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class TreeNetworking {
    /**
     * These ids match the ones the payload TYPE constants are built from; keep them in step.
     */
    public static final class_2960 TREE_DATA = class_2960.method_60655(CalneRa.MOD_ID, "tree_data");
    public static final class_2960 TREE_IMPACT = class_2960.method_60655(CalneRa.MOD_ID, "tree_impact");

    /**
     * Distance in blocks from the impact point within which players receive the impact message.
     */
    private static final double IMPACT_RADIUS = 32.0;

    private TreeNetworking() {
    }

    public static void sendTreeDataToTracking(RigidTreeEntity entity) {
        // The tag is read once, and the same instance goes into every player's payload.
        class_2487 tag = entity.getTreeDataTag();
        for (class_3222 player : PlayerLookup.tracking(entity)) {
            sendTreeData(player, entity, tag);
        }
    }

    public static void sendTreeData(class_3222 player, RigidTreeEntity entity, class_2487 tag) {
        ServerPlayNetworking.send(player, new TreeDataPayload(entity.method_5628(), tag));
    }

    public static void sendTreeImpact(class_3218 level, int entityId, class_2338 pos, float strength) {
        class_243 center = class_243.method_24953(pos);
        // Only players around the point that method_24953 builds from pos are reached; a player 40
        // blocks away gets nothing.
        for (class_3222 player : PlayerLookup.around(level, center, IMPACT_RADIUS)) {
            ServerPlayNetworking.send(player, new TreeImpactPayload(entityId, pos, strength));
        }
    }
}

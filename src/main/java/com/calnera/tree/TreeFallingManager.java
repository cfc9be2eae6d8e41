/*
 * Turns an axe chop at the base of a tree into a falling-tree entity in place of a single block
 * break. A Fabric before-break listener filters the broken block: server side only, log tag,
 * upright axis, axe in hand, and no log directly below. It then asks TreeScanner for the connected
 * logs and nearby leaves and removes all of them from the world. Finally it spawns a
 * RigidTreeEntity with that block list, the scan's pivot and a direction taken from the player's
 * facing. init must run once so the listener is registered.
 */
package com.calnera.tree;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2465;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;

public final class TreeFallingManager {
    /**
     * Shared cap on logs plus leaves in one scan; reaching it marks the scan too large, and the
     * player gets a normal single-block break.
     */
    private static final int MAX_BLOCKS = 2048;
    /**
     * Horizontal half-width of the scan box around the broken block; MAX_HEIGHT is how far above
     * it the box reaches.
     */
    private static final int MAX_RADIUS = 8;
    private static final int MAX_HEIGHT = 32;
    private static final int MIN_LOGS = 3;
    private static final int MIN_LEAVES = 6;

    private TreeFallingManager() {
    }

    public static void init() {
        PlayerBlockBreakEvents.BEFORE.register(TreeFallingManager::onBlockBreak);
    }

    /**
     * Returning true lets the normal break go ahead; every failed check returns true, so only a
     * full tree replacement returns false.
     */
    private static boolean onBlockBreak(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (level.method_8608()) return true;
        if (!(level instanceof class_3218 serverLevel)) return true;
        if (!state.method_26164(class_3481.field_15475)) return true;

        if (!isUprightLog(state)) {
            return true;
        }

        if (!isUsingAxe(player)) {
            return true;
        }

        // A log-tagged block below means pos is not the lowest log, so chopping mid-trunk breaks
        // just that block.
        class_2680 belowState = serverLevel.method_8320(pos.method_10074());
        if (belowState.method_26164(class_3481.field_15475)) {
            return true;
        }

        TreeScanner.TreeScanResult scan = TreeScanner.scan(
                serverLevel,
                pos,
                MAX_RADIUS,
                MAX_HEIGHT,
                MAX_BLOCKS);

        if (scan.isTooLarge() || !scan.isTree(MIN_LOGS, MIN_LEAVES)) {
            return true;
        }

        // A scan can pass the size checks while most of its logs lie sideways, such as a pile of
        // placed logs; that case also breaks normally.
        if (!isUprightTree(scan)) {
            return true;
        }

        class_2350 fallDirection = class_2350.method_10150(player.method_36454());
        // notify listeners, skip drops
        int flags = 34;
        // Every scanned block, leaves included, is cleared from the world before the entity is
        // created from the same list.
        for (TreeScanner.TreeBlock block : scan.blocks()) {
            serverLevel.method_8652(block.pos(), class_2246.field_10124.method_9564(), flags);
        }

        RigidTreeEntity entity = new RigidTreeEntity(serverLevel, scan.blocks(), scan.pivot(), fallDirection);
        serverLevel.method_8649(entity);

        // Durability is charged once for the whole tree, not once per removed block.
        class_1799 tool = player.method_6047();
        if (!tool.method_7960()) {
            tool.method_7970(1, player, class_1304.field_6173);
        }

        // False cancels the normal break, since the block at pos was already cleared in the loop
        // above.
        return false;
    }

    /**
     * A block without the axis property counts as upright.
     */
    private static boolean isUprightLog(class_2680 state) {
        if (!state.method_28498(class_2465.field_11459)) {
            return true;
        }
        return state.method_11654(class_2465.field_11459) == class_2350.class_2351.field_11052;
    }

    private static boolean isUprightTree(TreeScanner.TreeScanResult scan) {
        int logCount = 0;
        int uprightCount = 0;
        for (TreeScanner.TreeBlock block : scan.blocks()) {
            if (!block.state().method_26164(class_3481.field_15475)) {
                continue;
            }
            logCount++;
            if (!block.state().method_28498(class_2465.field_11459)) {
                uprightCount++;
                continue;
            }
            if (block.state().method_11654(class_2465.field_11459) == class_2350.class_2351.field_11052) {
                uprightCount++;
            }
        }

        if (logCount == 0) {
            return false;
        }

        // The threshold is 60% of the logs rounded up, never below 2: 10 logs need 6 upright, 3
        // logs need 2 (ceil 1.8), and 1 log needs 2, so it fails.
        int uprightThreshold = Math.max(2, (int) Math.ceil(logCount * 0.6));
        return uprightCount >= uprightThreshold;
    }

    private static boolean isUsingAxe(class_1657 player) {
        class_1799 tool = player.method_6047();
        return !tool.method_7960() && tool.method_7909() instanceof class_1743;
    }

}

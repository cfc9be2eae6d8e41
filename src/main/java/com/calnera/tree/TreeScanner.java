/*
 * Collects one tree's blocks around a starting log in two phases, both clipped to a box around the
 * start. A breadth-first flood fill first gathers connected log-tagged blocks. A cube sweep around
 * each found log then gathers leaf-tagged blocks, skipping any near a log the flood fill did not
 * reach. Both phases share one block budget; reaching it sets tooLarge and ends scanning early.
 * The result lists logs before leaves and carries both counts and a pivot derived from the logs on
 * the start's layer.
 */
package com.calnera.tree;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;

public final class TreeScanner {
    private static final int LEAF_RADIUS = 5;
    private static final int FOREIGN_LOG_RADIUS = 3;

    private TreeScanner() {
    }

    public static TreeScanResult scan(class_3218 level, class_2338 start, int maxRadius, int maxHeight, int maxBlocks) {
        // Box example: start (10,64,10) with radius 8 and height 32 gives x 2..18, y 62..96, z
        // 2..18; the floor reaches only 2 below the start.
        final int minX = start.method_10263() - maxRadius;
        final int maxX = start.method_10263() + maxRadius;
        final int minY = start.method_10264() - 2;
        final int maxY = start.method_10264() + maxHeight;
        final int minZ = start.method_10260() - maxRadius;
        final int maxZ = start.method_10260() + maxRadius;

        LongOpenHashSet visitedLogs = new LongOpenHashSet();
        ArrayDeque<class_2338> logQueue = new ArrayDeque<>();
        List<TreeBlock> logs = new ArrayList<>();
        int logCount = 0;
        int leafCount = 0;
        boolean tooLarge = false;

        logQueue.add(start);
        while (!logQueue.isEmpty()) {
            class_2338 pos = logQueue.poll();
            long key = pos.method_10063();
            // Positions are enqueued unchecked, so the same one can appear several times. It is
            // recorded as visited before the box and tag tests, which means rejected positions are
            // never read twice either.
            if (!visitedLogs.add(key)) {
                continue;
            }

            int x = pos.method_10263();
            int y = pos.method_10264();
            int z = pos.method_10260();
            if (x < minX || x > maxX || y < minY || y > maxY || z < minZ || z > maxZ) {
                continue;
            }

            class_2680 state = level.method_8320(pos);
            if (!state.method_26164(class_3481.field_15475)) {
                continue;
            }

            logs.add(new TreeBlock(pos, state));
            logCount++;
            // The budget check counts the log just added, so with 2048 the 2048th log sets
            // tooLarge and stops the fill with a partial list.
            if (logCount >= maxBlocks) {
                tooLarge = true;
                break;
            }

            // Six positions derived from each accepted log are queued; the visited set and box
            // test at poll time filter them.
            logQueue.add(pos.method_10095());
            logQueue.add(pos.method_10072());
            logQueue.add(pos.method_10078());
            logQueue.add(pos.method_10067());
            logQueue.add(pos.method_10084());
            logQueue.add(pos.method_10074());
        }

        List<TreeBlock> leaves = new ArrayList<>();
        // With no logs or an overrun budget the leaf sweep is skipped, leaving leafCount at 0.
        if (!logs.isEmpty() && !tooLarge) {
            LongOpenHashSet visitedLeaves = new LongOpenHashSet();
            for (TreeBlock log : logs) {
                class_2338 base = log.pos();
                int baseX = base.method_10263();
                int baseY = base.method_10264();
                int baseZ = base.method_10260();

                // Each log scans an 11×11×11 cube (1331 positions) clipped to the box.
                // visitedLeaves keeps any position, leaf or not, from being examined twice when
                // cubes of neighbouring logs overlap.
                for (int dx = -LEAF_RADIUS; dx <= LEAF_RADIUS; dx++) {
                    for (int dy = -LEAF_RADIUS; dy <= LEAF_RADIUS; dy++) {
                        for (int dz = -LEAF_RADIUS; dz <= LEAF_RADIUS; dz++) {
                            int x = baseX + dx;
                            int y = baseY + dy;
                            int z = baseZ + dz;
                            if (x < minX || x > maxX || y < minY || y > maxY || z < minZ || z > maxZ) {
                                continue;
                            }

                            class_2338 pos = new class_2338(x, y, z);
                            long key = pos.method_10063();
                            if (!visitedLeaves.add(key)) {
                                continue;
                            }

                            class_2680 state = level.method_8320(pos);
                            if (!state.method_26164(class_3481.field_15503)) {
                                continue;
                            }

                            // Leaves close to a log of another tree are left in place
                            if (hasNearbyForeignLog(level, pos, visitedLogs, FOREIGN_LOG_RADIUS)) {
                                continue;
                            }

                            leaves.add(new TreeBlock(pos, state));
                            leafCount++;

                            // Logs and leaves draw on one budget; tooLarge is then checked after
                            // each loop level so all four loops exit together.
                            if (logCount + leafCount >= maxBlocks) {
                                tooLarge = true;
                                break;
                            }
                        }
                        if (tooLarge) {
                            break;
                        }
                    }
                    if (tooLarge) {
                        break;
                    }
                }

                if (tooLarge) {
                    break;
                }
            }
        }

        List<TreeBlock> blocks = new ArrayList<>(logs.size() + leaves.size());
        blocks.addAll(logs);
        blocks.addAll(leaves);

        class_243 pivot = computePivot(logs, start);

        return new TreeScanResult(blocks, logCount, leafCount, pivot, tooLarge);
    }

    /**
     * Scans the 7×7×7 cube around center without its middle (342 positions) and returns at the
     * first log-tagged block absent from treeLogs. treeLogs also holds positions that the flood
     * fill polled but rejected by the box test, so a log just outside the box still counts as this
     * tree's, not foreign.
     */
    private static boolean hasNearbyForeignLog(class_3218 level, class_2338 center, LongOpenHashSet treeLogs, int radius) {
        int baseX = center.method_10263();
        int baseY = center.method_10264();
        int baseZ = center.method_10260();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) {
                        continue;
                    }

                    class_2338 pos = new class_2338(baseX + dx, baseY + dy, baseZ + dz);
                    class_2680 state = level.method_8320(pos);
                    if (!state.method_26164(class_3481.field_15475)) {
                        continue;
                    }

                    if (!treeLogs.contains(pos.method_10063())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Averages the block centres (+0.5) of logs on the start's y layer. For example, logs at
     * (10,64,10) and (11,64,10) give pivot (11.0, 64, 10.5). When no log lies on that layer, as
     * with an empty list, it falls back to the start's centre.
     */
    private static class_243 computePivot(List<TreeBlock> logs, class_2338 start) {
        double sumX = 0.0;
        double sumZ = 0.0;
        int count = 0;
        int baseY = start.method_10264();
        for (TreeBlock block : logs) {
            if (block.pos().method_10264() == baseY) {
                sumX += block.pos().method_10263() + 0.5;
                sumZ += block.pos().method_10260() + 0.5;
                count++;
            }
        }

        if (count == 0) {
            return new class_243(start.method_10263() + 0.5, baseY, start.method_10260() + 0.5);
        }

        return new class_243(sumX / count, baseY, sumZ / count);
    }

    public record TreeBlock(class_2338 pos, class_2680 state) {
    }

    /**
     * logCount and leafCount equal the sizes of the log and leaf portions of blocks. When tooLarge
     * is set, those lists are partial.
     */
    public record TreeScanResult(
            List<TreeBlock> blocks,
            int logCount,
            int leafCount,
            class_243 pivot,
            boolean tooLarge) {
        /**
         * Both minimums are inclusive, so 3 logs and 6 leaves pass with the manager's thresholds.
         */
        public boolean isTree(int minLogs, int minLeaves) {
            return this.logCount >= minLogs && this.leafCount >= minLeaves;
        }

        public boolean isTooLarge() {
            return this.tooLarge;
        }
    }
}

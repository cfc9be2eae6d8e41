/*
 * Animates a felled tree as placed blocks swinging about a pivot until it lies flat or hits
 * something. The constructor stores each block's offset from the pivot and the map of cells the
 * tree fills now. Each tick raises the angular velocity, rotates every offset to the new angle and
 * snaps the results to cells; it then either stops on a collision or rewrites the world to the new
 * layout. At a quarter turn the blocks are placed once more with their log axis turned. The owner
 * must call tick repeatedly until it returns true, and contains reports whether a cell currently
 * belongs to the tree.
 */
package com.calnera.tree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2465;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

public final class FallingTree {
    /**
     * A quarter turn in radians; the fall ends here, with the trunk horizontal.
     */
    private static final double MAX_ANGLE = Math.PI / 2.0D;

    private final class_3218 level;
    private final class_2350 fallDirection;
    private final class_243 pivot;
    /**
     * Added to the angular velocity on each tick, in radians per tick per tick, until the velocity
     * reaches maxAngularVelocity.
     */
    private final double angularAcceleration;
    private final double maxAngularVelocity;
    private final List<BlockData> blocks;

    /**
     * Cells the tree occupies after the last move, keyed by position; moveTo replaces the whole
     * map.
     */
    private Map<class_2338, class_2680> currentMap;
    private double angle;
    private double angularVelocity;
    private boolean finished;

    public FallingTree(class_3218 level,
                       List<TreeScanner.TreeBlock> scannedBlocks,
                       class_243 pivot,
                       class_2350 fallDirection,
                       double angularAcceleration,
                       double maxAngularVelocity) {
        this.level = level;
        this.fallDirection = fallDirection;
        this.pivot = pivot;
        this.angularAcceleration = angularAcceleration;
        this.maxAngularVelocity = maxAngularVelocity;
        // Offsets are measured from each block's centre, not its corner: a block at (10, 66, 20)
        // with pivot (10.5, 64, 20.5) gets offset (0, 2.5, 0).
        this.blocks = scannedBlocks.stream().map(treeBlock -> {
            class_243 center = new class_243(
                treeBlock.pos().method_10263() + 0.5,
                treeBlock.pos().method_10264() + 0.5,
                treeBlock.pos().method_10260() + 0.5
            );
            class_243 offset = new class_243(
                center.field_1352 - pivot.field_1352,
                center.field_1351 - pivot.field_1351,
                center.field_1350 - pivot.field_1350
            );
            return new BlockData(offset, treeBlock.state());
        }).toList();

        // If the scan lists a position twice, the later state wins here, while blocks keeps both
        // entries.
        Map<class_2338, class_2680> initial = new HashMap<class_2338, class_2680>();
        for (TreeScanner.TreeBlock block : scannedBlocks) {
            initial.put(block.pos(), block.state());
        }
        this.currentMap = initial;
    }

    /**
     * Reflects the current cells, so the answer changes as the tree moves.
     */
    public boolean contains(class_2338 pos) {
        return this.currentMap.containsKey(pos);
    }

    public boolean tick() {
        // Calls after the fall has ended do nothing and keep returning true.
        if (this.finished) {
            return true;
        }

        // Velocity grows by the acceleration each tick until it hits the cap: with acceleration
        // 0.01 and cap 0.05 it reads 0.01, 0.02, 0.03, 0.04, 0.05, 0.05 and so on.
        this.angularVelocity = Math.min(this.maxAngularVelocity, this.angularVelocity + this.angularAcceleration);
        // The clamp makes the last step land exactly on the quarter turn: an angle of 1.55 with
        // velocity 0.05 would give 1.60, so it becomes 1.5708 instead.
        double nextAngle = Math.min(MAX_ANGLE, this.angle + this.angularVelocity);
        Map<class_2338, class_2680> nextMap = computePositions(nextAngle, false);

        // A blocked step is rejected as a whole: the tree stays at its previous angle with its log
        // axes unturned, and the fall ends.
        if (collides(nextMap)) {
            this.finished = true;
            return true;
        }

        moveTo(nextMap);
        this.angle = nextAngle;

        // Fully down: place the final blocks with log axes turned to lie flat
        if (this.angle >= MAX_ANGLE - 1.0E-4D) {
            // This second pass uses the same angle, so positions match and only log states differ;
            // moveTo rewrites just those cells.
            Map<class_2338, class_2680> rotatedMap = computePositions(this.angle, true);
            moveTo(rotatedMap);
            this.finished = true;
            return true;
        }

        return false;
    }

    /**
     * Rotates each offset, adds the pivot back and floors the result to a cell. When two blocks
     * floor to the same cell, only the first in blocks order is kept, so a fallen tree can hold
     * fewer blocks than it started with. For example, offset (0, 2.5, 0) turned a quarter turn for
     * field_11035 becomes (0, ~0, 2.5), which is world point (10.5, 64, 23.0) and cell (10, 64,
     * 23).
     */
    private Map<class_2338, class_2680> computePositions(double angle, boolean rotateAxis) {
        Map<class_2338, class_2680> map = new HashMap<class_2338, class_2680>();

        for (BlockData block : this.blocks) {
            class_243 rotated = rotate(block.offset(), angle);
            class_243 worldPos = new class_243(
                rotated.field_1352 + this.pivot.field_1352,
                rotated.field_1351 + this.pivot.field_1351,
                rotated.field_1350 + this.pivot.field_1350
            );
            class_2338 newPos = new class_2338(
                class_3532.method_15357(worldPos.field_1352),
                class_3532.method_15357(worldPos.field_1351),
                class_3532.method_15357(worldPos.field_1350)
            );

            class_2680 state = rotateAxis ? rotateLogAxis(block.state()) : block.state();
            map.putIfAbsent(newPos, state);
        }

        return map;
    }

    /**
     * Rotates in the y-z plane for field_11043 and field_11035, and in the x-y plane for
     * field_11034 and field_11039. Any other direction returns the offset unchanged, so such a
     * tree never moves. With the sign flips, an upward offset ends along +z for field_11035, -z
     * for field_11043, +x for field_11034 and -x for field_11039.
     */
    private class_243 rotate(class_243 offset, double angle) {
        double x = offset.field_1352;
        double y = offset.field_1351;
        double z = offset.field_1350;

        double signedAngle = angle;
        if (this.fallDirection == class_2350.field_11043) {
            signedAngle = -angle;
        }
        if (this.fallDirection == class_2350.field_11034) {
            signedAngle = -angle;
        }

        double cos = Math.cos(signedAngle);
        double sin = Math.sin(signedAngle);

        switch (this.fallDirection) {
            case field_11043:
            case field_11035: {
                double newY = y * cos - z * sin;
                double newZ = y * sin + z * cos;
                return new class_243(x, newY, newZ);
            }
            case field_11034:
            case field_11039: {
                double newX = x * cos - y * sin;
                double newY = x * sin + y * cos;
                return new class_243(newX, newY, z);
            }
            default:
                return offset;
        }
    }

    /**
     * States without the field_11459 property are returned as they are. For field_11043 and
     * field_11035 falls, field_11052 and field_11051 swap; for field_11034 and field_11039 falls,
     * field_11052 and field_11048 swap; the remaining axis value is kept.
     */
    private class_2680 rotateLogAxis(class_2680 state) {
        if (!state.method_28498(class_2465.field_11459)) {
            return state;
        }

        class_2350.class_2351 axis = state.method_11654(class_2465.field_11459);
        class_2350.class_2351 newAxis = axis;

        if (this.fallDirection == class_2350.field_11043 || this.fallDirection == class_2350.field_11035) {
            if (axis == class_2350.class_2351.field_11052) {
                newAxis = class_2350.class_2351.field_11051;
            } else if (axis == class_2350.class_2351.field_11051) {
                newAxis = class_2350.class_2351.field_11052;
            }
        } else if (this.fallDirection == class_2350.field_11034 || this.fallDirection == class_2350.field_11039) {
            if (axis == class_2350.class_2351.field_11052) {
                newAxis = class_2350.class_2351.field_11048;
            } else if (axis == class_2350.class_2351.field_11048) {
                newAxis = class_2350.class_2351.field_11052;
            }
        }

        if (newAxis != axis) {
            return state.method_11657(class_2465.field_11459, newAxis);
        }

        return state;
    }

    /**
     * Cells the tree already holds are skipped, so the tree never blocks itself. Any other cell
     * whose state fails method_26215, and whose method_26220 shape fails method_1110, counts as an
     * obstacle; the first one found ends the check.
     */
    private boolean collides(Map<class_2338, class_2680> nextMap) {
        for (class_2338 pos : nextMap.keySet()) {
            if (this.currentMap.containsKey(pos)) {
                continue;
            }
            class_2680 existing = this.level.method_8320(pos);
            if (!existing.method_26215() && !existing.method_26220(this.level, pos).method_1110()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cells left behind are set to field_10124's default state. After that, only cells whose new
     * state differs by reference from the current one are written, so unchanged cells are not set
     * again every tick. Both passes use flag 3.
     */
    private void moveTo(Map<class_2338, class_2680> nextMap) {
        for (class_2338 pos : this.currentMap.keySet()) {
            if (!nextMap.containsKey(pos)) {
                this.level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }

        for (Map.Entry<class_2338, class_2680> entry : nextMap.entrySet()) {
            class_2338 pos = entry.getKey();
            class_2680 state = entry.getValue();
            class_2680 currentState = this.currentMap.get(pos);
            if (currentState == null || currentState != state) {
                this.level.method_8652(pos, state, 3);
            }
        }

        this.currentMap = nextMap;
    }

    /**
     * Holds the offset from the pivot and the state to place; the block's scanned position is not
     * kept.
     */
    private record BlockData(class_243 offset, class_2680 state) {
    }
}

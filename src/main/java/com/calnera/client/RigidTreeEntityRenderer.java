/*
 * Draws a falling tree entity as its stored block states, tilting the whole group about the
 * entity's origin by the entity's current fall angle. Each frame the angle and direction come from
 * the entity. The direction picks the rotation axis, and getSignedAngle picks the sign.
 */
package com.calnera.client;

import com.calnera.tree.RigidTreeEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1723;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class RigidTreeEntityRenderer extends class_897<RigidTreeEntity> {
    private final class_776 blockRenderer;

    public RigidTreeEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.0f;
        this.blockRenderer = context.method_43337();
    }

    @Override
    public void method_3936(RigidTreeEntity entity, float entityYaw, float partialTick,
                       class_4587 poseStack,
                       class_4597 buffer, int packedLight) {
        // There is nothing to draw until the entity has block data, and returning here also skips
        // the base class render.
        if (entity.getBlocksForRender().isEmpty()) {
            return;
        }

        float angle = entity.getRenderAngle(partialTick);
        class_2350 direction = entity.getFallDirection();
        float signedAngle = getSignedAngle(direction, angle);

        poseStack.method_22903();

        // North and south tilt about one axis, east and west about the other; any other direction,
        // such as up or down, leaves the group unrotated.
        if (direction == class_2350.field_11043 || direction == class_2350.field_11035) {
            poseStack.method_22907(class_7833.field_40714.rotation(signedAngle));
        } else if (direction == class_2350.field_11034 || direction == class_2350.field_11039) {
            poseStack.method_22907(class_7833.field_40718.rotation(signedAngle));
        }

        for (RigidTreeEntity.BlockData block : entity.getBlocksForRender()) {
            class_2680 blockState = block.state();
            // Only block states whose render shape is class_2464.field_11458 are drawn through the
            // block renderer; the others are skipped.
            if (blockState.method_26217() != class_2464.field_11458) {
                continue;
            }

            // The inner push and pop keep each block's translation from carrying into the next
            // block.
            poseStack.method_22903();
            // Offsets are shifted by half a block on each axis, so the block spans half a block
            // either side of its offset point; an offset of (0, 3, 0) is drawn from (-0.5, 2.5,
            // -0.5).
            poseStack.method_22904(block.offset().field_1352 - 0.5, block.offset().field_1351 - 0.5, block.offset().field_1350 - 0.5);
            this.blockRenderer.method_3353(blockState, poseStack, buffer, packedLight, class_4608.field_21444);
            poseStack.method_22909();
        }

        // The tree rotation is popped before the base render, so anything the base class draws is
        // not tilted.
        poseStack.method_22909();

        super.method_3936(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public class_2960 method_3931(RigidTreeEntity entity) {
        return class_1723.field_21668;
    }

    /**
     * North and east negate the angle, while south and west keep it; 0.5 radians toward north
     * becomes -0.5.
     */
    private static float getSignedAngle(class_2350 direction, float angleRadians) {
        if (direction == class_2350.field_11043 || direction == class_2350.field_11034) {
            return -angleRadians;
        }
        return angleRadians;
    }

    @SuppressWarnings("unused")
    private static class_2338 getRotatedBlockPos(RigidTreeEntity entity, class_243 offset, float angle) {
        class_243 rotated = rotate(offset, entity.getFallDirection(), angle);
        class_243 worldPos = new class_243(rotated.field_1352 + entity.method_23317(), rotated.field_1351 + entity.method_23318(), rotated.field_1350 + entity.method_23321());
        return class_2338.method_49637(worldPos.field_1352, worldPos.field_1351, worldPos.field_1350);
    }

    private static class_243 rotate(class_243 offset, class_2350 direction, float angleRadians) {
        double x = offset.field_1352;
        double y = offset.field_1351;
        double z = offset.field_1350;

        float signedAngle = getSignedAngle(direction, angleRadians);
        double cos = Math.cos(signedAngle);
        double sin = Math.sin(signedAngle);

        if (direction == class_2350.field_11043 || direction == class_2350.field_11035) {
            double newY = y * cos - z * sin;
            double newZ = y * sin + z * cos;
            return new class_243(x, newY, newZ);
        } else if (direction == class_2350.field_11034 || direction == class_2350.field_11039) {
            double newX = x * cos - y * sin;
            double newY = x * sin + y * cos;
            return new class_243(newX, newY, z);
        }

        return offset;
    }
}

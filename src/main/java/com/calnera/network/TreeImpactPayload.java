/*
 * Carries an entity id, a block position and a strength value for a tree impact, written as id,
 * position, float and read back in that same order. TYPE registers it under the mod's
 * "tree_impact" id, and STREAM_CODEC ties write and read together.
 */
package com.calnera.network;

import com.calnera.CalneRa;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record TreeImpactPayload(int entityId, class_2338 pos, float strength) implements class_8710 {
    public static final class_8710.class_9154<TreeImpactPayload> TYPE = new class_8710.class_9154<>(
        class_2960.method_60655(CalneRa.MOD_ID, "tree_impact")
    );
    public static final class_9139<class_2540, TreeImpactPayload> STREAM_CODEC = class_8710.method_56484(
        (value, buf) -> value.write(buf),
        buf -> read(buf)
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public void write(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_10807(pos);
        buf.method_52941(strength);
    }

    /**
     * Reads the three fields in write's order; a change to one method must be mirrored in the
     * other.
     */
    public static TreeImpactPayload read(class_2540 buf) {
        int entityId = buf.method_10816();
        class_2338 pos = buf.method_10811();
        float strength = buf.readFloat();
        return new TreeImpactPayload(entityId, pos, strength);
    }
}

/*
 * Carries an entity id and a tag from server to client, written as id then tag and read back in
 * that same order. STREAM_CODEC wraps write and read for the networking layer. Both the compact
 * constructor and read turn a missing tag into an empty one, so receivers can call data() without
 * a null check.
 */
package com.calnera.network;

import com.calnera.CalneRa;

import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record TreeDataPayload(int entityId, class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<TreeDataPayload> TYPE = new class_8710.class_9154<>(
        class_2960.method_60655(CalneRa.MOD_ID, "tree_data")
    );
    public static final class_9139<class_2540, TreeDataPayload> STREAM_CODEC = class_8710.method_56484(
        (value, buf) -> value.write(buf),
        buf -> read(buf)
    );

    /**
     * A null tag is swapped for a new empty one before the field is assigned, so data() never
     * returns null.
     */
    public TreeDataPayload {
        if (data == null) {
            data = new class_2487();
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public void write(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_10794(data);
    }

    /**
     * Must read the fields in exactly the order write sends them; changing either method without
     * the other would misparse every packet of this type.
     */
    public static TreeDataPayload read(class_2540 buf) {
        int id = buf.method_10816();
        class_2487 tag = buf.method_10798();
        if (tag == null) {
            tag = new class_2487();
        }
        return new TreeDataPayload(id, tag);
    }
}

// Stand-in for the host: Minecraft's Blocks (class_2246), the blocks the mod names and a few for a world.
package net.minecraft;

import java.util.Set;

/**
 * Leaves and grass_block here have no state properties, while in the game leaves carry distance,
 * persistent and waterlogged, and grass_block carries snowy.
 */
public final class class_2246 {
	/** AIR */
	public static final class_2248 field_10124 = register("air", new class_2248(false, true, Set.of(class_3481.field_44471)));
	/** GRASS_BLOCK */
	public static final class_2248 field_10219 = register("grass_block", new class_2248(true, false, Set.of(class_3481.field_29822)));
	/** GRAVEL */
	public static final class_2248 field_10255 = register("gravel", new class_2248(true, false, Set.of()));
	/** MYCELIUM */
	public static final class_2248 field_10402 = register("mycelium", new class_2248(true, false, Set.of(class_3481.field_29822)));
	/** CLAY */
	public static final class_2248 field_10460 = register("clay", new class_2248(true, false, Set.of()));
	/** MUD */
	public static final class_2248 field_37576 = register("mud", new class_2248(true, false, Set.of(class_3481.field_29822)));
	/** OAK_LOG */
	public static final class_2248 field_10431 = register("oak_log", new class_2465(Set.of(class_3481.field_15475)));
	/** OAK_LEAVES */
	public static final class_2248 field_10503 = register("oak_leaves", new class_2248(true, false, Set.of(class_3481.field_15503, class_3481.field_44470)));
	/** DIRT */
	public static final class_2248 field_10566 = register("dirt", new class_2248(true, false, Set.of(class_3481.field_29822)));
	/** STONE */
	public static final class_2248 field_10340 = register("stone", new class_2248(true, false, Set.of(class_3481.field_25806)));
	/** SHORT_GRASS */
	public static final class_2248 field_10479 = register("short_grass", new class_2248(false, true, Set.of(class_3481.field_44471, class_3481.field_44470)));
	/** DANDELION */
	public static final class_2248 field_10182 = register("dandelion", new class_2248(false, false, Set.of(class_3481.field_20339, class_3481.field_15480)));

	private class_2246() {
	}

	private static class_2248 register(String path, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
	}
}

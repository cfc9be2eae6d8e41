// Stand-in for the host: Minecraft's BlockTags (class_3481); class_2246 gives each block its tags.
package net.minecraft;

public final class class_3481 {
	public static final class_6862<class_2248> field_15475 = tag("logs");
	public static final class_6862<class_2248> field_15503 = tag("leaves");
	public static final class_6862<class_2248> field_15462 = tag("saplings");
	public static final class_6862<class_2248> field_20339 = tag("flowers");
	public static final class_6862<class_2248> field_15480 = tag("small_flowers");
	public static final class_6862<class_2248> field_29822 = tag("dirt");
	public static final class_6862<class_2248> field_15466 = tag("sand");
	public static final class_6862<class_2248> field_25806 = tag("base_stone_overworld");
	public static final class_6862<class_2248> field_44470 = tag("replaceable_by_trees");
	public static final class_6862<class_2248> field_44471 = tag("replaceable");

	private class_3481() {
	}

	/**
	 * Keys here hold only an id, while the game's TagKey also names its registry.
	 */
	private static class_6862<class_2248> tag(String path) {
		return new class_6862<>(class_2960.method_60655("minecraft", path));
	}
}

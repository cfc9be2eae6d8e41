/*
 * Holds the two mod sound events, which are registered by static initializers when the class
 * loads; calling the empty register method triggers that loading.
 */
package com.calnera;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class CalneRaSounds {
	public static final class_3414 TREE_START = register("tree_start");
	public static final class_3414 TREE_IMPACT = register("tree_impact");

	private CalneRaSounds() {
	}

	public static void register() {
	}

	/**
	 * Each id sits under the mod's namespace, and the sound event is built from that same id.
	 */
	private static class_3414 register(String path) {
		class_2960 id = class_2960.method_60655(CalneRa.MOD_ID, path);
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}
}

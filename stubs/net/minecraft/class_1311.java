// Stand-in for the host: Minecraft's MobCategory (class_1311).
package net.minecraft;

public enum class_1311 {
	/** MISC */
	field_17715
}

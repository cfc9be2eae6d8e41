// Stand-in for the host: Minecraft's EquipmentSlot (class_1304).
package net.minecraft;

public enum class_1304 {
	/** MAINHAND */
	field_6173
}

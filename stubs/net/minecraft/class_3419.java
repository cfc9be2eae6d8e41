// Stand-in for the host: Minecraft's SoundSource (class_3419).
package net.minecraft;

/**
 * Only BLOCKS exists here, unlike the game's full set.
 */
public enum class_3419 {
	/** BLOCKS */
	field_15245
}

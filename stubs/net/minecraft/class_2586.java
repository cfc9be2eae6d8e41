// Stand-in for the host: Minecraft's BlockEntity (class_2586).
package net.minecraft;

/**
 * Empty here, where the game's BlockEntity holds its type, position and state.
 */
public class class_2586 {
}

// Stand-in for the host: Minecraft's ServerPlayer (class_3222); knows the client it is connected to.
package net.minecraft;

public class class_3222 extends class_1657 {
	/** Host side: the connected client, or null. */
	public class_310 client;

	public class_3222(class_3218 level) {
		super(level);
	}
}

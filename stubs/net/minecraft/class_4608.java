// Stand-in for the host: Minecraft's OverlayTexture (class_4608).
package net.minecraft;

public final class class_4608 {
	/** NO_OVERLAY */
	public static final int field_21444 = 10 << 16;

	private class_4608() {
	}
}

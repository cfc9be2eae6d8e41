// Stand-in for the host: Minecraft's VoxelShape (class_265): either empty or the full block.
package net.minecraft;

public final class class_265 {
	static final class_265 EMPTY = new class_265(true);
	static final class_265 BLOCK = new class_265(false);

	private final boolean empty;

	private class_265(boolean empty) {
		this.empty = empty;
	}

	public boolean method_1110() {
		return this.empty;
	}
}

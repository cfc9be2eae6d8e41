// Stand-in for the host: Minecraft's LivingEntity (class_1309), holding a main-hand stack.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
	private class_1799 mainHand = class_1799.EMPTY;

	protected class_1309(class_1937 level) {
		// Type is always null here; the game's LivingEntity takes one.
		super(null, level);
	}

	public class_1799 method_6047() {
		return this.mainHand;
	}

	/** Host side: puts a stack in the main hand. */
	public void setMainHandItem(class_1799 stack) {
		this.mainHand = stack;
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	@Override
	protected void method_5749(class_2487 tag) {
	}

	@Override
	protected void method_5652(class_2487 tag) {
	}
}

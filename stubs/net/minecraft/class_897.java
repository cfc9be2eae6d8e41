// Stand-in for the host: Minecraft's EntityRenderer (class_897).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
	/** shadowRadius */
	protected float field_4673;

	protected class_897(class_5617.class_5618 context) {
	}

	/**
	 * Empty here, unlike Minecraft's, which draws the name tag.
	 */
	public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
	}

	public abstract class_2960 method_3931(T entity);
}

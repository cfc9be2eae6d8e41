// Stand-in for the host: Minecraft's PoseStack (class_4587), a stack of JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Each pose here holds only a position matrix, where the game's poses also carry a normal matrix.
 */
public class class_4587 {
	private final Deque<Matrix4f> poses = new ArrayDeque<>();

	public class_4587() {
		this.poses.push(new Matrix4f());
	}

	public void method_22903() {
		this.poses.push(new Matrix4f(this.poses.peek()));
	}

	public void method_22909() {
		this.poses.pop();
	}

	public void method_22904(double x, double y, double z) {
		this.poses.peek().translate((float) x, (float) y, (float) z);
	}

	public void method_22907(Quaternionf rotation) {
		this.poses.peek().rotate(rotation);
	}

	/** Host side: the current pose. */
	public Matrix4f last() {
		return this.poses.peek();
	}
}

// Stand-in for the host: Minecraft's BlockRenderDispatcher (class_776): records each block it is
// asked to draw and where the block's centre lands under the pose, instead of drawing pixels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class class_776 {
	/** Host side: the blocks drawn since the last frame began. */
	public final List<Drawn> drawn = new ArrayList<>();

	public void method_3353(class_2680 state, class_4587 poseStack, class_4597 buffers, int light, int overlay) {
		this.drawn.add(new Drawn(state, poseStack.last().transformPosition(new Vector3f(0.5f, 0.5f, 0.5f))));
	}

	public record Drawn(class_2680 state, Vector3f center) {
	}
}

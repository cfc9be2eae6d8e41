// Stand-in for the host: Minecraft's MultiBufferSource (class_4597); no pixels are drawn.
package net.minecraft;

public interface class_4597 {
}

// Stand-in for the host: Minecraft's EntityRendererProvider (class_5617) and its Context (class_5618).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
	class_897<T> create(class_5618 context);

	class class_5618 {
		private final class_776 blockRenderDispatcher;

		public class_5618(class_776 blockRenderDispatcher) {
			this.blockRenderDispatcher = blockRenderDispatcher;
		}

		public class_776 method_43337() {
			return this.blockRenderDispatcher;
		}
	}
}

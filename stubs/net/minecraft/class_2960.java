// Stand-in for the host: Minecraft's ResourceLocation (class_2960), a namespace:path id.
package net.minecraft;

public record class_2960(String namespace, String path) {
	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	/** Host side: reads "namespace:path"; no namespace means minecraft. */
	public static class_2960 parse(String id) {
		int colon = id.indexOf(':');
		// Characters are not checked here, unlike the game, which throws on invalid ones.
		return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}

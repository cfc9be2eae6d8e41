// Stand-in for the host: Minecraft's StreamMemberEncoder (class_9143), the value written first.
package net.minecraft;

@FunctionalInterface
public interface class_9143<O, T> {
	void encode(T value, O buf);
}

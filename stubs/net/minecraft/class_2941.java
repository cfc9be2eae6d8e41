// Stand-in for the host: Minecraft's EntityDataSerializer (class_2941); values are copied as they are.
package net.minecraft;

public final class class_2941<T> {
}

// Stand-in for the host: com.mojang.math.Axis (class_7833), rotations about the world axes.
package net.minecraft;

import org.joml.Quaternionf;

/**
 * Only XP and ZP exist here, and there is no rotationDegrees.
 */
@FunctionalInterface
public interface class_7833 {
	/** XP */
	class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad);
	/** ZP */
	class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

	Quaternionf rotation(float rad);
}

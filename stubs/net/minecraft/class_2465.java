// Stand-in for the host: Minecraft's RotatedPillarBlock (class_2465), a block with an AXIS property.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public class class_2465 extends class_2248 {
	/** AXIS */
	public static final class_2754<class_2350.class_2351> field_11459 = new class_2754<>("axis", class_2350.class_2351.class);

	public class_2465(Set<class_6862<class_2248>> tags) {
		super(true, false, tags, Map.of(field_11459, class_2350.class_2351.field_11052));
	}
}

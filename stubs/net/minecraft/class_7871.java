// Stand-in for the host: Minecraft's HolderGetter (class_7871), values of one registry by id.
package net.minecraft;

import java.util.Optional;

public interface class_7871<T> {
	Optional<T> get(class_2960 id);
}

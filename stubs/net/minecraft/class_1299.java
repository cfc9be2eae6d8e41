// Stand-in for the host: Minecraft's EntityType (class_1299) with its factory (class_4049).
package net.minecraft;

public final class class_1299<T extends class_1297> {
	private final class_4049<T> factory;
	private final class_4048 dimensions;
	private final int trackingRange;
	private final int updateInterval;

	public class_1299(class_4049<T> factory, class_4048 dimensions, int trackingRange, int updateInterval) {
		this.factory = factory;
		this.dimensions = dimensions;
		this.trackingRange = trackingRange;
		this.updateInterval = updateInterval;
	}

	/** Host side: a new entity of this type through its factory. */
	public T create(class_1937 level) {
		return this.factory.create(this, level);
	}

	/** Host side: the tracking range in blocks. */
	public int trackingRange() {
		return this.trackingRange;
	}

	/** Host side: ticks between updates to tracking clients. */
	public int updateInterval() {
		return this.updateInterval;
	}

	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 level);
	}
}

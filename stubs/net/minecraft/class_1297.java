// Stand-in for the host: Minecraft's Entity (class_1297).
package net.minecraft;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

	private final class_1299<?> type;
	private final class_1937 level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	private class_243 position = class_243.field_1353;
	private float yRot;
	private float xRot;
	private boolean noGravity;
	private boolean removed;
	/** noPhysics */
	public boolean field_5960;
	/** entityData */
	protected final class_2945 field_6011;

	public class_1297(class_1299<?> type, class_1937 level) {
		this.type = type;
		this.level = level;
		class_2945.class_9222 builder = new class_2945.class_9222(this);
		this.method_5693(builder);
		this.field_6011 = builder.build();
	}

	protected abstract void method_5693(class_2945.class_9222 builder);

	protected abstract void method_5749(class_2487 tag);

	protected abstract void method_5652(class_2487 tag);

	public void method_5773() {
	}

	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	public void method_5837(class_3222 player) {
	}

	public void method_5875(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/** Host side: getType */
	public class_1299<?> getType() {
		return this.type;
	}

	public class_1937 method_37908() {
		return this.level;
	}

	public class_5455 method_56673() {
		// A fixed BUILTIN here; the game returns its level's registry access.
		return class_5455.BUILTIN;
	}

	public int method_5628() {
		return this.id;
	}

	/** Host side: setId, used for a client's copy. */
	public void setId(int id) {
		this.id = id;
	}

	/** Host side: entityData */
	public class_2945 getEntityData() {
		return this.field_6011;
	}

	public class_243 method_19538() {
		return this.position;
	}

	public double method_23317() {
		return this.position.field_1352;
	}

	public double method_23318() {
		return this.position.field_1351;
	}

	public double method_23321() {
		return this.position.field_1350;
	}

	public void method_5814(double x, double y, double z) {
		// Only the position changes here; the game also moves the bounding box.
		this.position = new class_243(x, y, z);
	}

	public void method_33574(class_243 position) {
		this.position = position;
	}

	public float method_36454() {
		return this.yRot;
	}

	public float method_36455() {
		return this.xRot;
	}

	public void method_36456(float yRot) {
		// Non-finite angles are stored here; the game rejects them.
		this.yRot = yRot;
	}

	public void method_36457(float xRot) {
		this.xRot = xRot;
	}

	public void method_31472() {
		// Only flags removal; the game also takes it out of its level.
		this.removed = true;
	}

	public boolean method_31481() {
		return this.removed;
	}

	/** Host side: saveWithoutId, the position and then the entity's own data. */
	public class_2487 save() {
		class_2487 tag = new class_2487();
		tag.method_10549("X", this.method_23317());
		tag.method_10549("Y", this.method_23318());
		tag.method_10549("Z", this.method_23321());
		this.method_5652(tag);
		return tag;
	}

	/** Host side: load, the inverse of save. */
	public void load(class_2487 tag) {
		this.method_5814(tag.method_10574("X"), tag.method_10574("Y"), tag.method_10574("Z"));
		this.method_5749(tag);
	}
}

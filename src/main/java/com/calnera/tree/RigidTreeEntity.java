/*
 * Simulates a felled tree as one rigid body on the server. The scanned blocks are stored as
 * offsets from a pivot and rotated about that pivot by a growing angle. Once the angle passes a
 * release threshold, the body also translates under gravity. Each server tick predicts the next
 * angle and position, tests the world at the blocks tagged class_3481.field_15475, and on contact
 * bisects back to the last free pose before it bounces, damps, or places the blocks into the world
 * and removes itself. The angle is shared through DATA_ANGLE, and the block list travels as a
 * separate tag sent by TreeNetworking.
 */
package com.calnera.tree;

import com.calnera.CalneRa;
import com.calnera.network.TreeNetworking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2465;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_7924;

/** Entity representing a falling tree as a rigid body with angular velocity pivoting about its base. */
public class RigidTreeEntity extends class_1297 {

	/** Synced data direction (fall direction cardinal). */
	private static final class_2940<class_2350> DATA_DIRECTION =
		class_2945.method_12791(RigidTreeEntity.class, class_2943.field_13321);

	/** Synced data angle in radians. */
	private static final class_2940<Float> DATA_ANGLE =
		class_2945.method_12791(RigidTreeEntity.class, class_2943.field_13320);

	/** Target fall angle threshold (about 90 degrees). */
	private static final double MAX_ANGLE = Math.PI / 2;
	/** Angular acceleration at the start of the fall. */
	private static final float ANGULAR_ACCEL_START = 0.0085f;
	/** Angular acceleration near the end of the fall. */
	private static final float ANGULAR_ACCEL_END = 0.10f;
	/** Maximum angular velocity. */
	private static final float MAX_ANGULAR_VELOCITY = 0.45f;
	/** Initial falling gravity once pivot unlocks. */
	private static final double GRAVITY_START = 0.006;
	/** End falling gravity when nearly horizontal. */
	private static final double GRAVITY_END = 0.03;
	/** Initial linear push toward the fall direction after pivot unlock. */
	private static final double INITIAL_PUSH = 0.05;
	/** Maximum fall speed. */
	private static final double MAX_FALL_SPEED = 0.45;
	/** Threshold where the tree can be considered settled (linear speed). */
	private static final float REST_LINEAR_VELOCITY = 0.012f;
	/** Threshold where the tree can be considered settled (angular speed). */
	private static final float REST_ANGULAR_VELOCITY = 0.012f;
	/** Angle at which the base unlocks and the tree begins falling. */
	private static final float PIVOT_RELEASE_ANGLE = 0.35f;
	/** Angle threshold for snapping to horizontal and resting. */
	private static final float SNAP_TO_HORIZONTAL_ANGLE = 1.4137167f;
	/** Linear bounce damping factor. */
	private static final float BOUNCE_LINEAR_DAMP = 0.5f;
	/** Vertical bounce damping factor. */
	private static final float BOUNCE_VERTICAL_DAMP = 0.55f;
	/** Angular bounce damping factor. */
	private static final float BOUNCE_ANGULAR_DAMP = 0.45f;
	/** Minimum linear velocity required to allow a bounce. */
	private static final float BOUNCE_MIN_LINEAR = 0.05f;
	/** Minimum angular velocity required to allow a bounce. */
	private static final float BOUNCE_MIN_ANGULAR = 0.05f;
	/** Maximum number of bounces before the tree settles. */
	private static final int MAX_BOUNCES = 2;
	/** Minimum angle before a ground impact is reported. */
	private static final float GROUND_IMPACT_MIN_ANGLE = 1.0f;
	/** Lift amount used to check whether the trunk is clear of ground. */
	private static final double GROUND_IMPACT_LIFT_CHECK = 0.35;

	/** Block data scanned from the tree structure. */
	private List<BlockData> blocks = List.of();
	/** Serialized tree payload for syncing to clients. */
	private class_2487 treeDataTag = new class_2487();

	/**
	 * Current tilt in radians, from 0 up to at most MAX_ANGLE; on the server it is the value
	 * written to DATA_ANGLE.
	 */
	private float angle;
	/**
	 * Angle of the previous tick, read only by getRenderAngle; the collision branch of the tick
	 * does not update it.
	 */
	private float prevAngle;
	/**
	 * Radians added to angle per tick, capped at MAX_ANGULAR_VELOCITY; each bounce flips its sign
	 * and shrinks it.
	 */
	private float angularVelocity;

	/**
	 * Translation added to the entity position each tick, but only once pivoting is false.
	 */
	private class_243 velocity = class_243.field_1353;
	/**
	 * Horizontal push fixed at construction and copied into velocity on the tick the pivot
	 * releases.
	 */
	private class_243 queuedVelocity = class_243.field_1353;
	/**
	 * While true the origin stays fixed and only the angle changes; it turns false at
	 * PIVOT_RELEASE_ANGLE or on any bounce, and only a load can set it true again.
	 */
	private boolean pivoting = true;

	/**
	 * Counts bounces from 0 up to MAX_BOUNCES; the second bounce is additionally scaled by 0.7.
	 */
	private int bounceCount;
	/**
	 * Keeps sendTreeImpact to at most one call per entity, and it is saved so a reload does not
	 * repeat it.
	 */
	private boolean impactSent;
	/**
	 * Overwritten by computeImpactStrength whenever blocks are set, so it follows tree size
	 * between 0.35 and 1.2.
	 */
	private float impactStrength = 0.5f;

	/**
	 * Used for instances created from a type alone, where blocks stay empty until a load or
	 * applyTreeData fills them; an empty list makes the server tick remove the entity.
	 */
	public RigidTreeEntity(class_1299<? extends RigidTreeEntity> type, class_1937 level) {
		super(type, level);
		this.field_5960 = true;
		this.method_5875(true);
	}

	/**
	 * Builds a fresh fall: the entity sits at the pivot, offsets are taken from it, and the
	 * initial push waits in queuedVelocity because the body only rotates until the pivot releases.
	 */
	public RigidTreeEntity(class_3218 level, List<TreeScanner.TreeBlock> scannedBlocks, class_243 pivot, class_2350 fallDirection) {
		this(CalneRa.FALLING_TREE_ENTITY, level);
		this.method_5814(pivot.field_1352, pivot.field_1351, pivot.field_1350);
		this.field_6011.method_12778(DATA_DIRECTION, fallDirection);
		this.setTreeBlocks(scannedBlocks, pivot);
		// The first component scales method_10148 and the third scales method_10165 by 0.05, so a
		// direction returning 1 and 0 queues (0.05, 0, 0).
		this.queuedVelocity = new class_243(fallDirection.method_10148() * INITIAL_PUSH, 0.0, fallDirection.method_10165() * INITIAL_PUSH);
	}

	/**
	 * Registers both synced values with the defaults field_11035 and angle 0; the tree constructor
	 * then overwrites the direction.
	 */
	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		builder.method_56912(DATA_DIRECTION, class_2350.field_11035);
		builder.method_56912(DATA_ANGLE, 0.0f);
	}

	/**
	 * Server order each tick: accelerate the spin, predict the angle and pose, resolve any
	 * collision, and otherwise commit the move.
	 */
	@Override
	public void method_5773() {
		super.method_5773();

		// When method_8608 is true, this branch only copies the synced angle and shifts the old
		// value into prevAngle so getRenderAngle can interpolate; no physics runs here.
		if (this.method_37908().method_8608()) {
			prevAngle = angle;
			angle = field_6011.method_12789(DATA_ANGLE);
			return;
		}

		// A body with no blocks can neither collide nor be placed, so it is removed through
		// method_31472.
		if (blocks.isEmpty()) {
			method_31472();
			return;
		}

		// Acceleration eases in with the square of progress toward MAX_ANGLE: at angle 0 it is
		// 0.0085, and at π/4 progress is 0.5, scale 0.25 and acceleration 0.0085 + 0.25 × 0.0915 ≈
		// 0.0314 rad per tick.
		float angleProgress = class_3532.method_15363(angle / (float) MAX_ANGLE, 0.0f, 1.0f);
		float accelScale = easeInQuad(angleProgress);
		float angularAccel = class_3532.method_16439(accelScale, ANGULAR_ACCEL_START, ANGULAR_ACCEL_END);
		angularVelocity = Math.min(MAX_ANGULAR_VELOCITY, angularVelocity + angularAccel);

		// The predicted angle never passes MAX_ANGLE, even when the spin would carry it further.
		float nextAngle = (float) Math.min(MAX_ANGLE, angle + angularVelocity);

		class_243 currentPos = method_19538();
		// Until release, nextPos stays the current position, so the collision test below checks
		// rotation only.
		class_243 nextPos = currentPos;
		class_243 nextVelocity = velocity;

		if (pivoting) {
			// On the release tick velocity takes queuedVelocity, but the position still does not
			// move; translation starts on the next tick.
			if (nextAngle >= PIVOT_RELEASE_ANGLE) {
				pivoting = false;
				velocity = nextVelocity = queuedVelocity;
			}
		} else {
			// Gravity eases with the fourth power of progress: at π/4 the square of the scale is
			// 0.0625, giving 0.006 + 0.0625 × 0.024 = 0.0075 per tick, and vertical speed is
			// clamped at -0.45.
			double gravity = class_3532.method_16436(accelScale * accelScale, GRAVITY_START, GRAVITY_END);
			nextVelocity = velocity.method_1031(0.0, -gravity, 0.0);
			if (nextVelocity.field_1351 < -MAX_FALL_SPEED) {
				nextVelocity = new class_243(nextVelocity.field_1352, -MAX_FALL_SPEED, nextVelocity.field_1350);
			}
			nextPos = currentPos.method_1019(nextVelocity);
		}

		// Collision is judged on the predicted pose; on a hit the body moves to the last free pose
		// found by bisection instead of the predicted one.
		if (collidesAtTransform(nextPos, nextAngle)) {
			Transform resolved = resolveCollisionTransform(currentPos, nextPos, angle, nextAngle);
			this.method_33574(resolved.pos());
			angle = resolved.angle();
			field_6011.method_12778(DATA_ANGLE, angle);
			// Foliage at the resolved pose is broken even though the move was cut short.
			clearFoliageAtTransform(resolved.pos(), resolved.angle());
			// While pivoting the body is not translating, so the impact carries no linear velocity
			// and only spin can trigger a bounce.
			class_243 impactVelocity = pivoting ? class_243.field_1353 : nextVelocity;
			// The impact is reported at most once, only on a class_3218 world, and only when
			// isGroundImpact accepts the contact.
			if (!impactSent && this.method_37908() instanceof class_3218 serverLevel) {
				class_2338 groundImpactPos = findGroundImpactPos(resolved.pos(), resolved.angle());
				if (isGroundImpact(resolved, impactVelocity, groundImpactPos)) {
					TreeNetworking.sendTreeImpact(serverLevel, this.method_5628(), groundImpactPos, impactStrength);
					impactSent = true;
				}
			}
			// A bounce needs one left and either squared speed above 0.0025 or spin above 0.05. On
			// a first bounce with impact velocity (0.05, -0.3, 0) and spin 0.4, velocity becomes
			// (0.025, 0.165, 0) and spin -0.18; a second bounce also multiplies by 0.7.
			if (bounceCount < MAX_BOUNCES
				&& (impactVelocity.method_1027() > (BOUNCE_MIN_LINEAR * BOUNCE_MIN_LINEAR) || Math.abs(angularVelocity) > BOUNCE_MIN_ANGULAR)) {
				bounceCount++;
				float bounceScale = bounceCount == 1 ? 1.0f : 0.7f;
				velocity = new class_243(
					impactVelocity.field_1352 * BOUNCE_LINEAR_DAMP * bounceScale,
					Math.abs(impactVelocity.field_1351) * BOUNCE_VERTICAL_DAMP * bounceScale,
					impactVelocity.field_1350 * BOUNCE_LINEAR_DAMP * bounceScale
				);
				angularVelocity = -angularVelocity * BOUNCE_ANGULAR_DAMP * bounceScale;
				// A bounce always frees the pivot, so gravity and velocity apply from the next
				// tick even if the hit came while the body was still pivoting.
				pivoting = false;
				// Returning here skips committing the predicted pose; the bounce velocity takes
				// effect from the next tick.
				return;
			}
			// With no bounce left, horizontal speed and spin drop to 20% and vertical speed is
			// zeroed. The ground takes this tick's angular acceleration, so it is not kept as spin.
			// The entity only rests once both fall below 0.012. Otherwise it keeps ticking and
			// collides again.
			velocity = new class_243(impactVelocity.field_1352 * 0.2, 0.0, impactVelocity.field_1350 * 0.2);
			angularVelocity = (angularVelocity - angularAccel) * 0.2f;
			if (velocity.method_1027() < (REST_LINEAR_VELOCITY * REST_LINEAR_VELOCITY)
				&& Math.abs(angularVelocity) < REST_ANGULAR_VELOCITY) {
				// Angles of at least 0.9 × MAX_ANGLE (81°) snap flat; smaller ones are placed as
				// they lie, for example a tree resting against a wall at 1.2 rad.
				float placeAngle = angle >= SNAP_TO_HORIZONTAL_ANGLE ? (float) MAX_ANGLE : angle;
				// Placement uses the entity's current position, which is the resolved pose set
				// above, and the entity is removed right after.
				placeTreeAtAngle(placeAngle);
				method_31472();
			}
			return;
		}

		// Foliage along the free pose is broken before the body moves into it.
		clearFoliageAtTransform(nextPos, nextAngle);
		prevAngle = angle;
		angle = nextAngle;
		field_6011.method_12778(DATA_ANGLE, angle);

		// While pivoting the origin stays put and only the angle advances.
		if (!pivoting) {
			velocity = nextVelocity;
			this.method_33574(nextPos);
		}
	}

	/**
	 * Returns false for every damage source and amount and changes no state.
	 */
	@Override
	public boolean method_5643(class_1282 damageSource, float amount) {
		return false;
	}

	/**
	 * Writes the physics state and the block list; Dir is the byte from method_10161, which the
	 * load reads back through class_2350.method_10139.
	 */
	@Override
	protected void method_5652(class_2487 tag) {
		tag.method_10548("Angle", angle);
		tag.method_10567("Dir", (byte) getFallDirection().method_10161());
		tag.method_10549("Vx", velocity.field_1352);
		tag.method_10549("Vy", velocity.field_1351);
		tag.method_10549("Vz", velocity.field_1350);
		tag.method_10549("Qx", queuedVelocity.field_1352);
		tag.method_10549("Qy", queuedVelocity.field_1351);
		tag.method_10549("Qz", queuedVelocity.field_1350);
		tag.method_10556("Pivot", pivoting);
		tag.method_10569("BounceCount", bounceCount);
		tag.method_10556("ImpactSent", impactSent);
		tag.method_10548("ImpactStrength", impactStrength);

		// Each block becomes a compound holding its pivot-relative offset and its state encoded by
		// class_2512.method_10686, the same layout that createTreeTag builds.
		class_2499 list = new class_2499();
		for (BlockData block : blocks) {
			class_2487 child = new class_2487();
			child.method_10549("dx", block.offset().field_1352);
			child.method_10549("dy", block.offset().field_1351);
			child.method_10549("dz", block.offset().field_1350);
			child.method_10566("state", class_2512.method_10686(block.state()));
			list.add(child);
		}
		tag.method_10566("Blocks", list);
	}

	/**
	 * Every physics key has a fallback when absent: direction field_11035, zero velocities,
	 * pivoting true and impact strength 0.5.
	 */
	@Override
	protected void method_5749(class_2487 tag) {
		angle = tag.method_10583("Angle");
		// prevAngle is set equal to angle so no interpolation spans the load.
		prevAngle = angle;
		byte dir = tag.method_10545("Dir") ? tag.method_10571("Dir") : (byte) class_2350.field_11035.method_10161();
		field_6011.method_12778(DATA_DIRECTION, class_2350.method_10139(dir));
		double vx = tag.method_10545("Vx") ? tag.method_10574("Vx") : 0.0;
		double vy = tag.method_10545("Vy") ? tag.method_10574("Vy") : 0.0;
		double vz = tag.method_10545("Vz") ? tag.method_10574("Vz") : 0.0;
		velocity = new class_243(vx, vy, vz);
		double qx = tag.method_10545("Qx") ? tag.method_10574("Qx") : 0.0;
		double qy = tag.method_10545("Qy") ? tag.method_10574("Qy") : 0.0;
		double qz = tag.method_10545("Qz") ? tag.method_10574("Qz") : 0.0;
		queuedVelocity = new class_243(qx, qy, qz);
		// An absent Pivot counts as still pivoting; a present one is used as stored.
		pivoting = !tag.method_10545("Pivot") || tag.method_10577("Pivot");
		// A value of -1 marks a missing BounceCount, and in that case a boolean Bounced key maps
		// to 1 when true and 0 otherwise.
		int storedBounceCount = tag.method_10545("BounceCount") ? tag.method_10550("BounceCount") : -1;
		if (storedBounceCount >= 0) {
			bounceCount = storedBounceCount;
		} else {
			bounceCount = tag.method_10577("Bounced") ? 1 : 0;
		}
		impactSent = tag.method_10545("ImpactSent") && tag.method_10577("ImpactSent");
		impactStrength = tag.method_10545("ImpactStrength") ? tag.method_10583("ImpactStrength") : 0.5f;

		List<BlockData> data = new ArrayList<>();
		// Type 10 is the NBT compound tag id, so only compound entries are returned.
		class_2499 list = tag.method_10554("Blocks", 10);
		for (int i = 0; i < list.size(); i++) {
			class_2487 child = list.method_10602(i);
			double dx = child.method_10545("dx") ? child.method_10574("dx") : 0.0;
			double dy = child.method_10545("dy") ? child.method_10574("dy") : 0.0;
			double dz = child.method_10545("dz") ? child.method_10574("dz") : 0.0;
			// An entry without a compound state keeps the default state of class_2246.field_10124;
			// otherwise the state is decoded against the registry lookup from method_56673.
			class_2680 state = class_2246.field_10124.method_9564();
			if (child.method_10573("state", 10)) {
				state = class_2512.method_10681(this.method_56673().method_46762(class_7924.field_41254), child.method_10562("state"));
			}
			data.add(new BlockData(new class_243(dx, dy, dz), state));
		}
		blocks = data;
		// The ImpactStrength just read is replaced by the value derived from the loaded block
		// count, and treeDataTag is rebuilt so later sends carry these blocks.
		impactStrength = computeImpactStrength(data.size());
		treeDataTag = createTreeTag(data);
	}

	/**
	 * After the superclass call, sends treeDataTag to that player through
	 * TreeNetworking.sendTreeData; DATA_ANGLE carries only the angle, so the blocks travel this
	 * way.
	 */
	@Override
	public void method_5837(class_3222 player) {
		super.method_5837(player);
		TreeNetworking.sendTreeData(player, this, treeDataTag);
	}

	public class_2487 getTreeDataTag() {
		return treeDataTag;
	}

	/**
	 * Stores the received tag and rebuilds blocks and impactStrength from its Blocks list; the
	 * angle, velocities and pivot state are left as they are.
	 */
	public void applyTreeData(class_2487 tag) {
		this.treeDataTag = tag;
		this.loadTreeData(tag);
	}

	/** Returns the angle interpolated between the previous and current tick. */
	public float getRenderAngle(float tickDelta) {
		// Example: prevAngle 0.5, angle 0.7 and tickDelta 0.25 give 0.55.
		return class_3532.method_16439(tickDelta, prevAngle, angle);
	}

	/** Returns the synced fall direction. */
	public class_2350 getFallDirection() {
		return field_6011.method_12789(DATA_DIRECTION);
	}

	/** Returns the signed angle for north/east orientation flips. */
	public float getSignedAngle(float angleRadians) {
		// Negating for field_11043 and field_11034 mirrors the rotation so each direction tips
		// toward its own side; see the examples in rotate.
		class_2350 direction = getFallDirection();
		if (direction == class_2350.field_11043 || direction == class_2350.field_11034) {
			return -angleRadians;
		}
		return angleRadians;
	}

	/** Returns the block data used for rendering. */
	public List<BlockData> getBlocksForRender() {
		return blocks;
	}

	/** Returns the rotated world position of a block offset at the given angle. */
	public class_2338 getRotatedBlockPos(class_243 offset, float angleRadians) {
		return getRotatedBlockPos(offset, angleRadians, this.method_19538());
	}

	/**
	 * Rotates the pivot-relative offset, adds the origin and converts the result with
	 * class_2338.method_49637; the public overload passes the current position, while the physics
	 * passes predicted ones.
	 */
	private class_2338 getRotatedBlockPos(class_243 offset, float angleRadians, class_243 origin) {
		class_243 rotated = rotate(offset, angleRadians);
		class_243 worldPos = new class_243(rotated.field_1352 + origin.field_1352, rotated.field_1351 + origin.field_1351, rotated.field_1350 + origin.field_1350);
		return class_2338.method_49637(worldPos.field_1352, worldPos.field_1351, worldPos.field_1350);
	}

	private void setTreeBlocks(List<TreeScanner.TreeBlock> scannedBlocks, class_243 pivot) {
		List<BlockData> data = new ArrayList<>(scannedBlocks.size());
		for (TreeScanner.TreeBlock block : scannedBlocks) {
			// Offsets are measured from block centres: a block at (10, 65, 4) with pivot (10.5,
			// 64, 4.5) gets offset (0, 1.5, 0).
			class_243 center = new class_243(block.pos().method_10263() + 0.5, block.pos().method_10264() + 0.5, block.pos().method_10260() + 0.5);
			class_243 offset = new class_243(center.field_1352 - pivot.field_1352, center.field_1351 - pivot.field_1351, center.field_1350 - pivot.field_1350);
			data.add(new BlockData(offset, block.state()));
		}
		blocks = data;
		impactStrength = computeImpactStrength(data.size());
		treeDataTag = createTreeTag(data);
	}

	/**
	 * Holds only the Blocks list, in the same entry layout as the save; angle and direction reach
	 * the other side through DATA_ANGLE and DATA_DIRECTION instead.
	 */
	private class_2487 createTreeTag(List<BlockData> data) {
		class_2487 tag = new class_2487();
		class_2499 list = new class_2499();
		for (BlockData block : data) {
			class_2487 entry = new class_2487();
			entry.method_10549("dx", block.offset().field_1352);
			entry.method_10549("dy", block.offset().field_1351);
			entry.method_10549("dz", block.offset().field_1350);
			entry.method_10566("state", class_2512.method_10686(block.state()));
			list.add(entry);
		}
		tag.method_10566("Blocks", list);
		return tag;
	}

	/**
	 * Mirrors the block part of the load: missing coordinates read as 0 and missing states fall
	 * back to the default state of class_2246.field_10124.
	 */
	private void loadTreeData(class_2487 tag) {
		class_2499 list = tag.method_10554("Blocks", 10);
		List<BlockData> data = new ArrayList<>(list.size());
		for (int i = 0; i < list.size(); i++) {
			class_2487 entry = list.method_10602(i);
			double dx = entry.method_10545("dx") ? entry.method_10574("dx") : 0.0;
			double dy = entry.method_10545("dy") ? entry.method_10574("dy") : 0.0;
			double dz = entry.method_10545("dz") ? entry.method_10574("dz") : 0.0;
			class_2680 state = class_2246.field_10124.method_9564();
			if (entry.method_10573("state", 10)) {
				state = class_2512.method_10681(this.method_56673().method_46762(class_7924.field_41254), entry.method_10562("state"));
			}
			data.add(new BlockData(new class_243(dx, dy, dz), state));
		}
		blocks = data;
		impactStrength = computeImpactStrength(data.size());
	}

	/**
	 * Only blocks tagged class_3481.field_15475 are tested, so other tree blocks can pass through
	 * terrain; the first solid hit ends the scan.
	 */
	private boolean collidesAtTransform(class_243 origin, float angleRadians) {
		for (BlockData block : blocks) {
			if (!block.state().method_26164(class_3481.field_15475)) {
				continue;
			}
			class_2338 pos = getRotatedBlockPos(block.offset(), angleRadians, origin);
			class_2680 existing = this.method_37908().method_8320(pos);
			if (isSolidCollision(existing, pos)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts only a falling hit: a ground cell was found, the body is not pivoting, it falls
	 * faster than 0.01 per tick, the angle is at least 1.0 rad, and the pose raised by 0.35
	 * collides nowhere. For example, angle 1.2 with vertical speed -0.2 counts if the lifted pose
	 * is free.
	 */
	private boolean isGroundImpact(Transform resolved, class_243 impactVelocity, class_2338 groundImpactPos) {
		if (groundImpactPos == null) {
			return false;
		}
		if (pivoting) {
			return false;
		}
		if (impactVelocity.field_1351 >= -0.01) {
			return false;
		}
		if (resolved.angle() < GROUND_IMPACT_MIN_ANGLE) {
			return false;
		}
		return !collidesAtTransform(resolved.pos().method_1031(0.0, GROUND_IMPACT_LIFT_CHECK, 0.0), resolved.angle());
	}

	/**
	 * For each tagged block the candidate is its own cell if ground-like, else the cell below; the
	 * lowest candidate wins, the earlier block is kept on ties, and null means no block found
	 * ground.
	 */
	private class_2338 findGroundImpactPos(class_243 origin, float angleRadians) {
		class_2338 bestPos = null;
		for (BlockData block : blocks) {
			if (!block.state().method_26164(class_3481.field_15475)) {
				continue;
			}
			class_2338 pos = getRotatedBlockPos(block.offset(), angleRadians, origin);
			class_2680 existing = this.method_37908().method_8320(pos);
			class_2338 belowPos = pos.method_10074();
			class_2680 below = this.method_37908().method_8320(belowPos);
			class_2338 candidate = null;
			if (isGroundLike(existing, pos)) {
				candidate = pos;
			} else if (isGroundLike(below, belowPos)) {
				candidate = belowPos;
			}
			if (candidate != null && (bestPos == null || candidate.method_10264() < bestPos.method_10264())) {
				bestPos = candidate;
			}
		}
		return bestPos;
	}

	/**
	 * Five bisection steps over the fraction of this tick's move narrow the contact to within
	 * 1/32; low is always either 0 or a fraction that tested free.
	 */
	private Transform resolveCollisionTransform(class_243 currentPos, class_243 nextPos, float currentAngle, float nextAngle) {
		float low = 0.0f;
		float high = 1.0f;
		for (int i = 0; i < 5; i++) {
			float mid = (low + high) * 0.5f;
			class_243 pos = lerp(currentPos, nextPos, mid);
			float angleMid = class_3532.method_16439(mid, currentAngle, nextAngle);
			if (collidesAtTransform(pos, angleMid)) {
				high = mid;
			} else {
				low = mid;
			}
		}
		// Position and angle share one fraction, so low 0.5 returns the midpoint and the mean of
		// the two angles.
		return new Transform(lerp(currentPos, nextPos, low), class_3532.method_16439(low, currentAngle, nextAngle));
	}

	private class_243 lerp(class_243 from, class_243 to, float t) {
		return new class_243(
			class_3532.method_16436(t, from.field_1352, to.field_1352),
			class_3532.method_16436(t, from.field_1351, to.field_1351),
			class_3532.method_16436(t, from.field_1350, to.field_1350)
		);
	}

	/** Places scanned blocks at the final angle, logs first. */
	private void placeTreeAtAngle(float angleRadians) {
		// The map is keyed by cell, so when two blocks round to the same cell the later one in
		// blocks wins.
		Map<class_2338, class_2680> placement = new HashMap<>();
		for (BlockData block : blocks) {
			class_2338 pos = getRotatedBlockPos(block.offset(), angleRadians);
			class_2680 state = rotateLogAxis(block.state());
			placement.put(pos, state);
		}
		// Blocks tagged class_3481.field_15475 are placed in this pass and all others in the next.
		for (Map.Entry<class_2338, class_2680> entry : placement.entrySet()) {
			// A cell is written only where method_24794 holds and the existing state passes
			// method_45474, method_26215 or isFoliage; foliage is first broken with
			// method_22352(pos, true), and the test still uses the state read before breaking.
			if (entry.getValue().method_26164(class_3481.field_15475) && this.method_37908().method_24794(entry.getKey())) {
				class_2680 existing = this.method_37908().method_8320(entry.getKey());
				if (isFoliage(existing)) {
					this.method_37908().method_22352(entry.getKey(), true);
				}
				if (existing.method_45474() || existing.method_26215() || isFoliage(existing)) {
					this.method_37908().method_8652(entry.getKey(), entry.getValue(), 3);
				}
			}
		}
		// The same placement rules apply to every block not tagged class_3481.field_15475.
		for (Map.Entry<class_2338, class_2680> entry : placement.entrySet()) {
			if (!entry.getValue().method_26164(class_3481.field_15475) && this.method_37908().method_24794(entry.getKey())) {
				class_2680 existing = this.method_37908().method_8320(entry.getKey());
				if (isFoliage(existing)) {
					this.method_37908().method_22352(entry.getKey(), true);
				}
				if (existing.method_45474() || existing.method_26215() || isFoliage(existing)) {
					this.method_37908().method_8652(entry.getKey(), entry.getValue(), 3);
				}
			}
		}
	}

	/** Adjusts the log axis based on fall direction for final placement. */
	private class_2680 rotateLogAxis(class_2680 state) {
		// States without the class_2465.field_11459 property are returned unchanged.
		if (!state.method_28498(class_2465.field_11459)) {
			return state;
		}
		class_2350.class_2351 axis = state.method_11654(class_2465.field_11459);
		class_2350.class_2351 newAxis = axis;
		class_2350 direction = getFallDirection();
		// Falls toward field_11035 or field_11043 swap field_11051 and field_11052, and falls
		// toward field_11034 or field_11039 swap field_11048 and field_11052, matching the planes
		// rotate turns through; any other axis stays.
		if (direction == class_2350.field_11035 || direction == class_2350.field_11043) {
			if (axis == class_2350.class_2351.field_11051) {
				newAxis = class_2350.class_2351.field_11052;
			} else if (axis == class_2350.class_2351.field_11052) {
				newAxis = class_2350.class_2351.field_11051;
			}
		} else if (direction == class_2350.field_11034 || direction == class_2350.field_11039) {
			if (axis == class_2350.class_2351.field_11048) {
				newAxis = class_2350.class_2351.field_11052;
			} else if (axis == class_2350.class_2351.field_11052) {
				newAxis = class_2350.class_2351.field_11048;
			}
		}
		if (newAxis != axis) {
			return state.method_11657(class_2465.field_11459, newAxis);
		}
		return state;
	}

	/** Rotates a local offset into world space given the current fall angle. */
	private class_243 rotate(class_243 offset, float angleRadians) {
		// Turns the offset about the pivot in the y-z plane for field_11035 and field_11043 and in
		// the x-y plane for field_11034 and field_11039; any other direction leaves it unchanged.
		double x = offset.field_1352;
		double y = offset.field_1351;
		double z = offset.field_1350;
		float signedAngle = getSignedAngle(angleRadians);
		double cos = Math.cos(signedAngle);
		double sin = Math.sin(signedAngle);
		class_2350 direction = getFallDirection();
		if (direction == class_2350.field_11035 || direction == class_2350.field_11043) {
			// With offset (0, 3, 0) at π/2, field_11035 keeps the sign, giving newY 0 and newZ 3,
			// while field_11043 negates it and gives newZ -3.
			double newY = y * cos - z * sin;
			double newZ = y * sin + z * cos;
			return new class_243(x, newY, newZ);
		}
		if (direction == class_2350.field_11034 || direction == class_2350.field_11039) {
			// With offset (0, 3, 0) at π/2, field_11039 gives newX -3, while field_11034 negates
			// the angle and gives newX 3.
			double newX = x * cos - y * sin;
			double newY = x * sin + y * cos;
			return new class_243(newX, newY, z);
		}
		return offset;
	}

	/**
	 * Example: 40 blocks give 0.25, raised to 0.35; 100 give 0.625; 250 give 1.5625, capped at
	 * 1.2.
	 */
	private float computeImpactStrength(int blockCount) {
		return class_3532.method_15363(blockCount / 160.0f, 0.35f, 1.2f);
	}

	private static float easeInQuad(float t) {
		return t * t;
	}

	/**
	 * True if the state carries any of the six tags; used to break blocks in the path and to allow
	 * replacement during placement.
	 */
	private boolean isFoliage(class_2680 state) {
		return state.method_26164(class_3481.field_44470)
			|| state.method_26164(class_3481.field_44471)
			|| state.method_26164(class_3481.field_15503)
			|| state.method_26164(class_3481.field_20339)
			|| state.method_26164(class_3481.field_15480)
			|| state.method_26164(class_3481.field_15462);
	}

	/**
	 * Air, blocks tagged class_3481.field_15503, states passing method_45474 and foliage never
	 * block the tree; any other state blocks it only when method_1110 is false for its
	 * method_26220 shape.
	 */
	private boolean isSolidCollision(class_2680 state, class_2338 pos) {
		if (state.method_26215()) {
			return false;
		}
		if (state.method_26164(class_3481.field_15503) || state.method_45474() || isFoliage(state)) {
			return false;
		}
		return !state.method_26220(this.method_37908(), pos).method_1110();
	}

	/**
	 * Ground must first block the tree and must not carry class_3481.field_15475; it then counts
	 * if it matches one of the listed tags or blocks, or passes method_26206 on face field_11036.
	 */
	private boolean isGroundLike(class_2680 state, class_2338 pos) {
		if (!isSolidCollision(state, pos)) {
			return false;
		}
		if (state.method_26164(class_3481.field_15475)) {
			return false;
		}
		if (state.method_26164(class_3481.field_29822)
			|| state.method_26164(class_3481.field_15466)
			|| state.method_26164(class_3481.field_25806)
			|| state.method_27852(class_2246.field_10219)
			|| state.method_27852(class_2246.field_10402)
			|| state.method_27852(class_2246.field_37576)
			|| state.method_27852(class_2246.field_10460)
			|| state.method_27852(class_2246.field_10255)) {
			return true;
		}
		return state.method_26206(this.method_37908(), pos, class_2350.field_11036);
	}

	/**
	 * Acts only on a class_3218 world; unlike collision, it checks every tree block and breaks
	 * foliage with method_22352(pos, true) at each rotated cell where method_24794 holds.
	 */
	private void clearFoliageAtTransform(class_243 origin, float angleRadians) {
		if (!(this.method_37908() instanceof class_3218 serverLevel)) {
			return;
		}
		for (BlockData block : blocks) {
			class_2338 pos = getRotatedBlockPos(block.offset(), angleRadians, origin);
			if (!serverLevel.method_24794(pos)) {
				continue;
			}
			class_2680 existing = serverLevel.method_8320(pos);
			if (isFoliage(existing)) {
				serverLevel.method_22352(pos, true);
			}
		}
	}

	/**
	 * Pose returned by the bisection: an origin and an angle in radians.
	 */
	private record Transform(class_243 pos, float angle) {}

	/** Block offset and state payload for a block in the tree. */
	public record BlockData(class_243 offset, class_2680 state) {
	}
}

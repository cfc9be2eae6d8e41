/*
 * Sets up the mod on both sides. It registers the falling tree entity type as a static constant.
 * On initialize it registers two server-to-client payload types, loads the sound constants and
 * starts the tree falling manager.
 */
package com.calnera;

import com.calnera.network.TreeDataPayload;
import com.calnera.network.TreeImpactPayload;
import com.calnera.tree.RigidTreeEntity;
import com.calnera.tree.TreeFallingManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server and client share this initializer. The entity type and sound constants are registered
 * when this class and CalneRaSounds load, before onInitialize runs.
 */
public class CalneRa implements ModInitializer {
	public static final String MOD_ID = "realistic-tree-behaviour";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static final class_2960 FALLING_TREE_ID = class_2960.method_60655(MOD_ID, "falling_tree");

	/**
	 * The entity uses a one-by-one block box, is tracked by clients within 128 blocks and sends
	 * tracked updates every tick.
	 */
	public static final class_1299<RigidTreeEntity> FALLING_TREE_ENTITY = class_2378.method_10230(
			class_7923.field_41177,
			FALLING_TREE_ID,
			FabricEntityTypeBuilder.<RigidTreeEntity>create(class_1311.field_17715, RigidTreeEntity::new)
					.dimensions(class_4048.method_18385(1.0F, 1.0F))
					.trackRangeBlocks(128)
					.trackedUpdateRate(1)
					.build()
	);

	@Override
	public void onInitialize() {
		// Both payload types must be registered with their codecs before either can be sent to
		// clients.
		PayloadTypeRegistry.playS2C().register(TreeDataPayload.TYPE, TreeDataPayload.STREAM_CODEC);
		PayloadTypeRegistry.playS2C().register(TreeImpactPayload.TYPE, TreeImpactPayload.STREAM_CODEC);
		// Its body is empty, but calling it forces CalneRaSounds to initialize, which runs its
		// static sound registrations.
		CalneRaSounds.register();
		TreeFallingManager.init();
		LOGGER.info("Realistic Tree Behavior initialized.");
	}
}

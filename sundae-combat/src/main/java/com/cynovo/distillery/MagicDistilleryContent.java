/*
 * Builds the distillery's block, block item, block entity type and menu type under one shared id,
 * then registers them in the game registries. The objects are created when the class loads, but
 * the game cannot find any of them until register() runs. The menu type sends the block position
 * to the client. There, the factory builds the menu around an empty four-slot container and
 * ignores that position.
 */
package com.cynovo.distillery;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class MagicDistilleryContent {
	public static final Identifier ID = Identifier.fromNamespaceAndPath("sundae_combat", "magic_distillery");
	public static final ResourceKey<Block> BLOCK_KEY = ResourceKey.create(Registries.BLOCK, ID);
	public static final ResourceKey<Item> ITEM_KEY = ResourceKey.create(Registries.ITEM, ID);

	/**
	 * Hardness 3.5 with the deepslate sound. Because of requiresCorrectToolForDrops, the block
	 * drops nothing when broken without a suitable tool.
	 */
	public static final MagicDistilleryBlock BLOCK = new MagicDistilleryBlock(BlockBehaviour.Properties.of()
			.strength(3.5F)
			.sound(SoundType.DEEPSLATE)
			.requiresCorrectToolForDrops()
			.setId(BLOCK_KEY));
	public static final BlockItem ITEM = new BlockItem(BLOCK, new Item.Properties()
			.setId(ITEM_KEY)
			.useBlockDescriptionPrefix());

	/**
	 * The block entity type is bound to BLOCK, so only this block can host
	 * MagicDistilleryBlockEntity.
	 */
	public static final BlockEntityType<MagicDistilleryBlockEntity> BLOCK_ENTITY_TYPE = FabricBlockEntityTypeBuilder
			.create(MagicDistilleryBlockEntity::new, BLOCK)
			.build();
	public static final ExtendedMenuType<MagicDistilleryMenu, BlockPos> MENU_TYPE = new ExtendedMenuType<>(
			(containerId, playerInventory, pos) -> new MagicDistilleryMenu(containerId, playerInventory, pos),
			BlockPos.STREAM_CODEC);

	private MagicDistilleryContent() {
	}

	public static void register() {
		Registry.register(BuiltInRegistries.BLOCK, BLOCK_KEY, BLOCK);
		Registry.register(BuiltInRegistries.ITEM, ITEM_KEY, ITEM);
		Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ID, BLOCK_ENTITY_TYPE);
		Registry.register(BuiltInRegistries.MENU, ID, MENU_TYPE);
	}
}

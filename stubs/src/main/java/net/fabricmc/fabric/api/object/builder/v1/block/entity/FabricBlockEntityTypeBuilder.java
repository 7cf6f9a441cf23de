// Stand-in of the loader's API library (Fabric API) for this project: builds block entity types.
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class FabricBlockEntityTypeBuilder<T extends BlockEntity> {
	private final BlockEntityType.Factory<? extends T> factory;
	private final Set<Block> blocks;

	private FabricBlockEntityTypeBuilder(BlockEntityType.Factory<? extends T> factory, Set<Block> blocks) {
		this.factory = factory;
		this.blocks = blocks;
	}

	/**
	 * Set.of throws on a repeated block, whereas Fabric API's builder accepts repeats.
	 */
	public static <T extends BlockEntity> FabricBlockEntityTypeBuilder<T> create(BlockEntityType.Factory<? extends T> factory, Block... blocks) {
		return new FabricBlockEntityTypeBuilder<>(factory, Set.of(blocks));
	}

	public BlockEntityType<T> build() {
		return new BlockEntityType<>(this.factory, this.blocks);
	}
}

// Stand-in of the game (Minecraft) for this project: a level: its entities, blocks and block entities, registries, and a record of the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final ResourceKey<Level> dimension;
	private final RegistryAccess registryAccess;
	private final DamageSources damageSources;
	public final RandomSource random = RandomSource.create();
	/** Every sound played in this level, in order. */
	public final List<PlayedSound> playedSounds = new ArrayList<>();

	protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
		this.dimension = dimension;
		this.registryAccess = registryAccess;
		this.damageSources = new DamageSources(registryAccess);
	}

	public abstract boolean isClientSide();

	public ResourceKey<Level> dimension() {
		return this.dimension;
	}

	public RegistryAccess registryAccess() {
		return this.registryAccess;
	}

	public DamageSources damageSources() {
		return this.damageSources;
	}

	public RandomSource getRandom() {
		return this.random;
	}

	public Entity getEntity(int id) {
		return this.entities.get(id);
	}

	public Collection<Entity> entities() {
		return List.copyOf(this.entities.values());
	}

	/**
	 * Always true, overwriting any entity with the same id; the game's ServerLevel can refuse an
	 * entity and return false.
	 */
	public boolean addFreshEntity(Entity entity) {
		this.entities.put(entity.getId(), entity);
		return true;
	}

	public void removeEntity(Entity entity) {
		this.entities.remove(entity.getId());
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		List<T> found = new ArrayList<>();
		for (Entity entity : this.entities.values()) {
			// Spectators count here; the game's two-argument getEntitiesOfClass leaves them out.
			if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	public BlockState getBlockState(BlockPos pos) {
		return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	/** Sets the block; a block with a block entity gets a new one, and a replaced one is removed. */
	public boolean setBlock(BlockPos pos, BlockState state) {
		BlockEntity old = this.blockEntities.remove(pos);
		if (old != null) {
			old.setRemoved();
		}
		if (state.isAir()) {
			this.blocks.remove(pos);
		} else {
			this.blocks.put(pos, state);
		}
		if (state.getBlock() instanceof EntityBlock entityBlock) {
			BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
			blockEntity.setLevel(this);
			this.blockEntities.put(pos, blockEntity);
		}
		// Always true here; the game returns false for an unchanged state or a position outside
		// the world.
		return true;
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return this.blockEntities.get(pos);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Only records the sound, ignoring except; the game's server level sends it to nearby
		// players.
		this.playedSounds.add(new PlayedSound(sound.location(), x, y, z, source, volume, pitch));
	}

	/** Ticks every entity still in the level. */
	public void tick() {
		for (Entity entity : this.entities()) {
			if (!entity.isRemoved()) {
				entity.tick();
			}
		}
	}

	public record PlayedSound(Identifier id, double x, double y, double z, SoundSource source, float volume, float pitch) {
	}
}

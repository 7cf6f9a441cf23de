// Stand-in of the game (Minecraft) for this project: the server's level: ticks its entities, keeps their client copies and its blocks in step, records the particles sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundEntityStatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final Map<Integer, Vec3> sentPositions = new HashMap<>();
	private final Map<Integer, Map<InteractionHand, ItemStack>> sentHands = new HashMap<>();
	/** Every particle burst sent to the players, in order. */
	public final List<SentParticles> sentParticles = new ArrayList<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, server.registryAccess());
		this.server = server;
	}

	@Override
	public boolean isClientSide() {
		return false;
	}

	public MinecraftServer getServer() {
		return this.server;
	}

	public List<ServerPlayer> players() {
		return this.server.getPlayerList().getPlayers().stream().filter(player -> player.level() == this).toList();
	}

	public Entity getEntity(UUID uuid) {
		for (Entity entity : this.entities()) {
			if (entity.getUUID().equals(uuid)) {
				return entity;
			}
		}
		return null;
	}

	@Override
	public boolean addFreshEntity(Entity entity) {
		super.addFreshEntity(entity);
		for (ServerPlayer player : this.players()) {
			if (player != entity) {
				player.connection.send(ClientboundAddEntityPacket.of(entity));
			}
		}
		// Always true, unlike the game, which gives false when it refuses the entity, as for a
		// duplicate UUID.
		return true;
	}

	@Override
	public void removeEntity(Entity entity) {
		super.removeEntity(entity);
		this.sentPositions.remove(entity.getId());
		this.sentHands.remove(entity.getId());
		for (ServerPlayer player : this.players()) {
			player.connection.send(new ClientboundRemoveEntitiesPacket(entity.getId()));
		}
	}

	/** Sets the block, then tells the players' clients. */
	@Override
	public boolean setBlock(BlockPos pos, BlockState state) {
		super.setBlock(pos, state);
		for (ServerPlayer player : this.players()) {
			player.connection.send(new ClientboundBlockUpdatePacket(pos, state));
		}
		// Always true, even when the state is unchanged, unlike the game.
		return true;
	}

	public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		// The burst is only recorded, with no packet to the clients. The count passed in is
		// returned, where the game returns how many players it sent to.
		this.sentParticles.add(new SentParticles(particle, x, y, z, count, xDist, yDist, zDist, speed));
		return count;
	}

	/** Ticks the entities, then sends each changed position and synched value to the players' clients. */
	@Override
	public void tick() {
		super.tick();
		for (Entity entity : this.entities()) {
			Vec3 position = entity.position();
			boolean moved = !position.equals(this.sentPositions.put(entity.getId(), position));
			Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
			if (entity instanceof LivingEntity living) {
				for (InteractionHand hand : InteractionHand.values()) {
					hands.put(hand, living.getItemInHand(hand).copy());
				}
			}
			boolean handsChanged = !sameStacks(hands, this.sentHands.put(entity.getId(), hands));
			// Every changed entity goes to every player in the level once per tick, unlike the
			// game, which tracks entities by distance.
			if (moved || handsChanged || entity.getEntityData().isDirty()) {
				ClientboundEntityStatePacket packet = new ClientboundEntityStatePacket(entity.getId(), position, entity.getDeltaMovement(),
					entity.getYRot(), entity.getXRot(), entity.getEntityData().packDirty(), hands);
				for (ServerPlayer player : this.players()) {
					player.connection.send(packet);
				}
			}
		}
	}

	private static boolean sameStacks(Map<InteractionHand, ItemStack> now, Map<InteractionHand, ItemStack> before) {
		if (before == null) {
			return false;
		}
		for (InteractionHand hand : now.keySet()) {
			ItemStack a = now.get(hand);
			ItemStack b = before.get(hand);
			if (b == null || a.getCount() != b.getCount() || !ItemStack.isSameItemSameComponents(a, b)) {
				return false;
			}
		}
		return true;
	}

	public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
	}
}

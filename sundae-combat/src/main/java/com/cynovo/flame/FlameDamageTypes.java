/*
 * Builds damage sources of the mod's flame damage type from a flame source's stored entity ids.
 * Each id is resolved to a live entity in the level or, failing that, to a player on the server.
 * Whichever of the direct and causing entities resolve are passed on, and if neither resolves the
 * source has no entity.
 */
package com.cynovo.flame;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public final class FlameDamageTypes {
	public static final ResourceKey<DamageType> FLAME = ResourceKey.create(
			Registries.DAMAGE_TYPE,
			Identifier.fromNamespaceAndPath("sundae_combat", "flame")
	);

	private FlameDamageTypes() {
	}

	public static DamageSource source(ServerLevel level, FlameSource metadata) {
		// Throws if the flame damage type is absent from the level's damage type registry.
		Holder<DamageType> type = level.registryAccess()
				.lookupOrThrow(Registries.DAMAGE_TYPE)
				.getOrThrow(FLAME);
		Entity causing = resolve(level, metadata.causingEntityId());
		Entity direct = resolve(level, metadata.directEntityId());

		// With both entities the direct one goes first and the causing one second. With only one,
		// it is passed alone.
		if (direct != null && causing != null) {
			return new DamageSource(type, direct, causing);
		}
		if (direct != null) {
			return new DamageSource(type, direct);
		}
		if (causing != null) {
			return new DamageSource(type, causing);
		}
		return new DamageSource(type);
	}

	private static Entity resolve(ServerLevel level, UUID id) {
		// A null id means no entity was recorded, so nothing is looked up.
		if (id == null) {
			return null;
		}

		Entity entity = level.getEntity(id);
		if (entity != null) {
			return entity;
		}

		// Falls back to the server's player list, which also finds players who are not in this
		// level.
		return level.getServer().getPlayerList().getPlayer(id);
	}
}

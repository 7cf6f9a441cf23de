/*
 * Builds the cold damage sources used by chill ticks, attributing each source to whichever saved
 * entities can still be found.
 */
package com.cynovo.chill;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public final class ChillDamageTypes {
	public static final ResourceKey<DamageType> COLD = ResourceKey.create(
			Registries.DAMAGE_TYPE,
			Identifier.fromNamespaceAndPath("sundae_combat", "cold")
	);

	private ChillDamageTypes() {
	}

	public static DamageSource source(ServerLevel level, ChillSource metadata) {
		// Throws if the cold damage type is missing from the registry.
		Holder<DamageType> type = level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(COLD);
		Entity causing = resolve(level, metadata.causingEntityId());
		Entity direct = resolve(level, metadata.directEntityId());
		// Uses the fullest attribution available: both entities first, then the direct entity
		// only, then the causing entity only, then none.
		if (direct != null && causing != null) return new DamageSource(type, direct, causing);
		if (direct != null) return new DamageSource(type, direct);
		if (causing != null) return new DamageSource(type, causing);
		return new DamageSource(type);
	}

	private static Entity resolve(ServerLevel level, UUID id) {
		if (id == null) return null;
		Entity entity = level.getEntity(id);
		if (entity != null) return entity;
		// Falls back to the server player list when the entity is not in this level.
		return level.getServer().getPlayerList().getPlayer(id);
	}
}

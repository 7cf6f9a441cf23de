// Stand-in of the game (Minecraft) for this project: makes the damage sources of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class DamageSources {
	private final HolderLookup.RegistryLookup<DamageType> types;

	public DamageSources(RegistryAccess registries) {
		this.types = registries.lookupOrThrow(Registries.DAMAGE_TYPE);
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
		return new DamageSource(this.types.getOrThrow(key), direct, causing);
	}

	public DamageSource playerAttack(Player player) {
		return this.source(DamageTypes.PLAYER_ATTACK, player, player);
	}

	public DamageSource arrow(Entity arrow, Entity owner) {
		return this.source(DamageTypes.ARROW, arrow, owner);
	}

	/**
	 * Builds a new source on each call; the game's DamageSources creates it once and returns the
	 * same one.
	 */
	public DamageSource freeze() {
		return this.source(DamageTypes.FREEZE, null, null);
	}
}

// Stand-in of the game (Minecraft) for this project: the vanilla damage types, registered before data files are read.
package net.minecraft.world.damagesource;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
	public static final ResourceKey<DamageType> GENERIC = key("generic");
	public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
	public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
	public static final ResourceKey<DamageType> ARROW = key("arrow");
	public static final ResourceKey<DamageType> FREEZE = key("freeze");

	private DamageTypes() {
	}

	/**
	 * Registers only five of the game's damage types, each with the message id and exhaustion the
	 * game gives it.
	 */
	public static void bootstrap(MappedRegistry<DamageType> registry) {
		registry.registerEntry(GENERIC, new DamageType("generic", 0.0F));
		registry.registerEntry(PLAYER_ATTACK, new DamageType("player", 0.1F));
		registry.registerEntry(MOB_ATTACK, new DamageType("mob", 0.1F));
		registry.registerEntry(ARROW, new DamageType("arrow", 0.1F));
		registry.registerEntry(FREEZE, new DamageType("freeze", 0.0F));
	}

	private static ResourceKey<DamageType> key(String path) {
		return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(path));
	}
}

// Stand-in of the game (Minecraft) for this project: the vanilla particle kinds the mod and the stand-in send.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
	public static final SimpleParticleType CRIT = register("crit");
	public static final SimpleParticleType ENCHANTED_HIT = register("enchanted_hit");
	public static final SimpleParticleType SWEEP_ATTACK = register("sweep_attack");
	public static final SimpleParticleType SNOWFLAKE = register("snowflake");
	public static final SimpleParticleType DAMAGE_INDICATOR = register("damage_indicator");

	private ParticleTypes() {
	}

	public static void bootstrap() {
	}

	private static SimpleParticleType register(String path) {
		return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(path), new SimpleParticleType());
	}
}

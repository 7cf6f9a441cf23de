// Stand-in of the game (Minecraft) for this project: what a particle is sent with.
package net.minecraft.core.particles;

public interface ParticleOptions {
	ParticleType<?> getType();
}

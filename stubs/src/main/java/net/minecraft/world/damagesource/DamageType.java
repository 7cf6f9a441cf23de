// Stand-in of the game (Minecraft) for this project: a kind of damage, as loaded from data.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}

// Stand-in of the game (Minecraft) for this project: an entity that has an owner, such as a projectile.
package net.minecraft.world.entity;

public interface TraceableEntity {
	Entity getOwner();
}

// Stand-in of the game (Minecraft) for this project: the id of one synched entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}

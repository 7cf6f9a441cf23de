// Stand-in of the game (Minecraft) for this project: the equipment slots of an entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND,
	OFFHAND
}

// Stand-in of the game (Minecraft) for this project: arrows as ammunition.
package net.minecraft.world.item;

public class ArrowItem extends Item {
	public ArrowItem(Properties properties) {
		super(properties);
	}
}

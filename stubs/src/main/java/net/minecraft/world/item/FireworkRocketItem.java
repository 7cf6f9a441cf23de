// Stand-in of the game (Minecraft) for this project: firework rockets as crossbow ammunition.
package net.minecraft.world.item;

public class FireworkRocketItem extends Item {
	public FireworkRocketItem(Properties properties) {
		super(properties);
	}
}

// Stand-in of the game (Minecraft) for this project: where a server menu sends its changes.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
	void sendSlotChange(int slot, ItemStack stack);

	void sendDataChange(int id, int value);
}

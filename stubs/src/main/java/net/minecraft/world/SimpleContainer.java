// Stand-in of the game (Minecraft) for this project: a plain container of a fixed size.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final ItemStack[] items;

	public SimpleContainer(int size) {
		this.items = new ItemStack[size];
		Arrays.fill(this.items, ItemStack.EMPTY);
	}

	@Override
	public int getContainerSize() {
		return this.items.length;
	}

	@Override
	public ItemStack getItem(int slot) {
		return this.items[slot];
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		this.items[slot] = stack;
		this.setChanged();
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}
}

// Stand-in of the game (Minecraft) for this project: a screen over a menu: background, slots and labels; a slot click goes to the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	protected final Component playerInventoryTitle;
	protected int imageWidth;
	protected int imageHeight;
	protected int leftPos;
	protected int topPos;
	protected int titleLabelX;
	protected int titleLabelY;
	protected int inventoryLabelX;
	protected int inventoryLabelY;

	protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
		super(title);
		this.menu = menu;
		this.playerInventoryTitle = inventory.getDisplayName();
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	@Override
	protected void init() {
		this.leftPos = (this.width - this.imageWidth) / 2;
		this.topPos = (this.height - this.imageHeight) / 2;
	}

	public T getMenu() {
		return this.menu;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		this.extractBackground(graphics, mouseX, mouseY, partialTick);
		for (Slot slot : this.menu.slots) {
			if (slot.hasItem() && slot.x > -1000) {
				graphics.fakeItem(slot.getItem(), this.leftPos + slot.x, this.topPos + slot.y);
			}
		}
		this.extractLabels(graphics, mouseX, mouseY);
	}

	public abstract void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

	protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		// Label positions are used as given; the game offsets the labels by leftPos and topPos.
		graphics.text(this.font, this.title, this.titleLabelX, this.titleLabelY, -12566464, false);
		graphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, -12566464, false);
	}

	/** A click on a slot picks up or places (shift-click not modelled here; the game mode sends quick moves). */
	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (Slot slot : this.menu.slots) {
			int x = this.leftPos + slot.x;
			int y = this.topPos + slot.y;
			if (event.x() >= x && event.x() < x + 16 && event.y() >= y && event.y() < y + 16 && this.minecraft.gameMode != null) {
				this.minecraft.gameMode.handleInventoryMouseClick(this.menu.containerId, slot.index, event.button(), ClickType.PICKUP, this.minecraft.player);
				return true;
			}
		}
		return false;
	}
}

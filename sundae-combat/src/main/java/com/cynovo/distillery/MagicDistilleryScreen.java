/*
 * Draws the distillery container screen: the background texture, a scrollable list of enchantment
 * entries taken from the menu, an extract button, and previews of both outputs. A left click on a
 * list row sends that entry's absolute index to the menu as an inventory button click. A left
 * click on the enabled extract button sends the menu's extract id. The only state the screen keeps
 * is scrollOffset, which drawing, wheel scrolling and click hit-testing all share. A row or the
 * button counts as affordable when the player has infinite materials or an experience level at
 * least the entry's cost.
 */
package com.cynovo.distillery;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public final class MagicDistilleryScreen extends AbstractContainerScreen<MagicDistilleryMenu> {
	private static final Identifier BACKGROUND = Identifier.fromNamespaceAndPath("sundae_combat", "textures/gui/container/magic_distillery.png");
	private static final Identifier BUTTON = Identifier.withDefaultNamespace("widget/button");
	private static final Identifier BUTTON_HIGHLIGHTED = Identifier.withDefaultNamespace("widget/button_highlighted");
	private static final Identifier BUTTON_DISABLED = Identifier.withDefaultNamespace("widget/button_disabled");
	private static final Identifier ENCHANTMENT_ROW_HIGHLIGHTED = Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot_highlighted");
	private static final Identifier ENCHANTMENT_ROW_DISABLED = Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot_disabled");
	private static final int LIST_PANEL_X = 36;
	private static final int LIST_PANEL_Y = 24;
	private static final int LIST_PANEL_WIDTH = 133;
	private static final int LIST_PANEL_HEIGHT = 74;
	private static final int LIST_X = 37;
	private static final int LIST_Y = 25;
	private static final int LIST_WIDTH = 123;
	private static final int SCROLLBAR_X = 160;
	private static final int ROW_HEIGHT = 18;
	private static final int VISIBLE_ROWS = 4;
	private static final int EXTRACT_X = 137;
	private static final int EXTRACT_Y = 102;
	private static final int EXTRACT_WIDTH = 31;
	private static final int EXTRACT_HEIGHT = 14;

	/**
	 * Index of the first visible list entry, kept in 0..maxScroll. drawList clamps it every frame
	 * because the menu's entry list can shrink between frames.
	 */
	private int scrollOffset;

	public MagicDistilleryScreen(MagicDistilleryMenu menu, Inventory inventory, Component title) {
		// The panel is 176 wide and 236 tall. The label positions are relative to the panel's
		// top-left corner.
		super(menu, inventory, title, 176, 236);
		this.titleLabelX = 8;
		this.titleLabelY = 7;
		this.inventoryLabelX = 8;
		this.inventoryLabelY = 143;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		int x = this.leftPos;
		int y = this.topPos;
		// The whole panel comes from one region of a 256x256 texture. The list, button and
		// previews are drawn over it afterwards.
		graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, x, y, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
		drawList(graphics, mouseX, mouseY);
		drawExtractButton(graphics, mouseX, mouseY);
		drawPreview(graphics, mouseX, mouseY);
	}

	private void drawList(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		int x = this.leftPos + LIST_X;
		int y = this.topPos + LIST_Y;
		List<DistilleryEnchantmentEntry> entries = this.menu.getAvailableEnchantments();
		// The clamp runs before the empty check, so an emptied list also puts the offset back to
		// 0.
		this.scrollOffset = Math.min(this.scrollOffset, maxScroll(entries));
		if (entries.isEmpty()) {
			return;
		}

		// At most VISIBLE_ROWS entries are drawn, starting at scrollOffset. With 10 entries and
		// offset 3, entries 3 to 6 land in visible rows 0 to 3.
		int end = Math.min(entries.size(), this.scrollOffset + VISIBLE_ROWS);
		for (int index = this.scrollOffset; index < end; index++) {
			int visibleIndex = index - this.scrollOffset;
			int rowY = y + visibleIndex * ROW_HEIGHT;
			boolean selected = index == this.menu.getSelectedIndex();
			boolean affordable = this.minecraft.player != null
					&& (this.minecraft.player.hasInfiniteMaterials() || this.minecraft.player.experienceLevel >= entries.get(index).cost());
			boolean hovered = inside(mouseX, mouseY, x, rowY, LIST_WIDTH, ROW_HEIGHT);
			// Rows the player cannot afford never highlight and never change the cursor. An
			// affordable row that is neither selected nor hovered gets no sprite, so the
			// background shows through.
			boolean highlighted = affordable && (selected || hovered);
			if (!affordable) {
				graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ENCHANTMENT_ROW_DISABLED, x, rowY, LIST_WIDTH, ROW_HEIGHT);
			} else if (highlighted) {
				graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ENCHANTMENT_ROW_HIGHLIGHTED, x, rowY, LIST_WIDTH, ROW_HEIGHT);
				if (hovered) {
					graphics.requestCursor(CursorTypes.POINTING_HAND);
				}
			}

			DistilleryEnchantmentEntry entry = entries.get(index);
			Component name = Enchantment.getFullname(entry.enchantment(), entry.level());
			int textColor = affordable ? highlighted ? -128 : -9937334 : -13357275;
			int costColor = affordable ? -8323296 : -12550384;
			String cost = Integer.toString(entry.cost());
			// The name gets the row width minus the right-aligned cost text and 14 pixels of
			// padding.
			int nameWidth = LIST_WIDTH - 14 - this.font.width(cost);
			String visibleName = this.font.plainSubstrByWidth(name.getString(), nameWidth);
			// When the name was cut, it is cut again with room left for the ellipsis, so the
			// ellipsis stays inside nameWidth.
			if (visibleName.length() < name.getString().length()) {
				visibleName = this.font.plainSubstrByWidth(name.getString(), nameWidth - this.font.width("…")) + "…";
			}
			graphics.text(this.font, visibleName, x + 4, rowY + 5, textColor, false);
			graphics.text(this.font, cost, x + LIST_WIDTH - 5 - this.font.width(cost), rowY + 5, costColor, false);
		}

		// The track is four rows of 18, 72 pixels tall, and lines up with the list's top edge.
		drawScrollbar(graphics, entries.size(), this.leftPos + SCROLLBAR_X, y, VISIBLE_ROWS * ROW_HEIGHT);
	}

	private void drawScrollbar(GuiGraphicsExtractor graphics, int entryCount, int x, int y, int height) {
		int maxScroll = maxScroll(entryCount);
		// No thumb is drawn when every entry fits in the visible rows.
		if (maxScroll == 0) {
			return;
		}

		// The thumb height scales with the visible fraction but is at least 10 pixels. With 10
		// entries it is max(10, 72*4/10) = 28, so travel = 72-4-28 = 40, and at offset 3 of 6 the
		// thumb sits at y+2+20.
		int thumbHeight = Math.max(10, height * VISIBLE_ROWS / entryCount);
		int travel = height - 4 - thumbHeight;
		int thumbY = y + 2 + travel * this.scrollOffset / maxScroll;
		drawScrollbarThumb(graphics, x, thumbY - 2, 7, thumbHeight + 3, true);
	}

	private void drawExtractButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		int x = this.leftPos + EXTRACT_X;
		int y = this.topPos + EXTRACT_Y;
		boolean enabled = canRequestExtraction();
		// Hover only counts while the button is enabled, so a disabled button keeps its disabled
		// sprite and the default cursor.
		boolean hovered = enabled && inside(mouseX, mouseY, x, y, EXTRACT_WIDTH, EXTRACT_HEIGHT);
		Identifier buttonSprite = enabled ? hovered ? BUTTON_HIGHLIGHTED : BUTTON : BUTTON_DISABLED;
		graphics.blitSprite(RenderPipelines.GUI_TEXTURED, buttonSprite, x, y, EXTRACT_WIDTH, EXTRACT_HEIGHT);
		if (hovered) {
			graphics.requestCursor(CursorTypes.POINTING_HAND);
		}
		// The label is centred on the button with integer halving and is 3 pixels below its top
		// edge.
		this.drawCenteredTextWithoutShadow(graphics, Component.translatable("gui.sundae_combat.magic_distillery.extract"), x + EXTRACT_WIDTH / 2, y + 3, enabled ? -1 : -6579821);
	}

	private void drawPreview(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		// Nothing is previewed unless the menu reports valid inputs.
		if (!this.menu.hasValidPreviewInputs()) {
			return;
		}

		// Preview outputs are only drawn while the matching result slots are still empty
		if (!this.menu.getSlot(MagicDistilleryMenu.SLOT_BOOK_OUTPUT).hasItem()) {
			drawPreviewItem(graphics, this.menu.getPreviewBook(), this.leftPos + 57, this.topPos + 118, mouseX, mouseY);
		}

		if (!this.menu.getSlot(MagicDistilleryMenu.SLOT_ITEM_OUTPUT).hasItem()) {
			drawPreviewItem(graphics, this.menu.getPreviewItem(), this.leftPos + 93, this.topPos + 118, mouseX, mouseY);
		}
	}

	private void drawPreviewItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int mouseX, int mouseY) {
		if (stack.isEmpty()) {
			return;
		}

		// The preview is drawn as a fake item, which is only a picture and not a slot, and it
		// still gets item decorations. Hovering its 16x16 area shows the stack's tooltip.
		graphics.fakeItem(stack, x, y);
		graphics.itemDecorations(this.font, stack, x, y);
		if (inside(mouseX, mouseY, x, y, 16, 16)) {
			graphics.setTooltipForNextFrame(this.font, stack, mouseX, mouseY);
		}
	}

	private void drawScrollbarThumb(GuiGraphicsExtractor graphics, int x, int y, int width, int height, boolean enabled) {
		// Fills the thumb, then draws the top and left edges in one colour and the bottom and
		// right edges in another, which gives a bevelled look.
		int fill = enabled ? -7631989 : -9737365;
		graphics.fill(x, y, x + width, y + height, fill);
		graphics.horizontalLine(x, x + width - 1, y, enabled ? -1 : -7631989);
		graphics.verticalLine(x, y, y + height - 1, enabled ? -1 : -7631989);
		graphics.horizontalLine(x, x + width - 1, y + height - 1, -13158601);
		graphics.verticalLine(x + width - 1, y, y + height - 1, -13158601);
	}

	/**
	 * Drawing and clicking both use this check, so the button looks enabled exactly when a click
	 * on it is sent. It needs a selection of 0 or more, no committed outputs, a player present,
	 * and the same affordability rule as the list.
	 */
	private boolean canRequestExtraction() {
		int selected = this.menu.getSelectedIndex();
		if (selected < 0 || this.menu.hasCommittedOutputs() || this.minecraft.player == null) {
			return false;
		}

		return this.minecraft.player.hasInfiniteMaterials() || this.minecraft.player.experienceLevel >= this.menu.getSelectedCost();
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		if (inside(mouseX, mouseY, this.leftPos + LIST_PANEL_X, this.topPos + LIST_PANEL_Y, LIST_PANEL_WIDTH, LIST_PANEL_HEIGHT)) {
			int maxScroll = maxScroll(this.menu.getAvailableEnchantments());
			// The event is only consumed when the list overflows. Otherwise it passes to the
			// superclass.
			if (maxScroll > 0 && verticalAmount != 0.0) {
				// Each wheel event moves one row against the scroll sign, whatever its size:
				// scrolling up lowers the offset. The result is clamped to 0..maxScroll.
				this.scrollOffset = Math.max(0, Math.min(maxScroll, this.scrollOffset - (int) Math.signum(verticalAmount)));
				return true;
			}
		}

		return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Only button 0 is handled here. Other buttons, and left clicks that hit neither the list
		// nor the button, go to the superclass.
		if (event.button() == 0) {
			double mouseX = event.x();
			double mouseY = event.y();
			if (inside(mouseX, mouseY, this.leftPos + LIST_X, this.topPos + LIST_Y, LIST_WIDTH, VISIBLE_ROWS * ROW_HEIGHT)) {
				// The offset inside the list is truncated and then divided by the row height. A
				// click 40 pixels below the list top falls in row 2, and with scrollOffset 3 that
				// picks entry 5.
				int visibleRow = (int) (mouseY - this.topPos - LIST_Y) / ROW_HEIGHT;
				int index = this.scrollOffset + visibleRow;
				// The index is checked against the list size, which rejects clicks on empty rows
				// below a short list. Affordability is not checked here.
				if (index < this.menu.getAvailableEnchantments().size() && this.minecraft.gameMode != null) {
					this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, index);
					return true;
				}
			}

			// Button id 10000 requests the extraction on the server side
			if (canRequestExtraction() && inside(mouseX, mouseY, this.leftPos + EXTRACT_X, this.topPos + EXTRACT_Y, EXTRACT_WIDTH, EXTRACT_HEIGHT) && this.minecraft.gameMode != null) {
				this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, MagicDistilleryMenu.BUTTON_EXTRACT);
				return true;
			}
		}

		return super.mouseClicked(event, doubleClick);
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		// Both labels are drawn without shadow, in the same colour, at the positions set in the
		// constructor.
		graphics.text(this.font, this.title, this.titleLabelX, this.titleLabelY, -12633549, false);
		graphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, -12633549, false);
	}

	private static int maxScroll(List<?> entries) {
		return maxScroll(entries.size());
	}

	private static int maxScroll(int entryCount) {
		// Entries beyond the visible rows can be scrolled to. 3 entries give 0, and 6 give 2.
		return Math.max(0, entryCount - VISIBLE_ROWS);
	}

	private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
		// Half-open bounds: the left and top edges count as inside, the right and bottom edges do
		// not.
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	private void drawCenteredTextWithoutShadow(GuiGraphicsExtractor graphics, String text, int centerX, int y, int color) {
		graphics.text(this.font, text, centerX - this.font.width(text) / 2, y, color, false);
	}

	private void drawCenteredTextWithoutShadow(GuiGraphicsExtractor graphics, Component text, int centerX, int y, int color) {
		// Centres the text by moving it left by half its font width.
		graphics.text(this.font, text, centerX - this.font.width(text) / 2, y, color, false);
	}
}

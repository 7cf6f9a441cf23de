// Stand-in of the game (Minecraft) for this project: what a GUI frame would draw, kept as a readable record: sprites, fills, lines, texts, items and tooltips with place and colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
	private final int guiWidth;
	private final int guiHeight;
	public final List<Drawn> drawn = new ArrayList<>();
	public CursorTypes requestedCursor = CursorTypes.ARROW;

	public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int guiWidth() {
		return this.guiWidth;
	}

	public int guiHeight() {
		return this.guiHeight;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		this.drawn.add(new Drawn("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color, null));
	}

	public void horizontalLine(int x1, int x2, int y, int color) {
		this.fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
	}

	public void verticalLine(int x, int y1, int y2, int color) {
		this.fill(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, color);
	}

	public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
		this.drawn.add(new Drawn("sprite", sprite, x, y, width, height, -1, null));
	}

	public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		this.drawn.add(new Drawn("texture", texture, x, y, width, height, -1, null));
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		// The shadow flag is dropped from the record, though the game draws shadowed text.
		this.drawn.add(new Drawn("text", null, x, y, font.width(text), font.lineHeight, color, text));
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		this.text(font, text.getString(), x, y, color, shadow);
	}

	public void fakeItem(ItemStack stack, int x, int y) {
		this.drawn.add(new Drawn("item", null, x, y, 16, 16, -1, stack.toString()));
	}

	public void itemDecorations(Font font, ItemStack stack, int x, int y) {
		// Only the count is recorded; the game also draws the durability bar and cooldown overlay.
		if (stack.getCount() > 1) {
			this.text(font, Integer.toString(stack.getCount()), x + 17 - font.width(Integer.toString(stack.getCount())), y + 9, -1, true);
		}
	}

	public void setTooltipForNextFrame(Font font, ItemStack stack, int mouseX, int mouseY) {
		this.drawn.add(new Drawn("tooltip", null, mouseX, mouseY, 0, 0, -1, stack.toString()));
	}

	public void requestCursor(CursorTypes cursor) {
		this.requestedCursor = cursor;
	}

	/** One drawn element: kind (fill, sprite, texture, text, item, tooltip), sprite or texture id, rectangle, colour, text. */
	public record Drawn(String kind, Identifier id, int x, int y, int width, int height, int color, String text) {
	}
}

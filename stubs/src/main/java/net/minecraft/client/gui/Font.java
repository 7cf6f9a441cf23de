// Stand-in of the game (Minecraft) for this project: the font: every character is 6 px wide (fixed width).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	public static final int CHARACTER_WIDTH = 6;
	public final int lineHeight = 9;

	public int width(String text) {
		return text.length() * CHARACTER_WIDTH;
	}

	public int width(Component text) {
		return this.width(text.getString());
	}

	/** The longest start of the text that fits in the width. */
	public String plainSubstrByWidth(String text, int maxWidth) {
		return text.substring(0, Math.clamp(maxWidth / CHARACTER_WIDTH, 0, text.length()));
	}

	public enum DisplayMode {
		NORMAL,
		SEE_THROUGH
	}
}

// Stand-in of the game (Minecraft) for this project: text colours.
package net.minecraft;

public enum ChatFormatting {
	BLACK(0x000000),
	DARK_GREEN(0x00AA00),
	DARK_AQUA(0x00AAAA),
	GRAY(0xAAAAAA),
	BLUE(0x5555FF),
	GREEN(0x55FF55),
	RED(0xFF5555),
	YELLOW(0xFFFF55),
	WHITE(0xFFFFFF);

	private final int color;

	ChatFormatting(int color) {
		this.color = color;
	}

	public int getColor() {
		return this.color;
	}
}

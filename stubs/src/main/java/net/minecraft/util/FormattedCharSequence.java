// Stand-in of the game (Minecraft) for this project: text laid out for drawing; here it keeps the plain string.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}

// Stand-in of the game (Minecraft) for this project: a piece of text, literal or translatable.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
	/** The text as a reader sees it, translations applied. */
	String getString();

	default FormattedCharSequence getVisualOrderText() {
		return new FormattedCharSequence(this.getString());
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}

	static MutableComponent empty() {
		return literal("");
	}
}

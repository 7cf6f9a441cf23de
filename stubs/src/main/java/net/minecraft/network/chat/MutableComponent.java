// Stand-in of the game (Minecraft) for this project: a text component that keeps its key, arguments, colour and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");
	private final String literal;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private ChatFormatting color;

	MutableComponent(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public MutableComponent withStyle(ChatFormatting formatting) {
		// Any formatting, bold included, replaces the one kept value, while the game merges it
		// into the style.
		this.color = formatting;
		return this;
	}

	public MutableComponent append(Component sibling) {
		this.siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String text) {
		return this.append(Component.literal(text));
	}

	/** The translation key, or null for literal text. */
	public String getKey() {
		return this.key;
	}

	public Object[] getArgs() {
		return this.args.clone();
	}

	public ChatFormatting getColor() {
		return this.color;
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder();
		if (this.key == null) {
			text.append(this.literal);
		} else {
			String pattern = Language.getInstance().getOrDefault(this.key);
			// %% is left as two percent signs, while the game prints one.
			Matcher matcher = ARGUMENT.matcher(pattern);
			int next = 0;
			while (matcher.find()) {
				int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
				Object arg = index < this.args.length ? this.args[index] : "";
				matcher.appendReplacement(text, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
			}
			matcher.appendTail(text);
		}
		for (Component sibling : this.siblings) {
			text.append(sibling.getString());
		}
		return text.toString();
	}

	@Override
	public String toString() {
		return this.getString();
	}
}

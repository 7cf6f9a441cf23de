// Stand-in of the game (Minecraft) for this project: en_us translations read from every assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.server.packs.ClasspathData;

public final class Language {
	private static Language instance;
	private final Map<String, String> translations;

	private Language(Map<String, String> translations) {
		this.translations = translations;
	}

	public static synchronized Language getInstance() {
		if (instance == null) {
			Map<String, String> translations = new HashMap<>();
			for (Map.Entry<String, URL> file : ClasspathData.list("assets", "lang").entrySet()) {
				// Only en_us is read and the language never changes, unlike the game, whose client
				// can switch in another language.
				if (!file.getKey().endsWith("/en_us")) {
					continue;
				}
				try (Reader reader = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
					JsonParser.parseReader(reader).getAsJsonObject().entrySet()
						.forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			instance = new Language(translations);
		}
		return instance;
	}

	public String getOrDefault(String key) {
		return this.translations.getOrDefault(key, key);
	}

	public boolean has(String key) {
		return this.translations.containsKey(key);
	}
}

// Stand-in of the game (Minecraft) for this project: the registries a level sees: the built-in ones and those loaded from data files.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.ClasspathData;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public final class RegistryAccess implements HolderLookup.Provider {
	private static RegistryAccess loaded;
	private final MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
	private final MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);

	private RegistryAccess() {
	}

	/**
	 * The vanilla entries, then every data/&lt;ns&gt;/enchantment/*.json and data/&lt;ns&gt;/damage_type/*.json
	 * on the class path, as a data pack would add them (a file without a required field is refused). Loaded once and shared by every level.
	 */
	public static synchronized RegistryAccess load() {
		// Built once per process and kept in a static field, so class-path data is read only on
		// the first call; the game builds registry access per world from its data packs.
		if (loaded == null) {
			RegistryAccess access = new RegistryAccess();
			Enchantments.bootstrap(access.enchantments);
			DamageTypes.bootstrap(access.damageTypes);
			for (Map.Entry<String, URL> file : ClasspathData.list("data", "enchantment").entrySet()) {
				// Only description and max_level are used; the other required fields are checked,
				// then dropped, and effects are never read, unlike the game's full codec.
				JsonObject json = read(file.getValue(), "description", "supported_items", "weight", "max_level", "min_cost", "max_cost", "anvil_cost", "slots");
				access.enchantments.registerEntry(key(Registries.ENCHANTMENT, file.getKey()), new Enchantment(
					component(json.get("description")), json.get("max_level").getAsInt(), Optional.empty()));
			}
			for (Map.Entry<String, URL> file : ClasspathData.list("data", "damage_type").entrySet()) {
				// scaling must be present but is not used, and other fields such as effects are
				// not read.
				JsonObject json = read(file.getValue(), "message_id", "scaling", "exhaustion");
				access.damageTypes.registerEntry(key(Registries.DAMAGE_TYPE, file.getKey()), new DamageType(
					json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
			}
			loaded = access;
		}
		return loaded;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
		if (registryKey.equals(Registries.ENCHANTMENT)) {
			return (HolderLookup.RegistryLookup<T>) this.enchantments;
		}
		if (registryKey.equals(Registries.DAMAGE_TYPE)) {
			return (HolderLookup.RegistryLookup<T>) this.damageTypes;
		}
		Registry<?> builtIn = BuiltInRegistries.byKey(registryKey);
		if (builtIn == null) {
			throw new IllegalStateException("Missing registry: " + registryKey);
		}
		return (HolderLookup.RegistryLookup<T>) builtIn;
	}

	private static <T> ResourceKey<T> key(ResourceKey<? extends Registry<T>> registry, String namespacedPath) {
		int slash = namespacedPath.indexOf('/');
		return ResourceKey.create(registry, Identifier.fromNamespaceAndPath(namespacedPath.substring(0, slash), namespacedPath.substring(slash + 1)));
	}

	private static Component component(JsonElement json) {
		if (json.isJsonPrimitive()) {
			return Component.literal(json.getAsString());
		}
		return Component.translatable(json.getAsJsonObject().get("translate").getAsString());
	}

	/** The file's object; like the game, refuses one that lacks a field its format requires. */
	private static JsonObject read(URL url, String... required) {
		try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			for (String field : required) {
				if (!json.has(field)) {
					throw new IllegalStateException("Missing " + field + " in " + url);
				}
			}
			return json;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

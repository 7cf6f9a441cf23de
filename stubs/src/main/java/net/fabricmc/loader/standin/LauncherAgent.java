// Stand-in of the Fabric mod loader's launcher, written for this project: the real loader is not
// available here. A Java agent (-javaagent:stubs/target/stubs.jar) that reads every
// fabric.mod.json on the class path, starts Mixin with the mods' mixin configs and applies the
// mixins to each class as it loads.
package net.fabricmc.loader.standin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class LauncherAgent implements ClassFileTransformer {
	/** Class name prefixes never handed to Mixin: the JDK, the launcher and its libraries. */
	private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/",
			"org/spongepowered/", "org/objectweb/", "com/llamalad7/", "com/google/gson/", "org/slf4j/",
			"net/fabricmc/loader/standin/"};

	/** Set once premain has registered the transformer. */
	static volatile IMixinTransformer transformer;

	/** The mods' mixin configs (Mixin empties its own queue of them once it has read them). */
	private static final List<Config> CONFIGS = new ArrayList<>();

	/** Dotted names of the classes that went through the transformer. */
	private static final Set<String> TRANSFORMED = ConcurrentHashMap.newKeySet();

	private LauncherAgent() {
	}

	public static void premain(String args, Instrumentation inst) throws Exception {
		readMods();
		System.setProperty("mixin.service", StandInMixinService.class.getName());
		MixinBootstrap.init();
		for (StandInLoader.Mod mod : StandInLoader.MODS.values()) {
			for (String config : mod.mixins()) {
				Mixins.addConfiguration(config);
			}
		}
		CONFIGS.addAll(Mixins.getConfigs());
		// Mixin applies configs only in the DEFAULT phase; its own launchers move there, we must too.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

		StandInMixinService service = (StandInMixinService) MixinService.getService();
		if (service.transformerFactory == null) {
			throw new IllegalStateException("Mixin offered no transformer factory");
		}
		IMixinTransformer created = service.transformerFactory.createTransformer();
		// MixinExtras registers its injectors with the active transformer: after it, before any class.
		MixinExtrasBootstrap.init();
		transformer = created;
		inst.addTransformer(new LauncherAgent());
	}

	private static void readMods() throws Exception {
		Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
		while (files.hasMoreElements()) {
			JsonObject json;
			try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
				json = JsonParser.parseReader(reader).getAsJsonObject();
			}
			JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
			StandInLoader.Mod mod = new StandInLoader.Mod(json.get("id").getAsString(),
					json.has("version") ? json.get("version").getAsString() : "0.0.0",
					strings(entrypoints.getAsJsonArray("main"), "value"),
					strings(entrypoints.getAsJsonArray("client"), "value"),
					strings(json.getAsJsonArray("mixins"), "config"));
			StandInLoader.MODS.putIfAbsent(mod.id(), mod);
		}
	}

	/** The strings of a JSON array; an object element gives its member {@code key}. */
	private static List<String> strings(JsonArray array, String key) {
		List<String> list = new ArrayList<>();
		if (array != null) {
			for (JsonElement element : array) {
				list.add(element.isJsonObject() ? element.getAsJsonObject().get(key).getAsString() : element.getAsString());
			}
		}
		return list;
	}

	/** Fails when a prepared mixin target never went through the transformer (so stayed unpatched). */
	static void checkTargetsTransformed() {
		for (Config config : CONFIGS) {
			for (String target : config.getConfig().getTargets()) {
				String name = target.replace('/', '.');
				if (!TRANSFORMED.contains(name)) {
					throw new IllegalStateException("Mixin target " + name + " of " + config.getName()
							+ " did not go through the mixin transformer (loaded before the agent, or a launcher/library class)");
				}
			}
		}
	}

	@Override
	public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
			byte[] bytes) {
		if (loader == null || loader == ClassLoader.getPlatformClassLoader() || className == null) {
			return null;
		}
		for (String prefix : SKIPPED) {
			if (className.startsWith(prefix)) {
				return null;
			}
		}
		String name = className.replace('/', '.');
		try {
			byte[] result = transformer.transformClassBytes(name, name, bytes);
			TRANSFORMED.add(name);
			return result == bytes ? null : result;
		} catch (Throwable t) {
			// The JVM swallows a transformer's exceptions and loads the class unpatched: stop instead.
			Throwable cause = t;
			while (cause.getCause() != null) {
				cause = cause.getCause();
			}
			System.err.println("Mixin failed on class " + name + ": " + cause);
			t.printStackTrace();
			System.err.flush();
			System.exit(1);
			return null;
		}
	}
}

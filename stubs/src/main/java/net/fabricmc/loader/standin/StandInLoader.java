// Stand-in of the Fabric mod loader, written for this project: the real loader is not available
// here. It holds the mods the launcher agent read, proves their mixins apply, and runs their
// entrypoints.
package net.fabricmc.loader.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.spongepowered.asm.mixin.MixinEnvironment;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class StandInLoader implements FabricLoader {
	public static final StandInLoader INSTANCE = new StandInLoader();

	/** Mods by id, in class path order; filled by {@link LauncherAgent}. */
	static final Map<String, Mod> MODS = new LinkedHashMap<>();

	private static boolean bootstrapped;

	private StandInLoader() {
	}

	/**
	 * Audits the mixins (every target class is loaded, so every injection is applied or the JVM
	 * stops with Mixin's message), then runs every mod's "main" and then "client" entrypoints.
	 * Runs once; later calls return at once.
	 */
	public static synchronized void bootstrap() {
		if (bootstrapped) {
			return;
		}
		if (LauncherAgent.transformer == null) {
			throw new IllegalStateException("The mixin launcher agent did not run: start the JVM with"
					+ " -javaagent:stubs/target/stubs.jar (path from the project root)");
		}
		MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
		// Mixin reads and prepares its configs when it sees its first class; audit() needs that done.
		LauncherAgent.transformer.couldTransformClass(environment, StandInLoader.class.getName());
		environment.audit();
		LauncherAgent.checkTargetsTransformed();
		for (Mod mod : MODS.values()) {
			for (String name : mod.main()) {
				((ModInitializer) newInstance(name)).onInitialize();
			}
		}
		for (Mod mod : MODS.values()) {
			for (String name : mod.client()) {
				((ClientModInitializer) newInstance(name)).onInitializeClient();
			}
		}
		bootstrapped = true;
	}

	private static Object newInstance(String className) {
		try {
			return Class.forName(className, true, ClassLoader.getSystemClassLoader())
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create entrypoint " + className, e);
		}
	}

	@Override
	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(MODS.get(id));
	}

	@Override
	public boolean isDevelopmentEnvironment() {
		return Boolean.getBoolean("fabric.development");
	}

	/** One fabric.mod.json: its container, metadata and version at once. */
	record Mod(String id, String version, List<String> main, List<String> client, List<String> mixins)
			implements ModContainer, ModMetadata, Version {
		@Override
		public ModMetadata getMetadata() {
			return this;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public Version getVersion() {
			return this;
		}

		@Override
		public String getFriendlyString() {
			return version;
		}
	}
}

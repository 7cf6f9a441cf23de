// Stand-in of the Fabric mod loader's launcher, written for this project: the real loader is not
// available here. Run with -javaagent:stubs/target/stubs.jar.
package net.fabricmc.loader.standin;

import java.util.Arrays;

public final class Launcher {
	private Launcher() {
	}

	/**
	 * Loads the mods ({@link StandInLoader#bootstrap()}); then, if a class name is given, calls
	 * its {@code public static void main(String[])} with the remaining arguments.
	 */
	public static void main(String[] args) throws Throwable {
		StandInLoader.bootstrap();
		if (args.length == 0) {
			return;
		}
		Class<?> game = Class.forName(args[0], true, ClassLoader.getSystemClassLoader());
		try {
			game.getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause();
		}
	}
}

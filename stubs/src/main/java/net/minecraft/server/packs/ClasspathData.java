// Stand-in of the game (Minecraft) for this project: finds data and asset files on the class path, as a pack would list them.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ClasspathData {
	private ClasspathData() {
	}

	/**
	 * Lists root/&lt;namespace&gt;/kind/&lt;name&gt;.json files, keyed "namespace/name" (name may hold sub folders).
	 */
	public static Map<String, URL> list(String root, String kind) {
		Pattern pattern = Pattern.compile(Pattern.quote(root) + "/([a-z0-9_.-]+)/" + Pattern.quote(kind) + "/(.+)\\.json");
		Map<String, URL> found = new TreeMap<>();
		try {
			Enumeration<URL> roots = ClasspathData.class.getClassLoader().getResources(root);
			while (roots.hasMoreElements()) {
				URL url = roots.nextElement();
				if ("file".equals(url.getProtocol())) {
					Path base = Paths.get(url.toURI()).getParent();
					try (Stream<Path> files = Files.walk(base.resolve(root))) {
						for (Path file : (Iterable<Path>) files::iterator) {
							String relative = base.relativize(file).toString().replace('\\', '/');
							Matcher matcher = pattern.matcher(relative);
							if (matcher.matches()) {
								found.put(matcher.group(1) + "/" + matcher.group(2), file.toUri().toURL());
							}
						}
					}
				} else if ("jar".equals(url.getProtocol())) {
					JarURLConnection connection = (JarURLConnection) url.openConnection();
					try (JarFile jar = new JarFile(Paths.get(connection.getJarFileURL().toURI()).toFile())) {
						for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
							Matcher matcher = pattern.matcher(entry.getName());
							if (matcher.matches()) {
								found.put(matcher.group(1) + "/" + matcher.group(2),
									URI.create("jar:" + connection.getJarFileURL() + "!/" + entry.getName()).toURL());
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}
}

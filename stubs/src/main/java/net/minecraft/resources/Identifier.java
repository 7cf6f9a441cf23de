// Stand-in of the game (Minecraft) for this project: a namespaced id such as minecraft:diamond_sword.
package net.minecraft.resources;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class Identifier implements Comparable<Identifier> {
	public static final String DEFAULT_NAMESPACE = "minecraft";
	public static final StreamCodec<FriendlyByteBuf, Identifier> STREAM_CODEC = StreamCodec.of(
		(buf, id) -> buf.writeUtf(id.toString()),
		buf -> Identifier.parse(buf.readUtf())
	);

	private final String namespace;
	private final String path;

	private Identifier(String namespace, String path) {
		if (namespace.isEmpty() || path.isEmpty() || !namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
			throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
		}
		this.namespace = namespace;
		this.path = path;
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public static Identifier withDefaultNamespace(String path) {
		return new Identifier(DEFAULT_NAMESPACE, path);
	}

	public static Identifier parse(String text) {
		int colon = text.indexOf(':');
		// A leading colon leaves an empty namespace and throws, unlike the game, which reads
		// ":stone" as minecraft:stone.
		return colon < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
	}

	public String getNamespace() {
		return this.namespace;
	}

	public String getPath() {
		return this.path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Identifier id && id.namespace.equals(this.namespace) && id.path.equals(this.path);
	}

	@Override
	public int hashCode() {
		return 31 * this.namespace.hashCode() + this.path.hashCode();
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}

	@Override
	public int compareTo(Identifier other) {
		int byPath = this.path.compareTo(other.path);
		return byPath != 0 ? byPath : this.namespace.compareTo(other.namespace);
	}
}

// Stand-in of the game (Minecraft) for this project: a payload whose id has no registered codec; only its id arrives.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

public record DiscardedPayload(Identifier id) implements CustomPacketPayload {
	@Override
	public Type<DiscardedPayload> type() {
		return new Type<>(this.id);
	}
}

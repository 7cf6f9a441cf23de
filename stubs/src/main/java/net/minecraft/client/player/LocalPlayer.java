// Stand-in of the game (Minecraft) for this project: the client's own player, a copy of the server's player with the same id; sends its rotation.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public final ClientPacketListener connection;
	private float yRotLast;
	private float xRotLast;

	public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, String name) {
		super(level, name);
		this.connection = connection;
	}

	/** The player's tick, then its rotation sent to the server if it turned since the last one sent. */
	@Override
	public void tick() {
		super.tick();
		if (this.getYRot() != this.yRotLast || this.getXRot() != this.xRotLast) {
			this.yRotLast = this.getYRot();
			this.xRotLast = this.getXRot();
			this.connection.send(new ServerboundMovePlayerPacket(this.yRotLast, this.xRotLast));
		}
	}
}

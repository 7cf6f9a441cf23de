// Stand-in of the game (Minecraft) for this project: the server's end of a player's connection; handles what the client sends.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.protocol.game.ServerboundUsePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ServerGamePacketListenerImpl {
	private final MinecraftServer server;
	private final ClientPacketListener client;
	public ServerPlayer player;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player, ClientPacketListener client) {
		this.server = server;
		this.player = player;
		this.client = client;
		player.connection = this;
	}

	public ClientPacketListener client() {
		return this.client;
	}

	/** Hands the packet to the client's end, on the client's thread. */
	public void send(Packet<ClientPacketListener> packet) {
		// Passes the packet straight to the client listener object, where the game encodes it and
		// sends it over the player's network connection.
		this.client.receive(packet);
	}

	public void handleCustomPayload(ServerboundCustomPayloadPacket packet) {
	}

	public void handleInteract(ServerboundInteractPacket packet) {
		Entity target = this.player.level().getEntity(packet.entityId());
		if (target != null && target != this.player) {
			this.player.attack(target);
		}
	}

	/**
	 * Only the rotation is applied here; the game also moves the player to the packet's position
	 * after checking the move.
	 */
	public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
		this.player.setYRot(packet.yRot());
		this.player.setXRot(packet.xRot());
	}

	public void handleContainerButtonClick(ServerboundContainerButtonClickPacket packet) {
		if (this.player.containerMenu != null && this.player.containerMenu.containerId == packet.containerId()
			&& this.player.containerMenu.clickMenuButton(this.player, packet.buttonId())) {
			this.player.containerMenu.broadcastChanges();
		}
	}

	public void handleContainerClick(ServerboundContainerClickPacket packet) {
		if (this.player.containerMenu != null && this.player.containerMenu.containerId == packet.containerId()) {
			this.player.containerMenu.clicked(packet.slot(), packet.button(), packet.clickType(), this.player);
			this.player.containerMenu.broadcastChanges();
		}
	}

	public void handleUse(ServerboundUsePacket packet) {
		ItemStack stack = this.player.getItemInHand(packet.hand());
		switch (packet.action()) {
			case USE_ITEM -> stack.use(this.player.level(), this.player, packet.hand());
			case RELEASE_USE_ITEM -> this.player.releaseUsingItem();
			// The block goes one above the clicked block whatever face was hit, where the game
			// places it against the hit face.
			case USE_ITEM_ON -> {
				BlockState state = this.player.level().getBlockState(packet.hitResult().getBlockPos());
				InteractionResult result = state.isAir() ? InteractionResult.PASS
					: state.getBlock().use(state, this.player.level(), packet.hitResult().getBlockPos(), this.player, packet.hitResult());
				if (!result.consumesAction() && stack.getItem() instanceof BlockItem blockItem) {
					blockItem.place(this.player.level(), packet.hitResult().getBlockPos().above(), stack);
				}
			}
		}
	}
}

// Stand-in of the game (Minecraft) for this project: the client's end of the connection: sends to the server, handles what the server sends.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLevelEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundEntityStatePacket;
import net.minecraft.network.protocol.game.ClientboundMenuPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class ClientPacketListener {
	private final Minecraft minecraft;
	private ServerGamePacketListenerImpl server;

	public ClientPacketListener(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void connect(ServerGamePacketListenerImpl server) {
		this.server = server;
	}

	/** Hands the packet to the server's end, as the network would. */
	public void send(Packet<ServerGamePacketListenerImpl> packet) {
		packet.handle(this.server);
	}

	/** A packet from the server, handled on the client's thread. */
	public void receive(Packet<ClientPacketListener> packet) {
		this.minecraft.execute(() -> packet.handle(this));
	}

	/** Makes the client's level and player (same id as on the server) and fires the level change and join events. */
	public void handleLogin(int playerId, UUID uuid, ResourceKey<Level> dimension) {
		ClientLevel level = new ClientLevel(dimension, this.minecraft.registryAccess());
		LocalPlayer player = new LocalPlayer(this.minecraft, level, this, "Player");
		player.setId(playerId);
		player.setUUID(uuid);
		level.addFreshEntity(player);
		this.minecraft.level = level;
		this.minecraft.player = player;
		this.minecraft.gameMode = new MultiPlayerGameMode(this);
		ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.invoker().afterLevelChange(this.minecraft, level);
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(this, packet -> this.send(packet), this.minecraft);
	}

	public void handleAddEntity(ClientboundAddEntityPacket packet) {
		ClientLevel level = this.minecraft.level;
		if (level == null || level.getEntity(packet.id()) != null) {
			return;
		}
		Entity entity = packet.type().create(level);
		if (entity == null) {
			return;
		}
		entity.setId(packet.id());
		entity.setUUID(packet.uuid());
		entity.setPos(packet.position().x, packet.position().y, packet.position().z);
		entity.setYRot(packet.yRot());
		entity.setXRot(packet.xRot());
		entity.getEntityData().assignValues(packet.data());
		level.addFreshEntity(entity);
	}

	public void handleRemoveEntity(ClientboundRemoveEntitiesPacket packet) {
		if (this.minecraft.level != null) {
			Entity entity = this.minecraft.level.getEntity(packet.id());
			if (entity != null) {
				entity.discard();
			}
		}
	}

	public void handleEntityState(ClientboundEntityStatePacket packet) {
		Entity entity = this.minecraft.level == null ? null : this.minecraft.level.getEntity(packet.id());
		if (entity == null) {
			return;
		}
		entity.setPos(packet.position().x, packet.position().y, packet.position().z);
		entity.setDeltaMovement(packet.motion());
		if (entity != this.minecraft.player) {
			entity.setYRot(packet.yRot());
			entity.setXRot(packet.xRot());
		}
		entity.getEntityData().assignValues(packet.data());
		if (entity instanceof LivingEntity living) {
			packet.hands().forEach(living::setItemInHand);
		}
	}

	/** Decodes the payload with its registered codec and hands it to the receiver registered for its type. */
	@SuppressWarnings("unchecked")
	public void handleCustomPayload(ClientboundCustomPayloadPacket packet) {
		StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(packet.id());
		ClientPlayNetworking.PlayPayloadHandler<CustomPacketPayload> receiver =
			(ClientPlayNetworking.PlayPayloadHandler<CustomPacketPayload>) ClientPlayNetworking.receiver(packet.id());
		if (codec == null || receiver == null) {
			return;
		}
		packet.data().flip();
		CustomPacketPayload payload = codec.decode(packet.data());
		receiver.receive(payload, new ClientPlayNetworking.Context() {
			@Override
			public Minecraft client() {
				return ClientPacketListener.this.minecraft;
			}

			@Override
			public LocalPlayer player() {
				return ClientPacketListener.this.minecraft.player;
			}
		});
	}

	public void handleOpenScreen(ClientboundMenuPacket.Open packet) {
		LocalPlayer player = this.minecraft.player;
		packet.data().flip();
		AbstractContainerMenu menu = packet.type().create(packet.containerId(), player.getInventory(), packet.data());
		// The menu is made and set on the player even when no screen is bound to its kind, and the
		// open screen is then cleared; the game logs a warning for an unbound kind and leaves both
		// as they were.
		player.containerMenu = menu;
		Screen screen = MenuScreens.create(packet.type(), menu, player.getInventory(), packet.title());
		this.minecraft.setScreen(screen);
	}

	public void handleContainerSetSlot(ClientboundMenuPacket.SetSlot packet) {
		AbstractContainerMenu menu = this.minecraft.player.containerMenu;
		// Only the open menu's id is matched; the game also routes updates for the carried stack
		// and the player's own inventory.
		if (menu != null && menu.containerId == packet.containerId()) {
			menu.setItem(packet.slot(), packet.stack());
		}
	}

	public void handleContainerSetData(ClientboundMenuPacket.SetData packet) {
		AbstractContainerMenu menu = this.minecraft.player.containerMenu;
		if (menu != null && menu.containerId == packet.containerId()) {
			menu.setData(packet.id(), packet.value());
		}
	}

	public void handleSetExperience(ClientboundSetExperiencePacket packet) {
		// Only the level is copied; the game also sets the bar's progress and the total
		// experience.
		this.minecraft.player.experienceLevel = packet.experienceLevel();
	}

	public void handlePlayerAbilities(ClientboundPlayerAbilitiesPacket packet) {
		// Only instabuild is copied; the game also copies flying, invulnerability, may-fly and the
		// speeds.
		this.minecraft.player.getAbilities().instabuild = packet.canInstabuild();
	}

	public void handleBlockUpdate(ClientboundBlockUpdatePacket packet) {
		if (this.minecraft.level != null) {
			this.minecraft.level.setBlock(packet.pos(), packet.blockState());
		}
	}

	public void disconnect() {
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, this.minecraft);
	}
}

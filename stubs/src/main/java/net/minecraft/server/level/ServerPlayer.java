// Stand-in of the game (Minecraft) for this project: the server's player: its connection, game mode, the menus it opens, and what its tick sends.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundMenuPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	private final ServerLevel serverLevel;
	public ServerGamePacketListenerImpl connection;
	private int containerCounter;
	private int lastSentExperienceLevel = -1;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
		this.serverLevel = level;
	}

	@Override
	public ServerLevel level() {
		return this.serverLevel;
	}

	public MinecraftServer getServer() {
		return this.server;
	}

	/** Sets the abilities of the game mode and sends them to the player's client. */
	public boolean setGameMode(GameType gameMode) {
		gameMode.updatePlayerAbilities(this.getAbilities());
		this.connection.send(new ClientboundPlayerAbilitiesPacket(this.getAbilities().instabuild));
		return true;
	}

	/** The player's tick, then the open menu's changes and a changed experience level sent to its client. */
	@Override
	public void tick() {
		super.tick();
		if (this.containerMenu != null) {
			this.containerMenu.broadcastChanges();
		}
		if (this.experienceLevel != this.lastSentExperienceLevel) {
			this.lastSentExperienceLevel = this.experienceLevel;
			this.connection.send(new ClientboundSetExperiencePacket(this.experienceLevel));
		}
	}

	/** Opens the menu: a new container id, the client told to open its copy, then every slot and value sent. */
	public OptionalInt openMenu(MenuProvider provider) {
		this.containerCounter = this.containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(this.containerCounter, this.getInventory(), this);
		if (menu == null) {
			return OptionalInt.empty();
		}
		RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(this.serverLevel.registryAccess());
		if (provider instanceof ExtendedMenuProvider<?> extended && menu.getType() instanceof ExtendedMenuType<?, ?> type) {
			type.writeOpeningData(data, extended.getScreenOpeningData(this));
		}
		this.connection.send(new ClientboundMenuPacket.Open(menu.containerId, menu.getType(), provider.getDisplayName(), data));
		int containerId = menu.containerId;
		menu.setSynchronizer(new ContainerSynchronizer() {
			@Override
			public void sendSlotChange(int slot, ItemStack stack) {
				ServerPlayer.this.connection.send(new ClientboundMenuPacket.SetSlot(containerId, slot, stack.copy()));
			}

			@Override
			public void sendDataChange(int id, int value) {
				ServerPlayer.this.connection.send(new ClientboundMenuPacket.SetData(containerId, id, value));
			}
		});
		this.containerMenu = menu;
		menu.broadcastChanges();
		return OptionalInt.of(this.containerCounter);
	}
}

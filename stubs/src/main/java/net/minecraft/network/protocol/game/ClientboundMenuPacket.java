// Stand-in of the game (Minecraft) for this project: opens a menu on the client, or changes a slot or a data value of it.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public sealed interface ClientboundMenuPacket extends Packet<ClientPacketListener> {
	record Open(int containerId, MenuType<?> type, Component title, RegistryFriendlyByteBuf data) implements ClientboundMenuPacket {
		@Override
		public void handle(ClientPacketListener listener) {
			listener.handleOpenScreen(this);
		}
	}

	record SetSlot(int containerId, int slot, ItemStack stack) implements ClientboundMenuPacket {
		@Override
		public void handle(ClientPacketListener listener) {
			listener.handleContainerSetSlot(this);
		}
	}

	record SetData(int containerId, int id, int value) implements ClientboundMenuPacket {
		@Override
		public void handle(ClientPacketListener listener) {
			listener.handleContainerSetData(this);
		}
	}
}

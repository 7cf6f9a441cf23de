// Stand-in of the game (Minecraft) for this project: the client's actions that go to the server: attacks, item use, menu clicks.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.network.protocol.game.ServerboundUsePacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
	private final ClientPacketListener connection;

	public MultiPlayerGameMode(ClientPacketListener connection) {
		this.connection = connection;
	}

	/** Sends the attack, then runs it on the client player too, as a client predicts it. */
	public void attack(Player player, Entity target) {
		this.connection.send(new ServerboundInteractPacket(target.getId()));
		player.attack(target);
		player.resetAttackStrengthTicker();
	}

	/**
	 * Only sends a packet; the game also runs the item use on the client first and returns its
	 * result.
	 */
	public void useItem(Player player, InteractionHand hand) {
		this.connection.send(new ServerboundUsePacket(ServerboundUsePacket.Action.USE_ITEM, hand, null));
	}

	public void releaseUsingItem(Player player) {
		this.connection.send(new ServerboundUsePacket(ServerboundUsePacket.Action.RELEASE_USE_ITEM, player.getUsedItemHand(), null));
	}

	public void useItemOn(Player player, InteractionHand hand, BlockHitResult hitResult) {
		this.connection.send(new ServerboundUsePacket(ServerboundUsePacket.Action.USE_ITEM_ON, hand, hitResult));
	}

	public void handleInventoryButtonClick(int containerId, int buttonId) {
		this.connection.send(new ServerboundContainerButtonClickPacket(containerId, buttonId));
	}

	/**
	 * The player argument is ignored: only the packet goes out, while the game also applies the
	 * click to the client's open menu.
	 */
	public void handleInventoryMouseClick(int containerId, int slot, int button, ClickType clickType, Player player) {
		this.connection.send(new ServerboundContainerClickPacket(containerId, slot, button, clickType));
	}
}

/*
 * Builds the three client-to-server custom payload packets for melee hold start, hold release and
 * miss. Each packet is identified only by a channel Identifier in the mod's namespace.
 * DiscardedPayload wraps just that id, so the packets carry no body and the receiver tells them
 * apart by channel alone.
 */
package com.cynovo.combat;

import com.cynovo.CynoVo;

import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.DiscardedPayload;
import net.minecraft.resources.Identifier;

/** 近接長押し入力と空振りを送るClient→Server専用Channel定義。 */
public final class AttackInputProtocol {
	public static final Identifier SWORD_HOLD_START = id("sword_hold_start");
	public static final Identifier SWORD_HOLD_RELEASE = id("sword_hold_release");
	public static final Identifier MISS_ATTACK = id("miss_attack");

	private AttackInputProtocol() {
	}

	public static ServerboundCustomPayloadPacket holdStartPacket() {
		return new ServerboundCustomPayloadPacket(new DiscardedPayload(SWORD_HOLD_START));
	}

	public static ServerboundCustomPayloadPacket holdReleasePacket() {
		return new ServerboundCustomPayloadPacket(new DiscardedPayload(SWORD_HOLD_RELEASE));
	}

	public static ServerboundCustomPayloadPacket missAttackPacket() {
		return new ServerboundCustomPayloadPacket(new DiscardedPayload(MISS_ATTACK));
	}

	/**
	 * All channels share CynoVo.MOD_ID as their namespace. Changing a path changes the wire
	 * channel, and the receiving side must use the same id.
	 */
	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(CynoVo.MOD_ID, path);
	}
}

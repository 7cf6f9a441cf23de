/*
 * Reads attack-input messages that a client sends as custom payloads and applies them to the
 * server player's combat state. The HEAD hook first makes sure it runs on the server thread. It
 * then reacts only to a DiscardedPayload whose id matches one of three protocol ids. A miss-attack
 * id consumes the gauge the same way a landed hit does, unless the player is looking at a block.
 * The hold ids start or end the sword auto-attack hold, and a start counts only while the main
 * hand holds the sword profile. The hook never cancels, so vanilla payload handling still runs
 * afterwards.
 */
package com.cynovo.mixin;

import com.cynovo.combat.AttackDecision;
import com.cynovo.combat.AttackInputProtocol;
import com.cynovo.combat.CombatDebug;
import com.cynovo.combat.CombatFeedback;
import com.cynovo.combat.CombatStateAccess;
import com.cynovo.combat.SundaeWeaponProfiles;
import com.cynovo.combat.WeaponProfileRegistry;

import net.minecraft.network.protocol.PacketUtils;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.DiscardedPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerMixin {
    @Shadow
    public ServerPlayer player;

    @Inject(method = "handleCustomPayload", at = @At("HEAD"))
    private void sundae$handleAttackInputState(
            final ServerboundCustomPayloadPacket packet,
            final CallbackInfo callback
    ) {
        // Re-dispatches the packet to the server thread when called from the network thread.
        PacketUtils.ensureRunningOnSameThread(
                packet,
                (ServerGamePacketListenerImpl) (Object) this,
                this.player.level()
        );

        // Only payloads carried as DiscardedPayload carry these ids, and any other payload type is
        // ignored here.
        if (!(packet.payload() instanceof DiscardedPayload payload)) {
            return;
        }

        // The cast relies on PlayerMixin adding CombatStateAccess to every Player.
        final CombatStateAccess state = (CombatStateAccess) this.player;
        if (payload.id().equals(AttackInputProtocol.MISS_ATTACK)) {
            this.sundae$consumeMissedAttack(state);
        } else if (payload.id().equals(AttackInputProtocol.SWORD_HOLD_RELEASE)) {
            state.sundae$endSwordAttackHold();
        } else if (payload.id().equals(AttackInputProtocol.SWORD_HOLD_START)
                && WeaponProfileRegistry.find(this.player.getMainHandItem())
                .filter(profile -> profile == SundaeWeaponProfiles.SWORD)
                .isPresent()) {
            state.sundae$beginSwordAttackHold();
        }
    }

    private void sundae$consumeMissedAttack(final CombatStateAccess state) {
        // Traces along the look direction out to the player's block interaction range with partial
        // tick 1.0 and no fluids, so a click that lands on a block is not charged as a missed
        // swing.
        final HitResult blockHit = this.player.pick(this.player.blockInteractionRange(), 1.0F, false);
        if (blockHit.getType() == HitResult.Type.BLOCK) {
            return;
        }

        WeaponProfileRegistry.find(this.player.getMainHandItem()).ifPresent(profile -> {
            final AttackDecision decision = state.sundae$tryConsumeAttack(profile, System.nanoTime());
            CombatDebug.log(this.player, "server-miss", profile, decision);
            // Rejected misses log but emit no feedback; unlike the hit path there is no attack to
            // cancel.
            if (decision.accepted()) {
                CombatFeedback.emit(this.player, profile, decision);
            }
        });
    }
}

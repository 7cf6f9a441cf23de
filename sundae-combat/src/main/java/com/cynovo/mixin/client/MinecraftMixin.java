/*
 * Routes vanilla left-click attacks through the player's attack gauge and adds an auto-repeat mode
 * for a held sword. A fresh startAttack consumes charge with tryConsume; if the sword key stays
 * down, sundae$beginSwordAttackHold arms a timer. The handleKeybinds hook then re-enters
 * startAttack once the timer expires, with sundae$automaticSwordAttack set, so
 * tryConsumeHeldRepeat is used instead. The three unique fields carry this hold state between
 * ticks, and hold start and release are each sent to the server once per hold through
 * AttackInputProtocol packets when a connection exists.
 */
package com.cynovo.mixin.client;

import com.cynovo.combat.AttackDecision;
import com.cynovo.combat.AttackInputProtocol;
import com.cynovo.combat.AttackTargetRouting;
import com.cynovo.combat.CombatDebug;
import com.cynovo.combat.CombatEnchantmentPolicy;
import com.cynovo.combat.CombatStateAccess;
import com.cynovo.combat.MeleeWeaponProfile;
import com.cynovo.combat.SundaeWeaponProfiles;
import com.cynovo.combat.WeaponAttackRules;
import com.cynovo.combat.WeaponProfileRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
	@Shadow
	public LocalPlayer player;

	@Shadow
	public HitResult hitResult;

	@Shadow
	@Final
	public Options options;

	@Shadow
	private boolean startAttack() {
		// This body never runs; calls reach the real vanilla startAttack, which re-enters the HEAD
		// and RETURN hooks below.
		throw new AssertionError();
	}

	/**
	 * True between the start of a hold and its release, and guards against sending duplicate start
	 * and release packets.
	 */
	@Unique
	private boolean sundae$swordAttackHeld;
	/**
	 * Set only during the nested startAttack call made by the keybind hook.
	 */
	@Unique
	private boolean sundae$automaticSwordAttack;
	/**
	 * A System.nanoTime() value before which no automatic repeat fires; it is 0 when no hold is
	 * active.
	 */
	@Unique
	private long sundae$nextAutomaticAttackAtNanos;

	@Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
	private void sundae$gateClientAttack(CallbackInfoReturnable<Boolean> cir) {
		// Without a player or a hit result, vanilla attack handling runs untouched.
		if (this.player == null || this.hitResult == null) {
			return;
		}

		HitResult.Type targetType = this.hitResult.getType();
		// Target types that bypass combat input end any sword hold and fall through to vanilla.
		if (AttackTargetRouting.bypassCombatInput(targetType)) {
			this.sundae$endSwordAttackHold();
			return;
		}

		MeleeWeaponProfile profile = WeaponProfileRegistry.find(this.player.getMainHandItem()).orElse(null);
		if (profile == null) {
			return;
		}

		long now = System.nanoTime();
		WeaponAttackRules rules = CombatEnchantmentPolicy.rules(this.player.getMainHandItem(), profile);
		// Held repeats and fresh clicks consume charge through different gauge methods.
		AttackDecision decision = this.sundae$automaticSwordAttack
			? ((CombatStateAccess) this.player).sundae$getAttackGauge().tryConsumeHeldRepeat(profile, rules, now)
			: ((CombatStateAccess) this.player).sundae$getAttackGauge().tryConsume(profile, rules, now);
		CombatDebug.log(this.player, this.sundae$automaticSwordAttack ? "client-auto" : "client-prediction", profile, decision);
		if (!decision.accepted()) {
			// A rejected fresh click on a heavy-only sword with the key still down starts a hold,
			// so the attack fires once the charge allows. A rejected repeat is rescheduled by the
			// charge still missing.
			if (!this.sundae$automaticSwordAttack && profile == SundaeWeaponProfiles.SWORD && rules.isHeavyOnly(profile) && this.options.keyAttack.isDown()) {
				this.sundae$beginSwordAttackHold(now, profile, rules);
			} else if (this.sundae$automaticSwordAttack) {
				this.sundae$scheduleNextAutomaticAttack(now, profile, rules);
			}
			// Cancels vanilla startAttack with false, so no swing or hit happens.
			cir.setReturnValue(false);
			return;
		}

		((CombatStateAccess) this.player).sundae$setClientAttackContext(profile, decision);
		// After an accepted repeat, the next one waits a full held-repeat charge. An accepted
		// fresh sword click with the key down starts a hold.
		if (this.sundae$automaticSwordAttack) {
			this.sundae$nextAutomaticAttackAtNanos = now + rules.heldRepeatChargeNanos(profile);
		} else if (profile == SundaeWeaponProfiles.SWORD && this.options.keyAttack.isDown()) {
			this.sundae$beginSwordAttackHold(now, profile, rules);
		}
		// Miss attempts are reported only for routed target types and only when a server
		// connection exists.
		if (AttackTargetRouting.sendsMissAttempt(targetType) && ((Minecraft) (Object) this).getConnection() != null) {
			((Minecraft) (Object) this).getConnection().send(AttackInputProtocol.missAttackPacket());
		}
	}

	@Inject(method = "startAttack", at = @At("RETURN"))
	private void sundae$clearClientAttackContext(CallbackInfoReturnable<Boolean> cir) {
		// Drops the context set before vanilla ran, so it applies only within this one startAttack
		// call.
		if (this.player != null) {
			((CombatStateAccess) this.player).sundae$clearClientAttackContext();
		}
	}

	@Inject(method = "handleKeybinds", at = @At("TAIL"))
	private void sundae$repeatHeldSwordAttack(CallbackInfo ci) {
		if (!this.sundae$swordAttackHeld) {
			return;
		}

		// Releasing the key or losing the player ends the hold.
		if (this.player == null || !this.options.keyAttack.isDown()) {
			this.sundae$endSwordAttackHold();
			return;
		}

		MeleeWeaponProfile profile = WeaponProfileRegistry.find(this.player.getMainHandItem()).orElse(null);
		// Switching away from the sword ends the hold.
		if (profile != SundaeWeaponProfiles.SWORD) {
			this.sundae$endSwordAttackHold();
			return;
		}

		// With no hit result the hold stays, but this pass does nothing.
		if (this.hitResult == null) {
			return;
		}
		if (AttackTargetRouting.bypassCombatInput(this.hitResult.getType())) {
			this.sundae$endSwordAttackHold();
			return;
		}

		long now = System.nanoTime();
		// The repeat is not yet due and is checked again on the next keybind pass.
		if (now < this.sundae$nextAutomaticAttackAtNanos) {
			return;
		}

		// Marks the nested startAttack call as a held repeat rather than a fresh click
		this.sundae$automaticSwordAttack = true;
		// finally resets the flag even if startAttack throws, so a later real click is not treated
		// as a repeat.
		try {
			this.startAttack();
		} finally {
			this.sundae$automaticSwordAttack = false;
		}
	}

	@Unique
	private void sundae$beginSwordAttackHold(long nowNanos, MeleeWeaponProfile profile, WeaponAttackRules rules) {
		// If a hold is already active, there is no second schedule and no second start packet.
		if (this.sundae$swordAttackHeld) {
			return;
		}

		this.sundae$swordAttackHeld = true;
		this.sundae$scheduleNextAutomaticAttack(nowNanos, profile, rules);
		if (((Minecraft) (Object) this).getConnection() != null) {
			((Minecraft) (Object) this).getConnection().send(AttackInputProtocol.holdStartPacket());
		}
	}

	@Unique
	private void sundae$scheduleNextAutomaticAttack(long nowNanos, MeleeWeaponProfile profile, WeaponAttackRules rules) {
		long charged = ((CombatStateAccess) this.player).sundae$getAttackGauge().chargedNanos(nowNanos);
		// For example, a repeat charge of 800 ms with 300 ms already charged waits 500 ms. With
		// 900 ms charged the gap clamps to 0, and the repeat is due on the next pass.
		long remaining = Math.max(0L, rules.heldRepeatChargeNanos(profile) - charged);
		this.sundae$nextAutomaticAttackAtNanos = nowNanos + remaining;
	}

	@Unique
	private void sundae$endSwordAttackHold() {
		if (!this.sundae$swordAttackHeld) {
			return;
		}

		this.sundae$swordAttackHeld = false;
		// Clearing the timer leaves no stale deadline for the next hold.
		this.sundae$nextAutomaticAttackAtNanos = 0L;
		if (((Minecraft) (Object) this).getConnection() != null) {
			((Minecraft) (Object) this).getConnection().send(AttackInputProtocol.holdReleasePacket());
		}
	}
}

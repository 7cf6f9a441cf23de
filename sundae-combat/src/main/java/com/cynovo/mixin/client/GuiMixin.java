/*
 * Replaces parts of the vanilla HUD while the main-hand item has a profile in
 * WeaponProfileRegistry. In that case the vanilla attack indicator is forced off in the crosshair
 * and hotbar drawers, and a thin vertical charge bar is drawn beside the crosshair after the rest
 * of the HUD. Separately, while FlameApi reports the player as active, filled heart sprites are
 * swapped for fire variants. Each hook reads the player from the shared minecraft field and keeps
 * vanilla behavior when it is null.
 */
package com.cynovo.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.cynovo.combat.AttackDecision;
import com.cynovo.combat.AttackType;
import com.cynovo.combat.CombatEnchantmentPolicy;
import com.cynovo.combat.CombatStateAccess;
import com.cynovo.combat.MeleeWeaponProfile;
import com.cynovo.combat.WeaponAttackRules;
import com.cynovo.combat.WeaponProfileRegistry;
import com.cynovo.flame.FlameApi;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class GuiMixin {
	/**
	 * Fire sprites are chosen by sundae$useFireHeartWhileBurning, which picks the half and
	 * blinking variants from substrings of the vanilla sprite path.
	 */
	private static final Identifier FIRE_HEART_FULL = Identifier.fromNamespaceAndPath("sundae_combat", "hud/heart/fire_full");
	private static final Identifier FIRE_HEART_FULL_BLINKING = Identifier.fromNamespaceAndPath("sundae_combat", "hud/heart/fire_full_blinking");
	private static final Identifier FIRE_HEART_HALF = Identifier.fromNamespaceAndPath("sundae_combat", "hud/heart/fire_half");
	private static final Identifier FIRE_HEART_HALF_BLINKING = Identifier.fromNamespaceAndPath("sundae_combat", "hud/heart/fire_half_blinking");
	/**
	 * Gauge geometry is in GUI pixels. The crosshair is treated as a 15-pixel square centered on
	 * screen, and the 1x11 bar sits 2 pixels to its right and 2 pixels below its top.
	 */
	private static final int CROSSHAIR_SIZE = 15;
	private static final int BAR_WIDTH = 1;
	private static final int BAR_HEIGHT = 11;
	private static final int BAR_GAP = 2;

	@Shadow
	@Final
	private Minecraft minecraft;

	/**
	 * Every OptionInstance.get() call in the two target methods passes through here. Returning OFF
	 * while the main-hand item has a profile stops vanilla from drawing its indicator, so only the
	 * charge bar shows.
	 */
	@Redirect(
		method = { "extractCrosshair", "extractItemHotbar" },
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/client/OptionInstance;get()Ljava/lang/Object;"
		)
	)
	private Object sundae$hideVanillaAttackIndicator(OptionInstance<?> option) {
		if (this.minecraft.player != null && WeaponProfileRegistry.find(this.minecraft.player.getMainHandItem()).isPresent()) {
			return AttackIndicatorStatus.OFF;
		}

		return option.get();
	}

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void sundae$renderAttackGauge(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
		// Nothing is drawn while hideGui is set.
		if (this.minecraft.player == null || this.minecraft.options.hideGui) {
			return;
		}

		WeaponProfileRegistry.find(this.minecraft.player.getMainHandItem()).ifPresent(profile -> renderGauge(graphics, profile));
	}

	@ModifyExpressionValue(
		method = "extractHeart",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/client/gui/Gui$HeartType;getSprite(ZZZ)Lnet/minecraft/resources/Identifier;"
		)
	)
	private Identifier sundae$useFireHeartWhileBurning(Identifier vanillaSprite) {
		// Players that are not burning keep the vanilla sprite.
		if (this.minecraft.player == null || !FlameApi.isActive(this.minecraft.player)) {
			return vanillaSprite;
		}

		String path = vanillaSprite.getPath();
		// Empty-container and absorption hearts keep their vanilla look, so only filled health
		// hearts turn to fire.
		if (path.contains("container") || path.contains("absorbing")) {
			return vanillaSprite;
		}

		// A path containing both "half" and "blinking" maps to FIRE_HEART_HALF_BLINKING, and one
		// with neither maps to FIRE_HEART_FULL.
		boolean half = path.contains("half");
		boolean blinking = path.contains("blinking");
		if (half) {
			return blinking ? FIRE_HEART_HALF_BLINKING : FIRE_HEART_HALF;
		}

		return blinking ? FIRE_HEART_FULL_BLINKING : FIRE_HEART_FULL;
	}

	/**
	 * Uses the same charge and rules as the attack logic, so the bar color previews how a click
	 * made now would be classified.
	 */
	private void renderGauge(GuiGraphicsExtractor graphics, MeleeWeaponProfile profile) {
		long now = System.nanoTime();
		long charged = ((CombatStateAccess) this.minecraft.player).sundae$getAttackGauge().chargedNanos(now);
		WeaponAttackRules rules = CombatEnchantmentPolicy.rules(this.minecraft.player.getMainHandItem(), profile);
		long maximum = rules.maximumUsefulChargeNanos(profile);
		// Progress is the charge divided by the largest useful charge, capped at 1. For example,
		// 500 ms charged of a 1000 ms maximum gives 0.5, and fillHeight becomes round(11 * 0.5) =
		// 6.
		float progress = Math.min(1.0F, (float) charged / (float) maximum);
		AttackDecision preview = rules.classify(profile, charged);
		// With a 320-wide GUI, crosshairX = (320 - 15) / 2 = 152 and the bar's x = 152 + 15 + 2 =
		// 169.
		int crosshairX = (graphics.guiWidth() - CROSSHAIR_SIZE) / 2;
		int crosshairY = (graphics.guiHeight() - CROSSHAIR_SIZE) / 2;
		int x = crosshairX + CROSSHAIR_SIZE + BAR_GAP;
		int y = crosshairY + BAR_GAP;
		int fillHeight = Math.round(BAR_HEIGHT * progress);
		// Heavy, light and any other classification each get their own opaque fill color.
		int fillColor = preview.type() == AttackType.HEAVY
			? 0xFF55FF55
			: preview.type() == AttackType.LIGHT
			? 0xFFFFD54F
			: 0xFFB04A4A;

		// The translucent background spans the full bar height. The fill is drawn over it from the
		// top down and is skipped when the rounded height is zero.
		graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xAA2A2A2A);
		if (fillHeight > 0) {
			graphics.fill(x, y, x + BAR_WIDTH, y + fillHeight, fillColor);
		}
	}
}

/*
 * Puts a weapon-profile attack gauge in front of the vanilla melee attack for any main-hand item
 * that has a registered profile. On the server, an injection inside attack asks the sword
 * auto-attack state to consume the gauge. It cancels the attack when the swing is rejected. When
 * the swing is accepted, it stores the decision, the profile and a critical flag in per-player
 * fields. Later hooks in the same attack call read those fields to replace damage, critical hits,
 * extra knockback, sweep and post-attack enchantment effects, and a RETURN injection clears them.
 * On the client the same profile and decision fields are filled through setClientAttackContext
 * instead.
 */
package com.cynovo.mixin;

import com.cynovo.combat.AttackDecision;
import com.cynovo.combat.AttackGauge;
import com.cynovo.combat.AttackType;
import com.cynovo.combat.CombatDamageCalculator;
import com.cynovo.combat.CombatDebug;
import com.cynovo.combat.CombatEnchantmentPolicy;
import com.cynovo.combat.CombatFeedback;
import com.cynovo.combat.CombatStateAccess;
import com.cynovo.combat.MeleeWeaponProfile;
import com.cynovo.combat.SwordAutoAttackState;
import com.cynovo.combat.WeaponProfileRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin implements CombatStateAccess {
    /**
     * Created in the constructor hook with the current nanoTime and reset on death; the getter
     * recreates it if it is still null.
     */
    @Unique
    private AttackGauge sundae$attackGauge;

    /**
     * Null means no profiled attack is in progress, and every hook below then falls back to
     * vanilla values. The server stores only accepted decisions here.
     */
    @Unique
    private AttackDecision sundae$activeDecision;

    /**
     * Set together with the active decision; the sweep redirect and the enchantment filter use
     * this field rather than the decision.
     */
    @Unique
    private MeleeWeaponProfile sundae$activeProfile;

    @Unique
    private SwordAutoAttackState sundae$swordAutoAttackState;

    /**
     * True only for an accepted HEAVY attack whose target also passes vanilla canCriticalAttack.
     * The client context setter never sets it, so it stays false on the client.
     */
    @Unique
    private boolean sundae$activeCriticalAttack;

    /**
     * Mixin binds this shadow to Player's own private method, so the body never runs once the
     * mixin is applied.
     */
    @Shadow
    private boolean isSweepAttack(final boolean fullyCharged, final boolean critical, final boolean knockback) {
        throw new AssertionError();
    }

    @Shadow
    private boolean canCriticalAttack(final Entity target) {
        throw new AssertionError();
    }

    /**
     * Runs after every Player constructor returns, so the gauge's clock starts when the player
     * object is created.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void sundae$initializeGauge(final CallbackInfo callback) {
        this.sundae$attackGauge = new AttackGauge(System.nanoTime());
        this.sundae$swordAutoAttackState = new SwordAutoAttackState();
    }

    /**
     * Cancelling here makes attack return at this point, so a rejected swing does no vanilla
     * damage, knockback or effects.
     */
    @Inject(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;isAutoSpinAttack()Z"
            ),
            cancellable = true
    )
    private void sundae$validateServerAttack(final Entity target, final CallbackInfo callback) {
        final Player player = (Player) (Object) this;
        // The client never consumes the gauge here; client hooks rely on the context passed to
        // setClientAttackContext.
        if (player.level().isClientSide()) {
            return;
        }

        // Items without a profile skip the lambda and leave the active fields null, so every later
        // hook keeps vanilla behaviour.
        WeaponProfileRegistry.find(player.getMainHandItem()).ifPresent(profile -> {
            final long now = System.nanoTime();

            // Goes through tryConsumeAttack, so the enchantment rules of the current main-hand
            // item shape the decision.
            final AttackDecision decision = this.sundae$tryConsumeAttack(profile, now);
            CombatDebug.log(player, "server-hit", profile, decision);
            if (!decision.accepted()) {
                callback.cancel();
                return;
            }

            this.sundae$activeProfile = profile;
            this.sundae$activeDecision = decision;
            // A light attack never crits, even if vanilla's own critical conditions hold; a heavy
            // attack crits only if they do.
            this.sundae$activeCriticalAttack = decision.type() == AttackType.HEAVY
                    && this.canCriticalAttack(target);

            if (player instanceof ServerPlayer serverPlayer) {
                CombatFeedback.emit(serverPlayer, profile, decision);
            }
        });
    }

    /**
     * Replaces argument index 1 of hurtOrSimulate, the damage amount, with the calculator's result
     * while a decision is active; otherwise the vanilla amount passes through.
     */
    @ModifyArg(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;hurtOrSimulate(Lnet/minecraft/world/damagesource/DamageSource;F)Z"
            ),
            index = 1
    )
    private float sundae$applyProfileDamage(final float vanillaDamage) {
        if (this.sundae$activeDecision == null) {
            return vanillaDamage;
        }
        return CombatDamageCalculator.calculate(
                (Player) (Object) this,
                this.sundae$activeProfile,
                this.sundae$activeDecision,
                this.sundae$activeCriticalAttack
        );
    }

    @Redirect(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;canCriticalAttack(Lnet/minecraft/world/entity/Entity;)Z"
            )
    )
    private boolean sundae$allowOnlyHeavyCriticalAttacks(final Player instance, final Entity target) {
        // Vanilla's check is called in every case, but its result is used only when no decision is
        // active.
        final boolean critical = this.canCriticalAttack(target);
        if (this.sundae$activeDecision != null) {
            return this.sundae$activeCriticalAttack;
        }
        return critical;
    }

    /**
     * Argument index 1 of attackVisualEffects is the critical flag, and overriding it keeps crit
     * visuals in step with the critical flag passed to the damage calculator.
     */
    @ModifyArg(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;attackVisualEffects(Lnet/minecraft/world/entity/Entity;ZZZZF)V"
            ),
            index = 1
    )
    private boolean sundae$controlCriticalVisuals(final boolean vanillaCritical) {
        return this.sundae$activeDecision != null ? this.sundae$activeCriticalAttack : vanillaCritical;
    }

    @ModifyArg(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;causeExtraKnockback(Lnet/minecraft/world/entity/Entity;FLnet/minecraft/world/phys/Vec3;)V"
            ),
            index = 1
    )
    private float sundae$removeLightAttackExtraKnockback(final float vanillaKnockback) {
        // Light attacks get zero extra knockback; heavy and unprofiled attacks keep the vanilla
        // amount.
        return this.sundae$isProcessingLightAttack() ? 0.0F : vanillaKnockback;
    }

    @Redirect(
            method = "itemAttackInteraction",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/enchantment/EnchantmentHelper;doPostAttackEffectsWithItemSource(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/damagesource/DamageSource;Lnet/minecraft/world/item/ItemStack;)V"
            )
    )
    private void sundae$filterDisabledDamageEnchantments(
            final ServerLevel level,
            final Entity target,
            final DamageSource source,
            final ItemStack weapon
    ) {
        // Without an active profile, post-attack enchantment effects run on the real stack
        // unchanged.
        if (this.sundae$activeProfile == null) {
            EnchantmentHelper.doPostAttackEffectsWithItemSource(level, target, source, weapon);
            return;
        }

        // Profiled weapons skip the post-attack effects of Smite and Bane of Arthropods.
        final ItemStack filteredWeapon = weapon.copy();
        // Only the copy is stripped, so the held stack keeps both enchantments and only this
        // effects call sees the reduced set.
        EnchantmentHelper.updateEnchantments(
                filteredWeapon,
                enchantments -> enchantments.removeIf(enchantment ->
                        enchantment.is(Enchantments.SMITE)
                                || enchantment.is(Enchantments.BANE_OF_ARTHROPODS)
                )
        );
        EnchantmentHelper.doPostAttackEffectsWithItemSource(level, target, source, filteredWeapon);
    }

    @Redirect(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;isSweepAttack(ZZZ)Z"
            )
    )
    private boolean sundae$controlSweep(
            final Player instance,
            final boolean fullyCharged,
            final boolean critical,
            final boolean knockback
    ) {
        // A profiled attack sweeps only when the profile allows it for this decision and vanilla's
        // sweep test passes, with the profile's critical flag in place of vanilla's.
        if (this.sundae$activeProfile != null) {
            return this.sundae$activeProfile.allowsVanillaSweep(this.sundae$activeDecision)
                    && this.isSweepAttack(fullyCharged, this.sundae$activeCriticalAttack, knockback);
        }

        final Player player = (Player) (Object) this;
        // A client swinging a profiled weapon without a context set never sweeps.
        if (player.level().isClientSide() && WeaponProfileRegistry.find(player.getMainHandItem()).isPresent()) {
            return false;
        }

        return this.isSweepAttack(fullyCharged, critical, knockback);
    }

    /**
     * Clearing at RETURN keeps one attack's context from leaking into the isProcessing queries or
     * into the next attack.
     */
    @Inject(method = "attack", at = @At("RETURN"))
    private void sundae$clearAttackContext(final Entity target, final CallbackInfo callback) {
        this.sundae$activeDecision = null;
        this.sundae$activeProfile = null;
        this.sundae$activeCriticalAttack = false;
    }

    /**
     * Dying restarts the gauge, drops any active context and ends a held sword attack.
     */
    @Inject(method = "die", at = @At("HEAD"))
    private void sundae$resetGaugeOnDeath(final DamageSource source, final CallbackInfo callback) {
        this.sundae$resetAttackGauge();
    }

    @Override
    public AttackGauge sundae$getAttackGauge() {
        // Lazily creates the gauge if the constructor hook has not assigned it yet.
        if (this.sundae$attackGauge == null) {
            this.sundae$attackGauge = new AttackGauge(System.nanoTime());
        }
        return this.sundae$attackGauge;
    }

    @Override
    public void sundae$resetAttackGauge() {
        this.sundae$getAttackGauge().reset(System.nanoTime());
        this.sundae$activeDecision = null;
        this.sundae$activeProfile = null;
        this.sundae$activeCriticalAttack = false;
        // Ending the hold here means a respawned player must start a new hold before auto-attacks
        // resume.
        this.sundae$getSwordAutoAttackState().end();
    }

    @Override
    public boolean sundae$isProcessingAcceptedAttack() {
        // Server decisions are always accepted when stored, but a client-set decision may not be,
        // hence the explicit check.
        return this.sundae$activeDecision != null && this.sundae$activeDecision.accepted();
    }

    @Override
    public boolean sundae$isProcessingLightAttack() {
        return this.sundae$activeDecision != null && this.sundae$activeDecision.type() == AttackType.LIGHT;
    }

    @Override
    public boolean sundae$isProcessingHeavyAttack() {
        return this.sundae$activeDecision != null && this.sundae$activeDecision.type() == AttackType.HEAVY;
    }

    @Override
    public void sundae$beginSwordAttackHold() {
        this.sundae$getSwordAutoAttackState().begin();
    }

    @Override
    public void sundae$endSwordAttackHold() {
        this.sundae$getSwordAutoAttackState().end();
    }

    @Override
    public boolean sundae$isSwordAttackHeld() {
        return this.sundae$getSwordAutoAttackState().isHeld();
    }

    @Override
    public AttackDecision sundae$tryConsumeAttack(final MeleeWeaponProfile profile, final long nowNanos) {
        final Player player = (Player) (Object) this;
        // The gauge, the profile and the item's enchantment rules are all handed to the sword
        // state, which decides and consumes in one step.
        return this.sundae$getSwordAutoAttackState().tryConsume(
                this.sundae$getAttackGauge(),
                profile,
                CombatEnchantmentPolicy.rules(player.getMainHandItem(), profile),
                nowNanos
        );
    }

    @Override
    public void sundae$setClientAttackContext(final MeleeWeaponProfile profile, final AttackDecision decision) {
        final Player player = (Player) (Object) this;
        // Ignored on the server so that packets or client code paths cannot overwrite the server's
        // own attack context.
        if (player.level().isClientSide()) {
            this.sundae$activeProfile = profile;
            this.sundae$activeDecision = decision;
        }
    }

    @Override
    public void sundae$clearClientAttackContext() {
        final Player player = (Player) (Object) this;
        if (player.level().isClientSide()) {
            this.sundae$activeProfile = null;
            this.sundae$activeDecision = null;
        }
    }

    @Unique
    private SwordAutoAttackState sundae$getSwordAutoAttackState() {
        // Same lazy creation as the gauge getter, so the hold methods work even if the constructor
        // hook's value is missing.
        if (this.sundae$swordAutoAttackState == null) {
            this.sundae$swordAutoAttackState = new SwordAutoAttackState();
        }
        return this.sundae$swordAutoAttackState;
    }
}

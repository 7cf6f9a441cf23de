package com.cynovo.mixin;

import com.cynovo.chill.ChillApi;
import com.cynovo.chill.ChillContainer;
import com.cynovo.chill.ChillContainerAccess;
import com.cynovo.damage.DamageNumberServer;
import com.cynovo.flame.FlameApi;
import com.cynovo.flame.FlameContainer;
import com.cynovo.flame.FlameContainerAccess;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hosts flame and chill on every living entity: their containers, the synched flame visual flag,
 * their server tick and their save data, and reports each server-side hurt as a damage number.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin implements FlameContainerAccess, ChillContainerAccess {
	/** Written on the server only; the client copy of the entity reads it for fire hearts. */
	@Unique
	private static final EntityDataAccessor<Boolean> SUNDAE$FLAME_VISUAL_ACTIVE =
		SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.BOOLEAN);

	@Unique
	private FlameContainer sundae$flameContainer;
	@Unique
	private ChillContainer sundae$chillContainer;

	@Inject(method = "defineSynchedData", at = @At("TAIL"))
	private void sundae$defineFlameVisual(SynchedEntityData.Builder builder, CallbackInfo ci) {
		builder.define(SUNDAE$FLAME_VISUAL_ACTIVE, false);
	}

	@Inject(method = "tick", at = @At("TAIL"))
	private void sundae$tickFlameAndChill(CallbackInfo ci) {
		// Both APIs return at once on the client.
		FlameApi.tick((LivingEntity) (Object) this);
		ChillApi.tick((LivingEntity) (Object) this);
	}

	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void sundae$saveFlameAndChill(ValueOutput output, CallbackInfo ci) {
		FlameApi.write((LivingEntity) (Object) this, output);
		ChillApi.write((LivingEntity) (Object) this, output);
	}

	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void sundae$loadFlameAndChill(ValueInput input, CallbackInfo ci) {
		FlameApi.read((LivingEntity) (Object) this, input);
		ChillApi.read((LivingEntity) (Object) this, input);
	}

	/** Health and absorption are read before the hurt and compared after it. */
	@WrapMethod(method = "hurtServer")
	private boolean sundae$reportDamageNumber(ServerLevel level, DamageSource source, float amount, Operation<Boolean> original) {
		LivingEntity target = (LivingEntity) (Object) this;
		float healthBefore = target.getHealth();
		float absorptionBefore = target.getAbsorptionAmount();
		boolean hurt = original.call(level, source, amount);
		DamageNumberServer.afterHurt(level, target, source, healthBefore, absorptionBefore);
		return hurt;
	}

	/** While chilled, chill's own slow replaces the game's frozen slow. */
	@Inject(method = "tryAddFrost", at = @At("HEAD"), cancellable = true)
	private void sundae$suppressFrozenSlow(CallbackInfo ci) {
		if (ChillApi.shouldSuppressVanillaFrozenSlow((LivingEntity) (Object) this)) {
			ci.cancel();
		}
	}

	/** While fully chilled, only chill's cold damage lands, not the game's freeze damage. */
	@Redirect(
		method = "aiStep",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/entity/LivingEntity;hurtServer(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)Z"
		)
	)
	private boolean sundae$suppressFreezeDamage(LivingEntity entity, ServerLevel level, DamageSource source, float amount) {
		return !ChillApi.shouldSuppressVanillaFreezeDamage(entity) && entity.hurtServer(level, source, amount);
	}

	/** The game thaws the freeze meter each tick; a chilled entity's meter is set back right after. */
	@Inject(
		method = "aiStep",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/entity/LivingEntity;setTicksFrozen(I)V",
			shift = At.Shift.AFTER
		)
	)
	private void sundae$keepChillFreezeMeter(CallbackInfo ci) {
		ChillApi.syncVisualState((LivingEntity) (Object) this);
	}

	@Override
	public FlameContainer sundae$getFlameContainer() {
		if (this.sundae$flameContainer == null) {
			this.sundae$flameContainer = new FlameContainer();
		}
		return this.sundae$flameContainer;
	}

	@Override
	public void sundae$setFlameContainer(FlameContainer container) {
		this.sundae$flameContainer = container;
	}

	@Override
	public boolean sundae$isFlameVisualActive() {
		return ((LivingEntity) (Object) this).getEntityData().get(SUNDAE$FLAME_VISUAL_ACTIVE);
	}

	@Override
	public void sundae$setFlameVisualActive(boolean visualActive) {
		((LivingEntity) (Object) this).getEntityData().set(SUNDAE$FLAME_VISUAL_ACTIVE, visualActive);
	}

	@Override
	public ChillContainer sundae$getChillContainer() {
		if (this.sundae$chillContainer == null) {
			this.sundae$chillContainer = new ChillContainer();
		}
		return this.sundae$chillContainer;
	}

	@Override
	public void sundae$setChillContainer(ChillContainer container) {
		this.sundae$chillContainer = container;
	}
}

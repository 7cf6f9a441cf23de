/*
 * Plays the sound and particles that a profile assigns to the decided attack type, from the server
 * at the player's position. Both ids are parsed and looked up in the built-in registries on every
 * call. A sound lookup that returns null is skipped. Particles are sent only on a ServerLevel and
 * only when the registered type is itself a ParticleOptions.
 */
package com.cynovo.combat;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/** プロファイルに定義された音とパーティクルを再生する。 */
public final class CombatFeedback {
	private CombatFeedback() {
	}

	public static void emit(ServerPlayer player, MeleeWeaponProfile profile, AttackDecision decision) {
		// REJECTED falls back to the light feedback, since only HEAVY selects heavyFeedback.
		AttackFeedback feedback = profile.feedbackFor(decision.type());
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse(feedback.soundId()));
		if (sound != null) {
			// A null player argument means no one is excluded, so the attacker hears the sound as
			// well; it plays at volume 0.8 in the players category.
			player.level().playSound(
					null,
					player.getX(),
					player.getY(),
					player.getZ(),
					sound,
					SoundSource.PLAYERS,
					0.8F,
					feedback.pitch()
			);
		}

		ParticleType<?> particleType = BuiltInRegistries.PARTICLE_TYPE.getValue(Identifier.parse(feedback.particleId()));
		if (player.level() instanceof ServerLevel serverLevel
				&& particleType instanceof ParticleOptions particle) {
			Vec3 look = player.getLookAngle();
			// Particles spawn 0.8 blocks along the look direction from a point 0.25 below eye
			// height. Heavy attacks send 8 and all other types send 3, spread 0.2 on each axis at
			// speed 0.02.
			int count = decision.type() == AttackType.HEAVY ? 8 : 3;
			serverLevel.sendParticles(
					particle,
					player.getX() + look.x * 0.8D,
					player.getEyeY() - 0.25D + look.y * 0.8D,
					player.getZ() + look.z * 0.8D,
					count,
					0.2D,
					0.2D,
					0.2D,
					0.02D
			);
		}
	}
}

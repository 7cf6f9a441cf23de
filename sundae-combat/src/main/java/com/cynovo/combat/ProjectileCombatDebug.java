/*
 * Writes ranged-combat diagnostics to the shared mod logger, but only in a Fabric development
 * environment; elsewhere each call returns after the environment check.
 */
package com.cynovo.combat;

import com.cynovo.CynoVo;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

public final class ProjectileCombatDebug {
    private ProjectileCombatDebug() {
    }

    /**
     * Speed is the length of the projectile's motion vector when this runs. Divergence is the
     * shared tuning constant, not a value read from the projectile.
     */
    public static void logLaunch(final String weapon, final LivingEntity shooter, final Projectile projectile) {
        if (!FabricLoader.getInstance().isDevelopmentEnvironment()) {
            return;
        }
        CynoVo.LOGGER.info(
            "[projectile-debug] weapon={} shooter={} speed={} divergence={}",
            weapon,
            shooter.getScoreboardName(),
            projectile.getDeltaMovement().length(),
            ProjectileCombatTuning.PROJECTILE_DIVERGENCE);
    }

    public static void logHit(
        final AbstractArrow arrow,
        final double rawDamage,
        final float finalDamage,
        final double randomMultiplier,
        final double powerMultiplier,
        final double specializationMultiplier) {
        // Client-side arrows are skipped as well, so only the logical server's copy of an arrow
        // produces a hit line.
        if (!FabricLoader.getInstance().isDevelopmentEnvironment() || arrow.level().isClientSide()) {
            return;
        }
        CynoVo.LOGGER.info(
            "[projectile-debug] hit speed={} rawDamage={} power={} specialization={} random={} finalDamage={}",
            arrow.getDeltaMovement().length(),
            rawDamage,
            powerMultiplier,
            specializationMultiplier,
            randomMultiplier,
            finalDamage);
    }
}

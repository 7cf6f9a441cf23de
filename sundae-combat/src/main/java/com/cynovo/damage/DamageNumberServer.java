/*
 * Runs after a living entity is hurt on the server. It measures the health and absorption lost,
 * finds the player who caused the hit and sends only that player a damage number packet. The
 * caller must capture health and absorption before applying damage. The number is placed just
 * outside the target's bounding box on the side facing the attacker, with a seeded sideways shift
 * and height. The same seed decides the fallback direction, the offset and the height, and it is
 * also sent in the payload.
 */
package com.cynovo.damage;

import com.cynovo.chill.ChillDamageTypes;
import com.cynovo.flame.FlameDamageContext;
import com.cynovo.flame.FlameDamageTypes;
import com.cynovo.flame.FlameSource;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.phys.AABB;

public final class DamageNumberServer {
    public static final double MIN_DISPLAYED_DAMAGE = 0.0001;

    private DamageNumberServer() {
    }

    /**
     * healthBefore and absorptionBefore must be read before the damage is applied. The current
     * values on the target are taken as the after state.
     */
    public static void afterHurt(
            ServerLevel level,
            LivingEntity target,
            DamageSource source,
            float healthBefore,
            float absorptionBefore
    ) {
        double displayedDamage = DamageNumberMath.displayedDamage(
                healthBefore,
                target.getHealth(),
                absorptionBefore,
                target.getAbsorptionAmount()
        );
        // Drops fully absorbed or negligible hits, which would otherwise show as "0".
        if (displayedDamage <= MIN_DISPLAYED_DAMAGE) {
            return;
        }

        ServerPlayer attacker = resolveAttacker(level, source);
        // Skips self-damage, attackers in another level and removed attackers.
        if (attacker == null || attacker == target || attacker.level() != level || attacker.isRemoved()) {
            return;
        }
        // Skips a player object that the server's player list no longer holds under its UUID.
        if (level.getServer().getPlayerList().getPlayer(attacker.getUUID()) != attacker) {
            return;
        }
        // Clients that did not register the payload type are skipped instead of being sent an
        // unknown packet.
        if (!ServerPlayNetworking.canSend(attacker, DamageNumberPayload.TYPE)) {
            return;
        }

        // Flame takes precedence over cold when a source matches both; any other source is NORMAL.
        DamageDisplayStyle style = source.is(FlameDamageTypes.FLAME)
                ? DamageDisplayStyle.FLAME
                : source.is(ChillDamageTypes.COLD)
                ? DamageDisplayStyle.COLD
                : DamageDisplayStyle.NORMAL;

        AABB bounds = target.getBoundingBox();
        long seed = target.getRandom().nextLong();
        double centerX = (bounds.minX + bounds.maxX) * 0.5;
        double centerZ = (bounds.minZ + bounds.maxZ) * 0.5;
        double directionX = attacker.getX() - centerX;
        double directionZ = attacker.getZ() - centerZ;
        // When the attacker stands at the target's horizontal centre the direction is undefined,
        // so a seeded random angle supplies a unit direction instead.
        double directionLength = Math.hypot(directionX, directionZ);
        if (directionLength < 0.0001) {
            double angle = DamageNumberRandom.fallbackAngle(seed);
            directionX = Math.cos(angle);
            directionZ = Math.sin(angle);
        } else {
            directionX /= directionLength;
            directionZ /= directionLength;
        }

        // For a target 0.6 wide, frontDistance is 0.6 * 0.55 + 0.08 = 0.41 and the sideways shift
        // is at most ±0.21. With the target centred at (0, 0) and the attacker at (10, 0), the
        // direction is (1, 0), so x = 0.41 and z equals the shift along the perpendicular (-dirZ,
        // dirX).
        double horizontalSize = Math.max(bounds.getXsize(), bounds.getZsize());
        double frontDistance = horizontalSize * 0.55 + 0.08;
        double lateralOffset = DamageNumberRandom.lateralUnit(seed) * horizontalSize * 0.35;
        double x = centerX + directionX * frontDistance - directionZ * lateralOffset;
        double y = bounds.minY + bounds.getYsize() * DamageNumberRandom.heightFraction(seed);
        double z = centerZ + directionZ * frontDistance + directionX * lateralOffset;

        ServerPlayNetworking.send(attacker, new DamageNumberPayload(
                target.getId(),
                level.dimension().identifier(),
                x,
                y,
                z,
                displayedDamage,
                style.id(),
                seed
        ));
    }

    /**
     * Checks in this order: a direct player, the player owning a traceable direct entity such as a
     * projectile, the source's causing entity, then for flame damage the causing player of the
     * current flame context. Any other case returns null.
     */
    private static ServerPlayer resolveAttacker(ServerLevel level, DamageSource source) {
        Entity direct = source.getDirectEntity();
        if (direct instanceof ServerPlayer player) {
            return player;
        }
        if (direct instanceof TraceableEntity traceable && traceable.getOwner() instanceof ServerPlayer ownerPlayer) {
            return ownerPlayer;
        }

        if (source.getEntity() instanceof ServerPlayer sourcePlayer) {
            return sourcePlayer;
        }

        if (source.is(FlameDamageTypes.FLAME)) {
            FlameSource flameSource = FlameDamageContext.currentSource();
            UUID causingEntityId = flameSource == null ? null : flameSource.causingEntityId();
            if (causingEntityId != null) {
                // Looks the player up by UUID in the player list, which gives null for a player
                // who is offline.
                return level.getServer().getPlayerList().getPlayer(causingEntityId);
            }
        }

        return null;
    }
}

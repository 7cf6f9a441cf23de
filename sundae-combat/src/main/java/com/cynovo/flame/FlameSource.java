/*
 * Records the mechanic type that started a flame and the UUIDs of the entities behind it, and
 * saves and loads that record. The factories take the causing and direct entities from a damage
 * source, keeping null for absent ones. write leaves out absent UUIDs. read treats missing or
 * malformed UUID text as null and falls back to the unspecified type when Type is missing.
 */
package com.cynovo.flame;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Immutable provenance attached to a burning source.
 *
 * @param type mod-defined source namespace, for example {@code minecraft:fire_aspect}
 * @param causingEntityId responsible attacker/owner when known
 * @param directEntityId direct damage source when known
 */
public record FlameSource(String type, UUID causingEntityId, UUID directEntityId) {
    /**
     * FlameInstance uses this when saved data has no Source child.
     */
    public static final FlameSource UNSPECIFIED = new FlameSource("unspecified", null, null);

    public FlameSource {
        // Because blank types are rejected here, a stored blank Type string makes read throw
        // instead of falling back.
        if (type == null || type.isBlank()) {
            throw new IllegalArgumentException("type must not be blank");
        }
    }

    public static FlameSource fireAspect(DamageSource damageSource) {
        return fromDamageSource("minecraft:fire_aspect", damageSource);
    }

    public static FlameSource fromDamageSource(String type, DamageSource damageSource) {
        return new FlameSource(type, uuidOf(damageSource.getEntity()), uuidOf(damageSource.getDirectEntity()));
    }

    void write(ValueOutput output) {
        output.putString("Type", type);
        if (causingEntityId != null) {
            output.putString("CausingEntity", causingEntityId.toString());
        }
        if (directEntityId != null) {
            output.putString("DirectEntity", directEntityId.toString());
        }
    }

    static FlameSource read(ValueInput input) {
        return new FlameSource(
            input.getStringOr("Type", UNSPECIFIED.type),
            readUuid(input, "CausingEntity").orElse(null),
            readUuid(input, "DirectEntity").orElse(null)
        );
    }

    private static UUID uuidOf(Entity entity) {
        return entity == null ? null : entity.getUUID();
    }

    private static Optional<UUID> readUuid(ValueInput input, String key) {
        // Malformed UUID text turns into an empty result instead of making the whole load fail.
        return input.getString(key).flatMap(value -> {
            try {
                return Optional.of(UUID.fromString(value));
            } catch (IllegalArgumentException ignored) {
                return Optional.empty();
            }
        });
    }
}

package com.cynovo.flame;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Identifies which source entries may extend one another.
 *
 * @param ownerId specific causing entity, or {@code null} for a shared owner
 * @param profileKey stable host-defined mechanic/profile identifier
 */
public record FlameStackKey(UUID ownerId, String profileKey) {
    public static final String DEFAULT_PROFILE = "sundae_combat:default";

    public FlameStackKey {
        if (profileKey == null || profileKey.isBlank()) {
            throw new IllegalArgumentException("profileKey must not be blank");
        }
    }

    public static FlameStackKey fromSource(FlameSource source) {
        // The causing entity wins over the direct one. If both are null, the owner is shared.
        UUID owner = source.causingEntityId() != null ? source.causingEntityId() : source.directEntityId();
        return new FlameStackKey(owner, DEFAULT_PROFILE);
    }

    void write(ValueOutput output) {
        output.putString("Profile", profileKey);
        if (ownerId != null) {
            output.putString("Owner", ownerId.toString());
        }
    }

    static FlameStackKey read(ValueInput input, FlameSource fallbackSource) {
        // A missing Owner is the shared owner, as write leaves it out; a malformed one falls back to
        // the source-derived owner. A stored blank Profile throws.
        return new FlameStackKey(
            readUuid(input, "Owner").orElse(input.getString("Owner").isEmpty() ? null : fromSource(fallbackSource).ownerId()),
            input.getStringOr("Profile", fromSource(fallbackSource).profileKey())
        );
    }

    private static Optional<UUID> readUuid(ValueInput input, String key) {
        return input.getString(key).flatMap(value -> {
            try {
                return Optional.of(UUID.fromString(value));
            } catch (IllegalArgumentException ignored) {
                return Optional.empty();
            }
        });
    }
}

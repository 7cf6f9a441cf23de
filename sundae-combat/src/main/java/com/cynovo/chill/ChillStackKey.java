package com.cynovo.chill;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Owner may be null and is then left out of the save; the profile must be non-blank.
 */
public record ChillStackKey(UUID ownerId, String profileKey) {
    public static final String DEFAULT_PROFILE = "sundae_combat:default";

    public ChillStackKey {
        if (profileKey == null || profileKey.isBlank()) {
            throw new IllegalArgumentException("profileKey must not be blank");
        }
    }

    public static ChillStackKey fromSource(ChillSource source) {
        // Prefers the causing entity and falls back to the direct entity; both may be null, giving
        // a null owner.
        UUID owner = source.causingEntityId() != null ? source.causingEntityId() : source.directEntityId();
        return new ChillStackKey(owner, DEFAULT_PROFILE);
    }

    void write(ValueOutput output) {
        output.putString("Profile", this.profileKey);
        if (this.ownerId != null) {
            output.putString("Owner", this.ownerId.toString());
        }
    }

    /**
     * A missing Owner is the shared (null) owner, as write leaves it out; a malformed Owner and a
     * missing Profile fall back to the key derived from the state's source, so the source must
     * already be read.
     */
    static ChillStackKey read(ValueInput input, ChillSource fallbackSource) {
        ChillStackKey fallback = fromSource(fallbackSource);
        return new ChillStackKey(
                readUuid(input, "Owner").orElse(input.getString("Owner").isEmpty() ? null : fallback.ownerId()),
                input.getStringOr("Profile", fallback.profileKey())
        );
    }

    private static Optional<UUID> readUuid(ValueInput input, String key) {
        return input.getString(key).flatMap(value -> {
            try {
                return Optional.of(UUID.fromString(value));
            } catch (IllegalArgumentException ignored) {
                // An unparseable owner string counts as absent, so the fallback owner is used
                // instead of failing the load.
                return Optional.empty();
            }
        });
    }
}

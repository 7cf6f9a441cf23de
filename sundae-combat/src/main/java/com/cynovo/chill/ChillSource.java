/*
 * Identifies where a chill came from: a non-blank type tag plus optional UUIDs of the causing and
 * direct entities. The UUIDs are saved as strings and read back tolerantly.
 */
package com.cynovo.chill;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public record ChillSource(String type, UUID causingEntityId, UUID directEntityId) {
	public static final ChillSource UNSPECIFIED = new ChillSource("unspecified", null, null);

	public ChillSource {
		if (type == null || type.isBlank()) {
			throw new IllegalArgumentException("type must not be blank");
		}
	}

	public static ChillSource fromDamageSource(String type, DamageSource damageSource) {
		// Either UUID is null when the damage source lacks that entity.
		return new ChillSource(type, uuidOf(damageSource.getEntity()), uuidOf(damageSource.getDirectEntity()));
	}

	void write(ValueOutput output) {
		output.putString("Type", this.type);
		// Null ids are left out instead of written, so read sees an absent key and restores null.
		if (this.causingEntityId != null) output.putString("CausingEntity", this.causingEntityId.toString());
		if (this.directEntityId != null) output.putString("DirectEntity", this.directEntityId.toString());
	}

	static ChillSource read(ValueInput input) {
		return new ChillSource(
				input.getStringOr("Type", UNSPECIFIED.type),
				readUuid(input, "CausingEntity").orElse(null),
				readUuid(input, "DirectEntity").orElse(null)
		);
	}

	private static UUID uuidOf(Entity entity) {
		return entity == null ? null : entity.getUUID();
	}

	private static Optional<UUID> readUuid(ValueInput input, String key) {
		// A malformed UUID string is treated as absent instead of failing the whole load.
		return input.getString(key).flatMap(value -> {
			try {
				return Optional.of(UUID.fromString(value));
			} catch (IllegalArgumentException ignored) {
				return Optional.empty();
			}
		});
	}
}

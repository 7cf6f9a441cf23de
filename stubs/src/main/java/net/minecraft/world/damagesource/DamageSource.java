// Stand-in of the game (Minecraft) for this project: one instance of damage: its type, direct entity and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity directEntity;
	private final Entity causingEntity;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null);
	}

	public Holder<DamageType> typeHolder() {
		return this.type;
	}

	public boolean is(ResourceKey<DamageType> key) {
		return this.type.is(key);
	}

	public Entity getEntity() {
		return this.causingEntity;
	}

	public Entity getDirectEntity() {
		return this.directEntity;
	}

	/** True when the entity that hit is the one responsible, as with a melee hit. */
	public boolean isDirect() {
		return this.causingEntity == this.directEntity;
	}

	@Override
	public String toString() {
		return "DamageSource (" + this.type.getRegisteredName() + ")";
	}
}

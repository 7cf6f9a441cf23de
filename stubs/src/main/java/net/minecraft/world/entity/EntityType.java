// Stand-in of the game (Minecraft) for this project: an entity kind: its factory, size and immunities.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
	/**
	 * Zombie, blaze and stray are all built as the plain Mob here, without the game's own classes
	 * and behaviour.
	 */
	public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, 0.6F, 1.95F, false, true);
	public static final EntityType<Mob> BLAZE = register("blaze", Mob::new, 0.6F, 1.8F, true, true);
	public static final EntityType<Mob> STRAY = register("stray", Mob::new, 0.6F, 1.99F, false, false);
	public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F, false, true);
	public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = register("firework_rocket", FireworkRocketEntity::new, 0.25F, 0.25F, false, true);
	public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F, false, true);

	private final Factory<T> factory;
	private final float width;
	private final float height;
	private final boolean fireImmune;
	private final boolean canFreeze;

	private EntityType(Factory<T> factory, float width, float height, boolean fireImmune, boolean canFreeze) {
		this.factory = factory;
		this.width = width;
		this.height = height;
		this.fireImmune = fireImmune;
		this.canFreeze = canFreeze;
	}

	public static void bootstrap() {
	}

	public T create(Level level) {
		return this.factory.create(this, level);
	}

	public float width() {
		return this.width;
	}

	public float height() {
		return this.height;
	}

	public boolean fireImmune() {
		return this.fireImmune;
	}

	public boolean canFreeze() {
		return this.canFreeze;
	}

	@Override
	public String toString() {
		return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this).getRegisteredName();
	}

	public interface Factory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	private static <T extends Entity> EntityType<T> register(String name, Factory<T> factory, float width, float height, boolean fireImmune, boolean canFreeze) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name),
			new EntityType<>(factory, width, height, fireImmune, canFreeze));
	}
}

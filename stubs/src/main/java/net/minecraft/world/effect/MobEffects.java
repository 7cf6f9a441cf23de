// Stand-in of the game (Minecraft) for this project: the vanilla effects the stand-in's enchantments give.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only slowness and weakness are registered here, unlike the game's full effect list.
 */
public final class MobEffects {
	public static final Holder<MobEffect> SLOWNESS = register("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
	public static final Holder<MobEffect> WEAKNESS = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);

	private MobEffects() {
	}

	public static void bootstrap() {
	}

	private static Holder<MobEffect> register(String path, MobEffectCategory category, int color) {
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(path), new MobEffect(category, color) {
		});
	}
}

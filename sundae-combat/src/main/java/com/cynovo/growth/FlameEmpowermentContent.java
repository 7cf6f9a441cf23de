/*
 * Registers a beneficial mob effect, then three potions that carry it: base, extended and strong.
 * It also adds brewing mixes that produce them. Static fields initialise top to bottom, so EFFECT
 * must stay above the potion fields: registerPotion reads it, and it would still be null if
 * declared later. The effect and potions are registered when the class is first loaded, while the
 * brewing mixes are added only once register() has been called. Durations are in game ticks at 20
 * per second, so 3,600 ticks is three minutes.
 */
package com.cynovo.growth;

import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;

public final class FlameEmpowermentContent {
	public static final int COLOR = 0x660033;
	public static final int BASE_DURATION_TICKS = 3_600;
	public static final int EXTENDED_DURATION_TICKS = 9_600;
	public static final int STRONG_DURATION_TICKS = 1_800;
	public static final Identifier EFFECT_ID = id("flame_empowerment");
	/**
	 * Shares its path with EFFECT_ID, which is allowed because the two ids go into different
	 * registries.
	 */
	public static final Identifier POTION_ID = id("flame_empowerment");
	public static final Identifier EXTENDED_POTION_ID = id("long_flame_empowerment");
	public static final Identifier STRONG_POTION_ID = id("strong_flame_empowerment");

	/**
	 * The base and extended potions both use this name, so the extended variant is named like the
	 * base one.
	 */
	private static final String POTION_NAME = "sundae_combat.flame_empowerment";
	private static final String STRONG_POTION_NAME = "sundae_combat.strong_flame_empowerment";

	public static final Holder.Reference<MobEffect> EFFECT = Registry.registerForHolder(
		BuiltInRegistries.MOB_EFFECT,
		EFFECT_ID,
		new FlameEmpowermentEffect()
	);
	public static final Holder.Reference<Potion> POTION = registerPotion(
		POTION_ID,
		POTION_NAME,
		BASE_DURATION_TICKS,
		0
	);
	public static final Holder.Reference<Potion> EXTENDED_POTION = registerPotion(
		EXTENDED_POTION_ID,
		POTION_NAME,
		EXTENDED_DURATION_TICKS,
		0
	);
	/**
	 * Amplifier 1 is effect level II, which FlameEmpowermentPolicy turns into the 2.0 damage
	 * multiplier.
	 */
	public static final Holder.Reference<Potion> STRONG_POTION = registerPotion(
		STRONG_POTION_ID,
		STRONG_POTION_NAME,
		STRONG_DURATION_TICKS,
		1
	);

	private FlameEmpowermentContent() {
	}

	public static void register() {
		// Coal or charcoal added to an awkward potion gives the base potion. Glowstone turns the
		// base potion into the strong one (1,800 ticks at level II), and redstone turns it into
		// the extended one.
		FabricPotionBrewingBuilder.BUILD.register(builder -> {
			builder.addMix(Potions.AWKWARD, Items.COAL, POTION);
			builder.addMix(Potions.AWKWARD, Items.CHARCOAL, POTION);
			builder.addMix(POTION, Items.GLOWSTONE_DUST, STRONG_POTION);
			builder.addMix(POTION, Items.REDSTONE, EXTENDED_POTION);
		});
	}

	/**
	 * Wraps a single instance of EFFECT at the given duration and amplifier; amplifier 0 is level
	 * I.
	 */
	private static Holder.Reference<Potion> registerPotion(
		Identifier id,
		String name,
		int durationTicks,
		int amplifier
	) {
		return Registry.registerForHolder(
			BuiltInRegistries.POTION,
			id,
			new Potion(name, new MobEffectInstance(EFFECT, durationTicks, amplifier))
		);
	}

	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("sundae_combat", path);
	}
}

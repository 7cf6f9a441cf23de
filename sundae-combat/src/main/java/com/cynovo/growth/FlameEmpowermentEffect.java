/*
 * A beneficial mob effect with no behaviour of its own, tinted with the flame empowerment colour.
 */
package com.cynovo.growth;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

final class FlameEmpowermentEffect extends MobEffect {
	FlameEmpowermentEffect() {
		super(MobEffectCategory.BENEFICIAL, FlameEmpowermentContent.COLOR);
	}
}

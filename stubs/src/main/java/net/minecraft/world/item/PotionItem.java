// Stand-in of the game (Minecraft) for this project: a potion: drunk over 32 ticks, its effects go on the drinker.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/**
 * Drinking here gives back no glass bottle and uses the potion up even for creative players,
 * whereas Minecraft returns a bottle and spares creative stacks.
 */
public class PotionItem extends Item {
	public PotionItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 32;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
		if (!level.isClientSide() && contents != null) {
			contents.potion().ifPresent(potion -> potion.value().getEffects()
				.forEach(effect -> entity.addEffect(new MobEffectInstance(effect))));
		}
		stack.shrink(1);
		return stack.isEmpty() ? ItemStack.EMPTY : stack;
	}
}

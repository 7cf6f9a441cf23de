// Stand-in of the game (Minecraft) for this project: reading and changing an item's enchantments, and their post-attack effects.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
	private EnchantmentHelper() {
	}

	public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> change) {
		DataComponentType<ItemEnchantments> type = componentType(stack);
		ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(stack.getOrDefault(type, ItemEnchantments.EMPTY));
		change.accept(mutable);
		ItemEnchantments result = mutable.toImmutable();
		stack.set(type, result);
		return result;
	}

	public static ItemStack createBook(EnchantmentInstance instance) {
		ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
		updateEnchantments(book, mutable -> mutable.set(instance.enchantment(), instance.level()));
		return book;
	}

	public static boolean hasAnyEnchantments(ItemStack stack) {
		return !stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty()
			|| !stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
	}

	/** Runs each enchantment's post-attack effect of the weapon on the target. */
	public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {
		if (weapon == null || !(target instanceof LivingEntity living)) {
			return;
		}
		for (Object2IntMap.Entry<Holder<Enchantment>> entry : weapon.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
			int enchantmentLevel = entry.getIntValue();
			// A living target gets the enchantment's mob effect for 20 ticks per level at
			// amplifier 3, so level 2 gives 40 ticks; the game instead runs each enchantment's
			// data-driven post_attack effects.
			entry.getKey().value().postAttackEffect()
				.ifPresent(effect -> living.addEffect(new MobEffectInstance(effect, 20 * enchantmentLevel, 3)));
		}
	}

	private static DataComponentType<ItemEnchantments> componentType(ItemStack stack) {
		return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
	}
}

/*
 * Rewrites weapon tooltips for items that have a melee weapon profile. Just before vanilla lists
 * attribute modifiers, it adds a main-hand block with the computed damage, attack cycle speed and,
 * for damageable items, durability. The vanilla listing is then filtered so attack damage and
 * attack speed modifiers are not shown twice. Items without a profile keep the vanilla tooltip
 * unchanged, and the added block is left out whenever attribute modifiers are hidden.
 */
package com.cynovo.mixin;

import com.cynovo.combat.AttackType;
import com.cynovo.combat.CombatDamageCalculator;
import com.cynovo.combat.CombatEnchantmentPolicy;
import com.cynovo.combat.CombatTooltipFormatter;
import com.cynovo.combat.MeleeWeaponProfile;
import com.cynovo.combat.WeaponAttackRules;
import com.cynovo.combat.WeaponProfileRegistry;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;

import org.apache.commons.lang3.function.TriConsumer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
	@Inject(
		method = "addDetailsToTooltip",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/ItemStack;addAttributeTooltips(Ljava/util/function/Consumer;Lnet/minecraft/world/item/component/TooltipDisplay;Lnet/minecraft/world/entity/player/Player;)V",
			shift = At.Shift.BEFORE
		)
	)
	private void sundae$addCombatStats(
		Item.TooltipContext tooltipContext,
		TooltipDisplay tooltipDisplay,
		Player player,
		TooltipFlag flag,
		Consumer<Component> tooltipAdder,
		CallbackInfo ci
	) {
		// Matches vanilla: if attribute modifiers are hidden, no combat stats are added either.
		if (!tooltipDisplay.shows(DataComponents.ATTRIBUTE_MODIFIERS)) {
			return;
		}

		ItemStack stack = (ItemStack) (Object) this;
		MeleeWeaponProfile profile = WeaponProfileRegistry.find(stack).orElse(null);
		if (profile == null) {
			return;
		}

		WeaponAttackRules rules = CombatEnchantmentPolicy.rules(stack, profile);
		// Converts nanoseconds to seconds; for example, 625,000,000 becomes 0.625.
		double cycle = rules.maximumUsefulChargeNanos(profile) / 1_000_000_000.0;
		String damage;
		// Weapons allowing both attack types show light and heavy damage together. The final else
		// handles heavy-only weapons and also any weapon that allows neither type.
		if (rules.allowsLight(profile) && rules.allowsHeavy(profile)) {
			double lightDamage = CombatDamageCalculator.calculateTooltipDamage(
				stack,
				profile,
				AttackType.LIGHT
			);
			double heavyDamage = CombatDamageCalculator.calculateTooltipDamage(
				stack,
				profile,
				AttackType.HEAVY
			);
			damage = CombatTooltipFormatter.dualDamage(lightDamage, heavyDamage);
		} else if (rules.allowsLight(profile)) {
			double lightDamage = CombatDamageCalculator.calculateTooltipDamage(
				stack,
				profile,
				AttackType.LIGHT
			);
			damage = CombatTooltipFormatter.singleDamage(lightDamage);
		} else {
			double heavyDamage = CombatDamageCalculator.calculateTooltipDamage(
				stack,
				profile,
				AttackType.HEAVY
			);
			damage = CombatTooltipFormatter.singleDamage(heavyDamage);
		}

		// A blank line followed by the vanilla main-hand header separates this block from the
		// lines above.
		tooltipAdder.accept(CommonComponents.EMPTY);
		tooltipAdder.accept(
			Component.translatable("item.modifiers.mainhand")
				.withStyle(ChatFormatting.GRAY)
		);
		// The vanilla "equals" format pairs the computed value with the attribute name, so the
		// line looks like a normal attribute line.
		tooltipAdder.accept(
			Component.translatable(
					"attribute.modifier.equals.0",
					damage,
					Component.translatable("attribute.name.attack_damage")
				)
				.withStyle(ChatFormatting.DARK_GREEN)
		);
		tooltipAdder.accept(
			Component.translatable(
					"attribute.modifier.equals.0",
					CombatTooltipFormatter.attackSpeed(cycle),
					Component.translatable("attribute.name.attack_speed")
				)
				.withStyle(ChatFormatting.DARK_GREEN)
		);
		// Remaining durability is maximum minus damage taken; for example, 250 - 40 = 210.
		if (stack.isDamageableItem()) {
			int maximumDurability = stack.getMaxDamage();
			int remainingDurability = maximumDurability - stack.getDamageValue();
			tooltipAdder.accept(
				Component.translatable(
						"item.durability",
						remainingDurability,
						maximumDurability
					)
					.withStyle(ChatFormatting.DARK_GREEN)
			);
		}
	}

	/**
	 * The redirect replaces the forEachModifier call inside addAttributeTooltips, so only what
	 * gets listed changes.
	 */
	@Redirect(
		method = "addAttributeTooltips",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/ItemStack;forEachModifier(Lnet/minecraft/world/entity/EquipmentSlotGroup;Lorg/apache/commons/lang3/function/TriConsumer;)V"
		)
	)
	private void sundae$hideVanillaCombatAttributes(
		ItemStack stack,
		EquipmentSlotGroup slot,
		TriConsumer<Holder<Attribute>, AttributeModifier, ItemAttributeModifiers.Display> action
	) {
		// Items without a profile list every modifier as vanilla would.
		if (WeaponProfileRegistry.find(stack).isEmpty()) {
			stack.forEachModifier(slot, action);
			return;
		}

		stack.forEachModifier(
			slot,
			(attribute, modifier, display) -> {
				// Only attack damage and attack speed are dropped, because the block added above
				// already shows them; every other attribute is passed through.
				if (attribute.is(Attributes.ATTACK_DAMAGE)
					|| attribute.is(Attributes.ATTACK_SPEED)) {
					return;
				}
				action.accept(attribute, modifier, display);
			}
		);
	}
}

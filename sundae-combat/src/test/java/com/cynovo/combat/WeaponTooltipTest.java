/*
 * Builds weapon tooltips in one shared session and compares them line by line, each flattened by
 * text into its translation key and arguments. Weapons with a combat profile get a block of damage
 * and attack speed in place of vanilla's lines, and any other mainhand modifier goes into a group
 * of its own after durability; an unprofiled item keeps the vanilla line, and hidden modifiers
 * show nothing.
 */
package com.cynovo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.SingleplayerSession;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WeaponTooltipTest {
	private static final String EQUALS = "attribute.modifier.equals.0 ";
	private static final String DAMAGE = " attribute.name.attack_damage";
	private static final String SPEED = " attribute.name.attack_speed";
	/**
	 * Opened once for the class and used by every test.
	 */
	private static SingleplayerSession session;

	@BeforeAll
	static void load() {
		StandInLoader.bootstrap();
		session = SingleplayerSession.open();
	}

	@Test
	void swordShowsCombatLinesInsteadOfVanillaDamageAndSpeed() {
		ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
		// Damage 61 on a diamond sword leaves 1561 − 61 = 1500, shown as item.durability 1500
		// 1561.
		sword.setDamageValue(61);
		sword.set(DataComponents.ATTRIBUTE_MODIFIERS, sword.get(DataComponents.ATTRIBUTE_MODIFIERS).withModifierAdded(Attributes.MOVEMENT_SPEED,
			new AttributeModifier(Identifier.withDefaultNamespace("swift"), 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND));

		// "3/7.5" pairs light and heavy damage; the added movement speed modifier lands in a
		// second mainhand group after the durability line.
		assertEquals(List.of("item.minecraft.diamond_sword", "", "item.modifiers.mainhand", EQUALS + "3/7.5" + DAMAGE, EQUALS + "1.3" + SPEED,
			"item.durability 1500 1561", "", "item.modifiers.mainhand", "attribute.modifier.plus.1 0.1 attribute.name.movement_speed"), lines(sword));
	}

	@Test
	void rapidAttackSwordAndAxeShowOneDamageValue() {
		ItemStack rapid = new ItemStack(Items.DIAMOND_SWORD);
		EnchantmentHelper.updateEnchantments(rapid, enchantments -> enchantments.set(
			session.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(CombatEnchantmentPolicy.RAPID_ATTACK), 1));

		// The enchantment's line pushes the block down one, so damage and speed sit at indexes 4
		// and 5 for the rapid sword but 3 and 4 for the plain axe; each shows a single damage
		// value, 4.5 and 9.5.
		assertEquals(List.of(EQUALS + "4.5" + DAMAGE, EQUALS + "3" + SPEED), lines(rapid).subList(4, 6));
		assertEquals(List.of(EQUALS + "9.5" + DAMAGE, EQUALS + "1" + SPEED), lines(new ItemStack(Items.DIAMOND_AXE)).subList(3, 5));
	}

	@Test
	void unprofiledItemAndHiddenModifiersGetNoCombatBlock() {
		ItemStack stick = new ItemStack(Items.STICK);
		stick.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY.withModifierAdded(Attributes.ATTACK_DAMAGE,
			new AttributeModifier(Identifier.withDefaultNamespace("base_attack_damage"), 3.0, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
		ItemStack hidden = new ItemStack(Items.DIAMOND_SWORD);
		hidden.set(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT.withHidden(DataComponents.ATTRIBUTE_MODIFIERS, true));

		// The stick keeps only the vanilla mainhand damage line, and hidden modifiers leave the
		// sword with its name alone.
		assertEquals(List.of("item.minecraft.stick", "", "item.modifiers.mainhand", EQUALS + "4" + DAMAGE), lines(stick));
		assertEquals(List.of("item.minecraft.diamond_sword"), lines(hidden));
	}

	/** Each line as its translation key and arguments (nested components by their key). */
	private static List<String> lines(ItemStack stack) {
		return stack.getTooltipLines(Item.TooltipContext.of(session.level), session.player, TooltipFlag.NORMAL).stream()
			.map(WeaponTooltipTest::text).toList();
	}

	/**
	 * Parts that are not a keyed MutableComponent become their plain string; keyed ones become the
	 * key followed by each argument flattened the same way, space-separated, as in
	 * "attribute.modifier.equals.0 3/7.5 attribute.name.attack_damage".
	 */
	private static String text(Object part) {
		if (!(part instanceof MutableComponent component) || component.getKey() == null) {
			return part instanceof Component component ? component.getString() : String.valueOf(part);
		}
		return component.getKey() + Arrays.stream(component.getArgs()).map(arg -> " " + text(arg)).reduce("", String::concat);
	}
}

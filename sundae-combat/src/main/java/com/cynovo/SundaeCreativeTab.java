/*
 * Defines and registers the mod's creative tab. The tab lists the distillery item, then enchanted
 * books for the combat and ranged enchantments plus vanilla Fire Aspect. register() adds the
 * prebuilt tab under KEY. displayItems runs when the game fills the tab: it looks up each
 * enchantment key in the registry given by the parameters and emits books for it.
 */
package com.cynovo;

import com.cynovo.combat.CombatEnchantmentPolicy;
import com.cynovo.combat.RangedEnchantmentPolicy;
import com.cynovo.distillery.MagicDistilleryContent;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;

public final class SundaeCreativeTab {
	public static final ResourceKey<CreativeModeTab> KEY = ResourceKey.create(
			BuiltInRegistries.CREATIVE_MODE_TAB.key(),
			Identifier.fromNamespaceAndPath(CynoVo.MOD_ID, "main")
	);

	/**
	 * Built once at class load. The icon supplier makes a new diamond sword stack each time it is
	 * called.
	 */
	private static final CreativeModeTab TAB = FabricCreativeModeTab.builder()
			.title(Component.translatable("creativeTab." + CynoVo.MOD_ID))
			.icon(() -> new ItemStack(Items.DIAMOND_SWORD))
			.displayItems(SundaeCreativeTab::displayItems)
			.build();

	private SundaeCreativeTab() {
	}

	public static void register() {
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, KEY, TAB);
	}

	private static void displayItems(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output) {
		output.accept(MagicDistilleryContent.ITEM);
		HolderLookup.RegistryLookup<Enchantment> enchantments = parameters.holders().lookupOrThrow(Registries.ENCHANTMENT);
		// The order of these calls is the order shown in the tab. The number is the highest level
		// listed; for example, CRITICAL with 3 gives books at levels 1, 2 and 3.
		addBooks(enchantments, CombatEnchantmentPolicy.FROST, 2, output);
		addBooks(enchantments, Enchantments.FIRE_ASPECT, 2, output);
		addBook(enchantments, CombatEnchantmentPolicy.RAPID_ATTACK, output);
		addBooks(enchantments, CombatEnchantmentPolicy.CRITICAL, 3, output);
		addBooks(enchantments, RangedEnchantmentPolicy.PRECISION, 5, output);
		addBook(enchantments, RangedEnchantmentPolicy.SNIPING, output);
		addBook(enchantments, RangedEnchantmentPolicy.RAPID_FIRE, output);
		addBooks(enchantments, RangedEnchantmentPolicy.GIANT_SLAYING, 5, output);
	}

	private static void addBook(
			HolderLookup.RegistryLookup<Enchantment> enchantments,
			ResourceKey<Enchantment> key,
			CreativeModeTab.Output output
	) {
		// A key absent from the registry is skipped silently, so the tab still builds.
		enchantments.get(key).ifPresent(enchantment -> output.accept(book(enchantment)));
	}

	private static ItemStack book(Holder<Enchantment> enchantment) {
		return EnchantmentHelper.createBook(new EnchantmentInstance(enchantment, 1));
	}

	private static void addBooks(
			HolderLookup.RegistryLookup<Enchantment> enchantments,
			ResourceKey<Enchantment> key,
			int maximumLevel,
			CreativeModeTab.Output output
	) {
		enchantments.get(key).ifPresent(enchantment -> {
			// Emits one book per level from 1 to maximumLevel inclusive, so a maximumLevel of 0 or
			// less emits nothing. The level is not checked against the enchantment's own maximum.
			for (int level = 1; level <= maximumLevel; level++) {
				output.accept(EnchantmentHelper.createBook(new EnchantmentInstance(enchantment, level)));
			}
		});
	}
}

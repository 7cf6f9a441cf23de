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

public final class SundaeCreativeTab {
	public static final ResourceKey<CreativeModeTab> KEY = ResourceKey.create(
			BuiltInRegistries.CREATIVE_MODE_TAB.key(),
			Identifier.fromNamespaceAndPath(CynoVo.MOD_ID, "main")
	);
	/**
	 * Contents come from displayItems, so enchantment lookups run only when the tab is filled.
	 */
	private static final CreativeModeTab TAB = FabricCreativeModeTab.builder()
			.title(Component.translatable("creativeTab.sundae_combat"))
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

		// 登録済みのHolder<Enchantment>を読み、エンチャント本をひとつずつ作成する。
		HolderLookup.RegistryLookup<Enchantment> enchantments = parameters.holders()
				.lookupOrThrow(Registries.ENCHANTMENT);

		// 近接
		addBook(enchantments, CombatEnchantmentPolicy.RAPID_ATTACK, output);
		// Critical books stop at level 3, matching the clamp in
		// CombatDamageCalculator.criticalMultiplier.
		addBooks(enchantments, CombatEnchantmentPolicy.CRITICAL, 3, output);

		// 遠距離
		addBooks(enchantments, RangedEnchantmentPolicy.PRECISION, 5, output);
		addBook(enchantments, RangedEnchantmentPolicy.SNIPING, output);
		addBook(enchantments, RangedEnchantmentPolicy.RAPID_FIRE, output);
		addBooks(enchantments, RangedEnchantmentPolicy.GIANT_SLAYING, 5, output);
	}

	private static void addBook(
			HolderLookup.RegistryLookup<Enchantment> enchantments,
			ResourceKey<Enchantment> enchantment,
			CreativeModeTab.Output output
	) {
		// Enchantments absent from the registry lookup are skipped instead of failing the tab.
		enchantments.get(enchantment).ifPresent(holder -> output.accept(book(holder)));
	}

	/**
	 * Always level 1, for enchantments listed at a single level.
	 */
	private static ItemStack book(Holder<Enchantment> enchantment) {
		return EnchantmentHelper.createBook(new EnchantmentInstance(enchantment, 1));
	}

	private static void addBooks(
			HolderLookup.RegistryLookup<Enchantment> enchantments,
			ResourceKey<Enchantment> enchantment,
			int maximumLevel,
			CreativeModeTab.Output output
	) {
		// Absent keys add nothing, and a maximumLevel below 1 adds no books.
		enchantments.get(enchantment).ifPresent(holder -> {
			for (int level = 1; level <= maximumLevel; level++) {
				output.accept(EnchantmentHelper.createBook(new EnchantmentInstance(holder, level)));
			}
		});
	}
}

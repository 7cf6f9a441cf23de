/*
 * Checks the creative tab's contents. Built with the full registries, it must list the distillery
 * followed by one enchanted book per enchantment level, in the expected order. Built with a
 * provider whose enchantment lookup hides Frost, it must list the same books without the two Frost
 * entries, which shows that a missing enchantment is skipped rather than breaking the tab.
 */
package com.cynovo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import com.cynovo.combat.CombatEnchantmentPolicy;
import com.cynovo.distillery.MagicDistilleryContent;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.SingleplayerSession;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SundaeCreativeTabTest {
	@BeforeAll
	static void load() {
		StandInLoader.bootstrap();
	}

	@Test
	void holdsTheDistilleryAndEveryBookSkippingMissingEnchantments() {
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(SundaeCreativeTab.KEY.identifier());
		assertEquals("Sundae Combat", tab.getDisplayName().getString());
		// Books are compared by their display names, so this list also fixes the translated names,
		// the level numerals and the order in which the tab adds them.
		List<String> books = List.of("Frost I", "Frost II", "Fire Aspect I", "Fire Aspect II", "Rapid Attack", "Critical I", "Critical II",
				"Critical III", "Precision I", "Precision II", "Precision III", "Precision IV", "Precision V", "Sniping", "Rapid Fire",
				"Giant Slaying I", "Giant Slaying II", "Giant Slaying III", "Giant Slaying IV", "Giant Slaying V");
		HolderLookup.Provider registries = SingleplayerSession.open().level.registryAccess();
		assertEquals(books, books(tab, registries));

		HolderLookup.RegistryLookup<Enchantment> all = registries.lookupOrThrow(Registries.ENCHANTMENT);
		// Reports Frost as absent and passes every other key to the real enchantment lookup.
		HolderLookup.RegistryLookup<Enchantment> noFrost = key -> key.equals(CombatEnchantmentPolicy.FROST) ? Optional.empty() : all.get(key);
		// Whatever registry is requested, this provider hands back the Frost-less enchantment
		// lookup through an unchecked cast.
		HolderLookup.Provider withoutFrost = new HolderLookup.Provider() {
			@Override
			@SuppressWarnings("unchecked")
			public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
				return (HolderLookup.RegistryLookup<T>) noFrost;
			}
		};
		assertEquals(books.subList(2, books.size()), books(tab, withoutFrost));
	}

	/** Builds the tab with the registries given; the distillery comes first, then the books by name. */
	private static List<String> books(CreativeModeTab tab, HolderLookup.Provider registries) {
		// The same tab is rebuilt for each provider, and getDisplayItems returns the items from
		// the most recent build.
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(registries, false));
		List<ItemStack> items = tab.getDisplayItems();
		assertEquals(MagicDistilleryContent.ITEM, items.getFirst().getItem());
		return items.subList(1, items.size()).stream().map(book -> {
			ItemEnchantments stored = book.get(DataComponents.STORED_ENCHANTMENTS);
			// Each book is expected to store one enchantment, and only its first key is read.
			Holder<Enchantment> enchantment = stored.keySet().iterator().next();
			return Enchantment.getFullname(enchantment, stored.getLevel(enchantment)).getString();
		}).toList();
	}
}

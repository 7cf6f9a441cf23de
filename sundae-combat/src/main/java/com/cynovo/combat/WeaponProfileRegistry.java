/*
 * Chooses a melee profile for a stack by item tag. It accepts either the vanilla sword and axe
 * tags or the mod's own sundae_combat tags, so data packs can add items to either group.
 */
package com.cynovo.combat;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Resolves item-specific tuning by item tags.
 */
public final class WeaponProfileRegistry {
    public static final TagKey<Item> SUNDAE_SWORDS = tag("sundae_swords");
    public static final TagKey<Item> SUNDAE_AXES = tag("sundae_axes");

    private WeaponProfileRegistry() {
    }

    public static Optional<MeleeWeaponProfile> find(final ItemStack stack) {
        // Swords are tested first, so an item tagged as both sword and axe gets the sword profile.
        if (stack.typeHolder().is(ItemTags.SWORDS) || stack.typeHolder().is(SUNDAE_SWORDS)) {
            return Optional.of(SundaeWeaponProfiles.SWORD);
        }
        if (stack.typeHolder().is(ItemTags.AXES) || stack.typeHolder().is(SUNDAE_AXES)) {
            return Optional.of(SundaeWeaponProfiles.AXE);
        }
        // Empty for any item in none of the four tags.
        return Optional.empty();
    }

    private static TagKey<Item> tag(final String path) {
        return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("sundae_combat", path));
    }
}

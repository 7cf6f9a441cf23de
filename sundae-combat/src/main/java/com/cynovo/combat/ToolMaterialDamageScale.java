/*
 * Maps a tool stack to a damage scale by its repair material. It reads the repairable component,
 * takes the item tag that component names, and matches that tag against the vanilla tool-material
 * tags. The result is empty when the stack has no such component, when its repair items are a
 * plain item list rather than a tag, or when the tag is not one of the listed ones.
 */
package com.cynovo.combat;

import java.util.OptionalDouble;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Repairable;

/**
 * Derives material damage multipliers from tool items.
 *
 * <p>Diamond is the baseline. Other materials retain their tag-specific tiers.
 * Items without known repair materials yield no multiplier.
 */
public final class ToolMaterialDamageScale {
    /**
     * Each scale is a value over 14, so diamond is 14/14 = 1.0, iron is 12/14 ≈ 0.857 and
     * netherite is 16/14 ≈ 1.143.
     */
    public static final double WOOD_OR_GOLD = 8.0D / 14.0D;
    public static final double STONE_OR_COPPER = 10.0D / 14.0D;
    public static final double IRON = 12.0D / 14.0D;
    public static final double DIAMOND = 1.0D;
    public static final double NETHERITE = 16.0D / 14.0D;

    private ToolMaterialDamageScale() {
    }

    public static OptionalDouble find(final ItemStack stack) {
        final Repairable repairable = stack.get(DataComponents.REPAIRABLE);
        if (repairable == null) {
            return OptionalDouble.empty();
        }
        // unwrapKey is present only when the holder set is a named tag, so a directly listed set
        // of repair items gives an empty result.
        return repairable.items().unwrapKey()
            .map(ToolMaterialDamageScale::fromRepairTag)
            .orElseGet(OptionalDouble::empty);
    }

    private static OptionalDouble fromRepairTag(final TagKey<Item> tag) {
        if (tag.equals(ItemTags.NETHERITE_TOOL_MATERIALS)) {
            return OptionalDouble.of(NETHERITE);
        }
        if (tag.equals(ItemTags.DIAMOND_TOOL_MATERIALS)) {
            return OptionalDouble.of(DIAMOND);
        }
        if (tag.equals(ItemTags.IRON_TOOL_MATERIALS)) {
            return OptionalDouble.of(IRON);
        }
        if (tag.equals(ItemTags.STONE_TOOL_MATERIALS) || tag.equals(ItemTags.COPPER_TOOL_MATERIALS)) {
            return OptionalDouble.of(STONE_OR_COPPER);
        }
        if (tag.equals(ItemTags.WOODEN_TOOL_MATERIALS) || tag.equals(ItemTags.GOLD_TOOL_MATERIALS)) {
            return OptionalDouble.of(WOOD_OR_GOLD);
        }
        return OptionalDouble.empty();
    }
}

// Stand-in of the game (Minecraft) for this project: the item tags that the mod and the stand-in's items use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Defines only nine of the game's item tags, created under the minecraft namespace as in the game.
 */
public final class ItemTags {
	public static final TagKey<Item> SWORDS = create("swords");
	public static final TagKey<Item> AXES = create("axes");
	public static final TagKey<Item> WOODEN_TOOL_MATERIALS = create("wooden_tool_materials");
	public static final TagKey<Item> STONE_TOOL_MATERIALS = create("stone_tool_materials");
	public static final TagKey<Item> COPPER_TOOL_MATERIALS = create("copper_tool_materials");
	public static final TagKey<Item> IRON_TOOL_MATERIALS = create("iron_tool_materials");
	public static final TagKey<Item> GOLD_TOOL_MATERIALS = create("gold_tool_materials");
	public static final TagKey<Item> DIAMOND_TOOL_MATERIALS = create("diamond_tool_materials");
	public static final TagKey<Item> NETHERITE_TOOL_MATERIALS = create("netherite_tool_materials");

	private ItemTags() {
	}

	private static TagKey<Item> create(String path) {
		return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path));
	}
}

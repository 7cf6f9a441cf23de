// Stand-in of the game (Minecraft) for this project: the vanilla items the mod and its jobs name, with damage, speed, durability and repair tags.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.core.component.DataComponents;

/**
 * Only a handful of items are registered. The weapons carry just durability, their attack
 * modifiers and a repair tag, without the tool, weapon and enchantable components Minecraft gives
 * them. The enchanted book lacks Minecraft's empty stored-enchantments component, so has() is
 * false for it until one is set. bootstrap does nothing: the items register when this class loads.
 */
public final class Items {
	public static final Item AIR = register("air", Item::new, new Item.Properties());
	public static final Item WOODEN_SWORD = weapon("wooden_sword", ItemTags.SWORDS, ItemTags.WOODEN_TOOL_MATERIALS, 3.0, -2.4, 59);
	public static final Item IRON_SWORD = weapon("iron_sword", ItemTags.SWORDS, ItemTags.IRON_TOOL_MATERIALS, 5.0, -2.4, 250);
	public static final Item DIAMOND_SWORD = weapon("diamond_sword", ItemTags.SWORDS, ItemTags.DIAMOND_TOOL_MATERIALS, 6.0, -2.4, 1561);
	public static final Item NETHERITE_SWORD = weapon("netherite_sword", ItemTags.SWORDS, ItemTags.NETHERITE_TOOL_MATERIALS, 7.0, -2.4, 2031);
	public static final Item IRON_AXE = weapon("iron_axe", ItemTags.AXES, ItemTags.IRON_TOOL_MATERIALS, 8.0, -3.1, 250);
	public static final Item DIAMOND_AXE = weapon("diamond_axe", ItemTags.AXES, ItemTags.DIAMOND_TOOL_MATERIALS, 8.0, -3.0, 1561);
	public static final Item STICK = register("stick", Item::new, new Item.Properties());
	public static final Item DIAMOND = register("diamond", Item::new, new Item.Properties(), ItemTags.DIAMOND_TOOL_MATERIALS);
	public static final Item IRON_INGOT = register("iron_ingot", Item::new, new Item.Properties(), ItemTags.IRON_TOOL_MATERIALS);
	public static final Item BOW = register("bow", BowItem::new, new Item.Properties().durability(384));
	public static final Item CROSSBOW = register("crossbow", CrossbowItem::new,
		new Item.Properties().durability(465).component(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY));
	public static final Item ARROW = register("arrow", ArrowItem::new, new Item.Properties());
	public static final Item FIREWORK_ROCKET = register("firework_rocket", FireworkRocketItem::new, new Item.Properties());
	public static final Item BOOK = register("book", Item::new, new Item.Properties());
	public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties().stacksTo(1));
	public static final Item COAL = register("coal", Item::new, new Item.Properties());
	public static final Item CHARCOAL = register("charcoal", Item::new, new Item.Properties());
	public static final Item GLOWSTONE_DUST = register("glowstone_dust", Item::new, new Item.Properties());
	public static final Item REDSTONE = register("redstone", Item::new, new Item.Properties());
	public static final Item NETHER_WART = register("nether_wart", Item::new, new Item.Properties());
	public static final Item POTION = register("potion", PotionItem::new,
		new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, new PotionContents(java.util.Optional.empty())));

	private Items() {
	}

	public static void bootstrap() {
	}

	/** A sword or axe: attack damage and speed modifiers over the player's base, durability and repair tag. */
	private static Item weapon(String name, TagKey<Item> kind, TagKey<Item> material, double damage, double speed, int durability) {
		ItemAttributeModifiers modifiers = ItemAttributeModifiers.EMPTY
			.withModifierAdded(Attributes.ATTACK_DAMAGE,
				new AttributeModifier(Identifier.withDefaultNamespace("base_attack_damage"), damage, AttributeModifier.Operation.ADD_VALUE),
				EquipmentSlotGroup.MAINHAND)
			.withModifierAdded(Attributes.ATTACK_SPEED,
				new AttributeModifier(Identifier.withDefaultNamespace("base_attack_speed"), speed, AttributeModifier.Operation.ADD_VALUE),
				EquipmentSlotGroup.MAINHAND);
		return register(name, Item::new, new Item.Properties().durability(durability).attributes(modifiers).repairable(material), kind);
	}

	@SafeVarargs
	private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties, TagKey<Item>... tags) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		Item item = Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
		for (TagKey<Item> tag : tags) {
			BuiltInRegistries.ITEM.bindTag(tag, item);
		}
		return item;
	}
}

// Stand-in of the game (Minecraft) for this project: a stack of items with its data components and tooltip.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.lang3.function.TriConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

/**
 * getHoverName ignores any custom name, where Minecraft shows a custom name first. getTooltipLines
 * adds the durability line whenever the stack is damageable in advanced mode, where Minecraft adds
 * it only once the stack is damaged. In advanced mode it also leaves out the item id and the
 * component count that Minecraft appends. Modifier lines print multiplied amounts as they stand,
 * where Minecraft shows them as percentages.
 */
public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	private static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
	private static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");

	private final Item item;
	private final Map<DataComponentType<?>, Object> components;
	private int count;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
		this.components = item == null ? new HashMap<>() : new HashMap<>(item.components());
	}

	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
		this.item = item;
		this.count = count;
		this.components = new HashMap<>(components);
	}

	public Item getItem() {
		return this.isEmpty() ? Items.AIR : this.item;
	}

	public Holder<Item> typeHolder() {
		return BuiltInRegistries.ITEM.wrapAsHolder(this.getItem());
	}

	public boolean is(Item other) {
		return this.getItem() == other;
	}

	public boolean is(TagKey<Item> tag) {
		return this.typeHolder().is(tag);
	}

	public boolean isEmpty() {
		return this.item == null || this.item == Items.AIR || this.count <= 0;
	}

	public int getCount() {
		return this.isEmpty() ? 0 : this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int amount) {
		this.count += amount;
	}

	public void shrink(int amount) {
		this.count -= amount;
	}

	public int getMaxStackSize() {
		return this.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public ItemStack copy() {
		return this.isEmpty() ? EMPTY : new ItemStack(this.item, this.count, this.components);
	}

	public ItemStack copyWithCount(int newCount) {
		ItemStack copy = this.copy();
		if (!copy.isEmpty()) {
			copy.count = newCount;
		}
		return copy;
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, this.getCount());
		ItemStack part = this.copyWithCount(taken);
		this.shrink(taken);
		return part;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) this.components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = this.get(type);
		return value != null ? value : fallback;
	}

	public boolean has(DataComponentType<?> type) {
		return this.components.containsKey(type);
	}

	public <T> void set(DataComponentType<T> type, T value) {
		if (this == EMPTY) {
			throw new IllegalStateException("The empty stack is immutable");
		}
		if (value == null) {
			this.components.remove(type);
		} else {
			this.components.put(type, value);
		}
	}

	public boolean isDamageableItem() {
		return this.has(DataComponents.MAX_DAMAGE) && this.has(DataComponents.DAMAGE);
	}

	public int getMaxDamage() {
		return this.getOrDefault(DataComponents.MAX_DAMAGE, 0);
	}

	public int getDamageValue() {
		return this.getOrDefault(DataComponents.DAMAGE, 0);
	}

	public void setDamageValue(int damage) {
		this.set(DataComponents.DAMAGE, damage);
	}

	public Component getHoverName() {
		return this.getItem().getName(this);
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		return this.getItem().use(level, player, hand);
	}

	public void releaseUsing(Level level, LivingEntity entity, int remainingUseTicks) {
		this.getItem().releaseUsing(this, level, entity, remainingUseTicks);
	}

	public int getUseDuration(LivingEntity entity) {
		return this.getItem().getUseDuration(this, entity);
	}

	public ItemStack finishUsingItem(Level level, LivingEntity entity) {
		return this.getItem().finishUsingItem(this, level, entity);
	}

	public static boolean isSameItem(ItemStack first, ItemStack second) {
		return first.is(second.getItem());
	}

	public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
		if (!first.is(second.getItem())) {
			return false;
		}
		return first.isEmpty() && second.isEmpty() || first.components.equals(second.components);
	}

	/** The name, then the details: the lines a player sees when hovering over the stack. */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		TooltipDisplay display = this.getOrDefault(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT);
		if (display.hideTooltip()) {
			return lines;
		}
		lines.add(this.getHoverName());
		this.addDetailsToTooltip(context, display, player, flag, lines::add);
		return lines;
	}

	public void addDetailsToTooltip(Item.TooltipContext context, TooltipDisplay display, Player player, TooltipFlag flag, Consumer<Component> tooltip) {
		this.addEnchantmentLines(display, DataComponents.STORED_ENCHANTMENTS, tooltip);
		this.addEnchantmentLines(display, DataComponents.ENCHANTMENTS, tooltip);
		this.addAttributeTooltips(tooltip, display, player);
		if (flag.isAdvanced() && this.isDamageableItem()) {
			tooltip.accept(Component.translatable("item.durability", this.getMaxDamage() - this.getDamageValue(), this.getMaxDamage()));
		}
	}

	private void addEnchantmentLines(TooltipDisplay display, DataComponentType<ItemEnchantments> type, Consumer<Component> tooltip) {
		if (display.shows(type)) {
			for (Holder<Enchantment> enchantment : this.getOrDefault(type, ItemEnchantments.EMPTY).keySet()) {
				tooltip.accept(Enchantment.getFullname(enchantment, this.getOrDefault(type, ItemEnchantments.EMPTY).getLevel(enchantment)));
			}
		}
	}

	/** Per slot group: a blank line, the group header, then one line per modifier. */
	public void addAttributeTooltips(Consumer<Component> tooltip, TooltipDisplay display, Player player) {
		if (!display.shows(DataComponents.ATTRIBUTE_MODIFIERS)) {
			return;
		}
		for (EquipmentSlotGroup group : EquipmentSlotGroup.values()) {
			List<Component> groupLines = new ArrayList<>();
			this.forEachModifier(group, (attribute, modifier, lineDisplay) -> groupLines.add(modifierLine(attribute, modifier, player)));
			if (!groupLines.isEmpty()) {
				tooltip.accept(CommonComponents.EMPTY);
				tooltip.accept(Component.translatable("item.modifiers." + group.getSerializedName()).withStyle(ChatFormatting.GRAY));
				groupLines.forEach(tooltip);
			}
		}
	}

	private static Component modifierLine(Holder<Attribute> attribute, AttributeModifier modifier, Player player) {
		double amount = modifier.amount();
		Component name = Component.translatable(attribute.value().getDescriptionId());
		if (modifier.id().equals(BASE_ATTACK_DAMAGE_ID) || modifier.id().equals(BASE_ATTACK_SPEED_ID)) {
			double base = player != null ? player.getAttributeBaseValue(attribute) : attribute.value().getDefaultValue();
			return Component.translatable("attribute.modifier.equals.0", format(amount + base), name).withStyle(ChatFormatting.DARK_GREEN);
		}
		int operation = modifier.operation().ordinal();
		return amount >= 0
			? Component.translatable("attribute.modifier.plus." + operation, format(amount), name).withStyle(ChatFormatting.BLUE)
			: Component.translatable("attribute.modifier.take." + operation, format(-amount), name).withStyle(ChatFormatting.RED);
	}

	private static String format(double value) {
		return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(Math.round(value * 100.0) / 100.0);
	}

	public void forEachModifier(EquipmentSlotGroup group, TriConsumer<Holder<Attribute>, AttributeModifier, ItemAttributeModifiers.Display> action) {
		for (ItemAttributeModifiers.Entry entry : this.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
			if (entry.slot() == group) {
				action.accept(entry.attribute(), entry.modifier(), entry.display());
			}
		}
	}

	@Override
	public String toString() {
		return this.getCount() + " " + this.getItem() + (this.has(DataComponents.ENCHANTMENTS) ? " " + this.get(DataComponents.ENCHANTMENTS) : "")
			+ (this.has(DataComponents.STORED_ENCHANTMENTS) ? " " + this.get(DataComponents.STORED_ENCHANTMENTS) : "");
	}
}

// Stand-in of the game (Minecraft) for this project: a creative tab whose contents come from its display callback.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
	private final Component title;
	private final Supplier<ItemStack> icon;
	private final DisplayItemsGenerator generator;
	private List<ItemStack> displayItems = List.of();

	protected CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
		this.title = title;
		this.icon = icon;
		this.generator = generator;
	}

	public Component getDisplayName() {
		return this.title;
	}

	public ItemStack getIconItem() {
		return this.icon.get();
	}

	/** Fills the tab anew from its callback, with the given registries. */
	public void buildContents(ItemDisplayParameters parameters) {
		List<ItemStack> items = new ArrayList<>();
		this.generator.accept(parameters, (Output) stack -> items.add(stack));
		this.displayItems = List.copyOf(items);
	}

	public List<ItemStack> getDisplayItems() {
		return this.displayItems;
	}

	public record ItemDisplayParameters(HolderLookup.Provider holders, boolean hasPermissions) {
	}

	public interface Output {
		void accept(ItemStack stack);

		default void accept(Item item) {
			this.accept(new ItemStack(item));
		}
	}

	public interface DisplayItemsGenerator {
		void accept(ItemDisplayParameters parameters, Output output);
	}
}

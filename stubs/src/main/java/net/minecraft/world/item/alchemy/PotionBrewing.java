// Stand-in of the game (Minecraft) for this project: the brewing recipes, built through the loader API's brewing event.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PotionBrewing {
	private final List<Mix> mixes;

	private PotionBrewing(List<Mix> mixes) {
		this.mixes = List.copyOf(mixes);
	}

	/** Builds the vanilla mixes, then lets the mods add theirs. */
	public static PotionBrewing bootstrap() {
		Builder builder = new Builder();
		builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
		FabricPotionBrewingBuilder.BUILD.invoker().build(builder);
		return new PotionBrewing(builder.mixes);
	}

	/** What a brewing stand makes of the ingredient and the potion; the potion unchanged when no mix fits. */
	public ItemStack mix(ItemStack ingredient, ItemStack potion) {
		PotionContents contents = potion.get(DataComponents.POTION_CONTENTS);
		if (contents != null) {
			for (Mix mix : this.mixes) {
				if (ingredient.is(mix.ingredient()) && contents.is(mix.from())) {
					return PotionContents.createItemStack(potion.getItem(), mix.to());
				}
			}
		}
		return potion;
	}

	record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
	}

	public static final class Builder implements FabricPotionBrewingBuilder {
		private final List<Mix> mixes = new ArrayList<>();

		public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
			this.mixes.add(new Mix(from, ingredient, to));
		}
	}
}

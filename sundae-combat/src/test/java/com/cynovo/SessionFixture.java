package com.cynovo;

import com.cynovo.combat.CombatStateAccess;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.SingleplayerSession;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/** A loaded mod, a singleplayer session and the small set-ups the tests share. */
public final class SessionFixture {
	public final SingleplayerSession session;

	public SessionFixture() {
		StandInLoader.bootstrap();
		this.session = SingleplayerSession.open();
	}

	/** A mob of the type 1.5 blocks in front of the player (the player looks along +z). */
	public Mob mob(EntityType<Mob> type) {
		Mob mob = type.create(this.session.level);
		mob.setPos(0.0, 0.0, 1.5);
		this.session.level.addFreshEntity(mob);
		return mob;
	}

	/** The item with the given enchantments: key, level, key, level... */
	public ItemStack enchanted(Item item, Object... keysAndLevels) {
		return enchanted(this.session.level, item, keysAndLevels);
	}

	public static ItemStack enchanted(Level level, Item item, Object... keysAndLevels) {
		ItemStack stack = new ItemStack(item);
		var enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		EnchantmentHelper.updateEnchantments(stack, mutable -> {
			for (int i = 0; i < keysAndLevels.length; i += 2) {
				@SuppressWarnings("unchecked")
				ResourceKey<Enchantment> key = (ResourceKey<Enchantment>) keysAndLevels[i];
				mutable.set(enchantments.getOrThrow(key), (Integer) keysAndLevels[i + 1]);
			}
		});
		return stack;
	}

	/** Puts the weapon in the player's hand and charges its gauge as if the given time had passed. */
	public void readyAttack(ItemStack weapon, long chargedMillis) {
		Player player = this.session.player;
		player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
		((CombatStateAccess) player).sundae$getAttackGauge().reset(System.nanoTime() - chargedMillis * 1_000_000L);
	}
}

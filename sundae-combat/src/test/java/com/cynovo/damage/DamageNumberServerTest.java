/*
 * Server-side damage is shown to the attacking player as popup text, read back from the texts a
 * client frame submits. One test checks a melee hit's number, color and placement and that other
 * damage adds none; the other checks that burn damage is shown to the player who set the fire.
 */
package com.cynovo.damage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.cynovo.SessionFixture;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class DamageNumberServerTest {
	private final SessionFixture fixture = new SessionFixture();

	private List<SubmitNodeCollector.SubmittedText> popups() {
		return this.fixture.session.client.renderFrame(0.0F, 0, 0).submits().texts;
	}

	@Test
	void aMeleeHitShowsItsDamageToTheAttackerOnly() {
		Mob mob = this.fixture.mob(EntityType.ZOMBIE);
		mob.setAbsorptionAmount(2.0F);
		this.fixture.readyAttack(new net.minecraft.world.item.ItemStack(Items.DIAMOND_SWORD), 900);
		this.fixture.session.player.attack(mob);

		List<SubmitNodeCollector.SubmittedText> popups = popups();
		assertEquals(1, popups.size());
		// The heavy 7.5 includes the 2 points of absorption.
		assertEquals("7.5", popups.get(0).text(), "absorption lost counts too");
		assertEquals(0xFFFFF8F0, popups.get(0).color());
		assertTrue(popups.get(0).pose().m32() > 0.0, "placed on the player's side of the mob, in front of the camera");

		var player = this.fixture.session.player;
		player.hurtServer(this.fixture.session.level, player.damageSources().playerAttack(player), 2.0F);
		mob.hurtServer(this.fixture.session.level, player.damageSources().playerAttack(player), 0.0F);
		assertEquals(1, popups().size(), "self-damage and a hit that takes nothing show nothing");
	}

	@Test
	void flameTicksCreditThePlayerWhoLitTheFlame() {
		Mob mob = this.fixture.mob(EntityType.ZOMBIE);
		this.fixture.readyAttack(this.fixture.enchanted(Items.DIAMOND_SWORD, Enchantments.FIRE_ASPECT, 1), 400);
		this.fixture.session.player.attack(mob);
		// Twenty ticks outlast the 18-tick popup life, so the hit's own popup is gone and the one
		// left is a burn tick of 1.
		this.fixture.session.tick(20);

		List<SubmitNodeCollector.SubmittedText> popups = popups();
		assertEquals(1, popups.size());
		assertEquals("1", popups.get(0).text());
		assertEquals(0xFFFF922E, popups.get(0).color());
	}
}

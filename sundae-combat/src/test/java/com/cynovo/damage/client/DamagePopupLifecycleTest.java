/*
 * Follows one damage popup through client ticks: it holds still while paused, rises and fades as
 * it ages, and is gone at 18 ticks. It then checks that DamagePopupManager drops a payload for
 * another dimension and empties on disconnect; popup fails unless exactly one text was submitted.
 */
package com.cynovo.damage.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynovo.SessionFixture;
import com.cynovo.damage.DamageNumberPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class DamagePopupLifecycleTest {
	private final SessionFixture fixture = new SessionFixture();

	private SubmitNodeCollector.SubmittedText popup() {
		var texts = this.fixture.session.client.renderFrame(0.0F, 0, 0).submits().texts;
		assertEquals(1, texts.size());
		return texts.get(0);
	}

	@Test
	void aPopupRisesFadesExpiresAndIsClearedWithTheLevel() {
		Mob mob = this.fixture.mob(EntityType.ZOMBIE);
		this.fixture.readyAttack(new ItemStack(Items.DIAMOND_SWORD), 400);
		this.fixture.session.player.attack(mob);
		var client = this.fixture.session.client;
		// The pose's m31 is the popup's height, compared across frames.
		float startY = popup().pose().m31();

		client.setPaused(true);
		client.tick();
		client.tick();
		assertEquals(startY, popup().pose().m31(), "a paused client does not age popups");
		client.setPaused(false);

		for (int tick = 0; tick < 15; tick++) {
			client.tick();
		}
		SubmitNodeCollector.SubmittedText fading = popup();
		assertTrue(fading.pose().m31() > startY + 0.3F, "the popup rises");
		// The color's top byte is alpha; 0x80 is half opacity at age 15.
		assertEquals(0x80, fading.color() >>> 24, "half faded at age 15 of 18");
		client.tick();
		client.tick();
		client.tick();
		assertEquals(0, this.fixture.session.client.renderFrame(0.0F, 0, 0).submits().texts.size(), "gone after 18 ticks");

		ServerPlayNetworking.send(this.fixture.session.player, new DamageNumberPayload(mob.getId(),
			Level.NETHER.identifier(), 0.0, 1.0, 1.0, 3.0, Identifier.fromNamespaceAndPath("sundae_combat", "normal"), 1L));
		// The payload names the Nether rather than the client's level, so nothing is kept.
		assertEquals(0, DamagePopupManager.INSTANCE.size(), "a payload for another dimension is dropped");

		this.fixture.readyAttack(new ItemStack(Items.DIAMOND_SWORD), 400);
		this.fixture.session.player.attack(mob);
		assertEquals(1, DamagePopupManager.INSTANCE.size());
		// Disconnecting leaves the level, which must empty the manager.
		client.disconnect();
		assertEquals(0, DamagePopupManager.INSTANCE.size(), "leaving the level clears every popup");
	}
}

/*
 * Renders client frames in a singleplayer session and checks the attack gauge the HUD draws for a
 * held weapon: a background bar and a charge fill sized by elapsed charge, drawn in place of the
 * vanilla attack indicator. Hiding the GUI draws nothing, and an item with no combat profile gets
 * the vanilla indicator and no bar.
 */
package com.cynovo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.SingleplayerSession;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AttackGaugeHudTest {
	private static final String INDICATOR = "minecraft:hud/crosshair_attack_indicator_background";

	@BeforeAll
	static void load() {
		StandInLoader.bootstrap();
	}

	@Test
	void swordGaugeBarFillsAmberForLightChargeWithoutVanillaIndicator() throws InterruptedException {
		SingleplayerSession session = holding(Items.DIAMOND_SWORD);
		// The client gauge is reset at this instant, so the charge the frame shows is the time
		// elapsed since it.
		long reset = System.nanoTime();
		((CombatStateAccess) session.client.player).sundae$getAttackGauge().reset(reset);
		// 450 ms of the sword's 330-800 ms light window: amber whatever the scheduling delay.
		Thread.sleep(450L);
		// The times just before and after the render bracket the charge the frame saw, so the fill
		// height is checked against both bounds rather than one exact value.
		long before = System.nanoTime();
		List<Drawn> drawn = session.client.renderFrame(1.0F, 0, 0).graphics().drawn;
		long after = System.nanoTime();

		List<Drawn> fills = drawn.stream().filter(part -> part.kind().equals("fill")).toList();
		// The first fill is the 1 × 11 background at (223, 114); the second is the charge fill
		// drawn at the same place over it.
		assertEquals(new Drawn("fill", null, 223, 114, 1, 11, 0xAA2A2A2A, null), fills.get(0));
		Drawn fill = fills.get(1);
		assertEquals(List.of(223, 114, 1, 0xFFFFD54F), List.of(fill.x(), fill.y(), fill.width(), fill.color()));
		assertTrue(fill.height() >= fillHeight(before - reset) && fill.height() <= fillHeight(after - reset), "fill " + fill.height());
		assertEquals(2, fills.size());
		assertTrue(drawn.stream().noneMatch(part -> part.id() != null && part.id().toString().contains("attack_indicator")));
	}

	@Test
	void noGaugeWithHiddenGuiOrUnprofiledItem() {
		SingleplayerSession session = holding(Items.DIAMOND_SWORD);
		session.client.options.hideGui = true;
		// With the GUI hidden, not a single part is drawn.
		assertEquals(List.of(), session.client.renderFrame(1.0F, 0, 0).graphics().drawn);

		session.client.options.hideGui = false;
		session.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
		session.tick();
		List<Drawn> drawn = session.client.renderFrame(1.0F, 0, 0).graphics().drawn;
		assertTrue(drawn.stream().noneMatch(part -> part.kind().equals("fill")));
		assertTrue(drawn.stream().anyMatch(part -> part.id() != null && part.id().toString().equals(INDICATOR)));
	}

	/** A session whose client player holds the item. */
	private static SingleplayerSession holding(Item item) {
		SingleplayerSession session = SingleplayerSession.open();
		session.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
		// The tick carries the newly held item through the session before any frame is rendered.
		session.tick();
		return session;
	}

	/**
	 * Fill height in pixels: 11 scaled by charge up to 800 ms and rounded, so 450 ms gives 11 ×
	 * 0.5625 = 6.19, drawn as 6, and anything from 800 ms on gives the full 11.
	 */
	private static int fillHeight(long chargedNanos) {
		return Math.round(11 * Math.min(1.0F, chargedNanos / 800_000_000.0F));
	}
}

/*
 * Exercises the flame effect through FlameApi in a fixture session. A Fire Aspect hit starts a
 * flame that deals damage every 20 ticks, and flames stack per attacker with refresh and
 * replacement of the weakest. A brewed empowerment potion raises a flame's damage and length,
 * flames survive a save and load, and a burning player's HUD swaps to fire hearts. JUnit builds
 * one test object per test method, so each test gets a new fixture.
 */
package com.cynovo.flame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.cynovo.SessionFixture;
import com.cynovo.growth.FlameEmpowermentContent;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.junit.jupiter.api.Test;

class FlameTest {
	private final SessionFixture fixture = new SessionFixture();

	@Test
	void fireAspectHitPutsFlameThatTicksItsDamage() {
		Mob mob = this.fixture.mob(EntityType.ZOMBIE);
		this.fixture.readyAttack(this.fixture.enchanted(Items.DIAMOND_SWORD, Enchantments.FIRE_ASPECT, 1), 900);
		this.fixture.session.player.attack(mob);
		// The hit leaves 12.5 health and starts an 80-tick flame.
		assertEquals(12.5F, mob.getHealth());
		assertEquals(80, FlameApi.getFlame(mob).orElseThrow().remainingTicks());

		// No damage for 19 ticks; the 20th tick deals the first 1.0.
		this.fixture.session.tick(19);
		assertEquals(12.5F, mob.getHealth());
		this.fixture.session.tick(1);
		assertEquals(11.5F, mob.getHealth());
		// By the end of the 80 ticks the flame has dealt 4 hits of 1.0 (12.5 - 4 = 8.5) and is
		// gone.
		this.fixture.session.tick(80);
		assertEquals(8.5F, mob.getHealth(), "four hits for level I");
		assertFalse(FlameApi.isActive(mob));
	}

	@Test
	void flamesStackPerAttackerRefreshAndReplaceOnlyTheWeakest() {
		Mob mob = this.fixture.mob(EntityType.ZOMBIE);
		List<UUID> attackers = List.of(UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());
		// Four different attackers each get their own flame.
		for (UUID attacker : attackers) {
			assertTrue(FlameApi.applyFlame(mob, 40, 1.0, 1.0, new FlameSource("test", attacker, attacker)));
		}
		this.fixture.session.tick(10);
		// After 10 ticks attacker 0 reapplies; its flame, still first in the list, is reset to 40
		// instead of a fifth being added.
		assertTrue(FlameApi.applyFlame(mob, 40, 1.0, 1.0, new FlameSource("test", attackers.get(0), null)));
		assertEquals(4, FlameApi.getFlames(mob).size());
		assertEquals(40, FlameApi.getFlames(mob).get(0).remainingTicks(), "the same attacker refreshes its own flame");

		UUID newcomer = UUID.randomUUID();
		// With four flames present, a newcomer with equal values is turned away. With 2.0 as the
		// fourth argument, seen as damagePerHit, it takes the weakest flame's place.
		assertFalse(FlameApi.applyFlame(mob, 40, 1.0, 1.0, new FlameSource("test", newcomer, null)), "an equal newcomer is refused");
		assertTrue(FlameApi.applyFlame(mob, 40, 1.0, 2.0, new FlameSource("test", newcomer, null)), "a stronger one replaces the weakest");
		assertTrue(FlameApi.getFlames(mob).stream().anyMatch(flame -> flame.damagePerHit() == 2.0F));

		Mob blaze = this.fixture.mob(EntityType.BLAZE);
		assertFalse(FlameApi.applyFlame(blaze, 40, 1.0, 1.0, FlameSource.UNSPECIFIED), "fire-immune targets get none");
		// extinguish removes every flame at once.
		FlameApi.extinguish(mob);
		assertTrue(FlameApi.getFlames(mob).isEmpty());
	}

	@Test
	void flameEmpowermentIsBrewedAndBoostsFlameDamage() {
		// Charcoal on an awkward potion brews the base, redstone the extended one and glowstone
		// the strong one.
		var brewing = this.fixture.session.server.potionBrewing();
		ItemStack base = brewing.mix(new ItemStack(Items.CHARCOAL), PotionContents.createItemStack(Items.POTION, Potions.AWKWARD));
		assertTrue(base.get(DataComponents.POTION_CONTENTS).is(FlameEmpowermentContent.POTION));
		assertTrue(brewing.mix(new ItemStack(Items.REDSTONE), base).get(DataComponents.POTION_CONTENTS).is(FlameEmpowermentContent.EXTENDED_POTION));
		ItemStack strong = brewing.mix(new ItemStack(Items.GLOWSTONE_DUST), base);

		this.fixture.session.player.setItemInHand(InteractionHand.OFF_HAND, strong);
		this.fixture.session.player.startUsingItem(InteractionHand.OFF_HAND);
		// After 32 ticks of use the effect is present at amplifier 1.
		this.fixture.session.tick(32);
		assertEquals(1, this.fixture.session.player.getEffect(FlameEmpowermentContent.EFFECT).getAmplifier());

		Mob mob = this.fixture.mob(EntityType.ZOMBIE);
		this.fixture.readyAttack(this.fixture.enchanted(Items.DIAMOND_SWORD, Enchantments.FIRE_ASPECT, 2), 900);
		this.fixture.session.player.attack(mob);
		FlameInstanceView flame = FlameApi.getFlame(mob).orElseThrow();
		assertEquals(2.0F, flame.damagePerHit());
		assertEquals(160, flame.remainingTicks());
	}

	@Test
	void savedFlamesLoadBackAndALegacyEntryLoadsIntoSlotZero() {
		Mob mob = this.fixture.mob(EntityType.ZOMBIE);
		TagValueOutput empty = TagValueOutput.create();
		mob.saveWithoutId(empty);
		// A mob without flames writes no CynoVoFlame key.
		assertFalse(empty.buildResult().keySet().contains("CynoVoFlame"), "no flame saves nothing");

		FlameApi.applyFlame(mob, 60, 1.0, 1.0, FlameSource.UNSPECIFIED);
		// Flames of 60 and 90 ticks come back in the same order after a save and a load into a new
		// zombie.
		FlameApi.applyFlame(mob, 90, 1.0, 1.0, new FlameSource("test", UUID.randomUUID(), null));
		TagValueOutput saved = TagValueOutput.create();
		mob.saveWithoutId(saved);
		Mob loaded = EntityType.ZOMBIE.create(this.fixture.session.level);
		loaded.load(TagValueInput.create(ProblemReporter.DISCARDING, this.fixture.session.level.registryAccess(), saved.buildResult()));
		assertEquals(List.of(60, 90), FlameApi.getFlames(loaded).stream().map(FlameInstanceView::remainingTicks).toList());

		// An old single-flame entry under the same key, a compound holding Version 1 and
		// RemainingTicks, loads as a flame with 50 ticks.
		CompoundTag legacy = new CompoundTag();
		legacy.put("Version", 1);
		legacy.put("RemainingTicks", 50);
		CompoundTag entity = new CompoundTag();
		entity.put("CynoVoFlame", legacy);
		Mob old = EntityType.ZOMBIE.create(this.fixture.session.level);
		old.load(TagValueInput.create(ProblemReporter.DISCARDING, this.fixture.session.level.registryAccess(), entity));
		assertEquals(50, FlameApi.getFlame(old).orElseThrow().remainingTicks());
	}

	@Test
	void aBurningPlayerSeesFireHearts() {
		// The flame is set on the server player; one tick brings it to the client player whose
		// hearts the HUD draws.
		FlameApi.applyFlame(this.fixture.session.player, 30, 1.0, 1.0, FlameSource.UNSPECIFIED);
		this.fixture.session.tick();
		assertTrue(FlameApi.isActive(this.fixture.session.client.player));
		List<String> hearts = heartSprites();
		// Fire hearts come from the mod's namespace, drawn over the vanilla containers in place of
		// the vanilla full hearts.
		assertTrue(hearts.contains("sundae_combat:hud/heart/fire_full"));
		assertTrue(hearts.contains("minecraft:hud/heart/container"));
		assertFalse(hearts.contains("minecraft:hud/heart/full"));

		this.fixture.session.tick(30);
		assertTrue(heartSprites().contains("minecraft:hud/heart/full"), "the hearts are back when the flame ends");
	}

	private List<String> heartSprites() {
		// Renders one client frame and keeps the ids of the heart sprites, skipping drawn elements
		// that have no id.
		return this.fixture.session.client.renderFrame(0.0F, 0, 0).graphics().drawn.stream()
			.map(drawn -> drawn.id()).filter(id -> id != null && id.getPath().startsWith("hud/heart/")).map(Identifier::toString).toList();
	}
}

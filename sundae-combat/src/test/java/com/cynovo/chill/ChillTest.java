/*
 * Frost-enchanted heavy hits build chill stacks on a mob, and the tests read them back through
 * ChillApi and the mob's movement speed. Each test starts from chilledMob, which lands a given
 * number of heavy hits, then adds light hits, lets ticks pass, or saves and reloads the mob, and
 * checks stacks, slow, freeze ticks, cold damage and snowflake particles.
 */
package com.cynovo.chill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynovo.SessionFixture;
import com.cynovo.combat.CombatEnchantmentPolicy;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.junit.jupiter.api.Test;

class ChillTest {
	/**
	 * Unslowed movement speed the tests expect for the fixture's zombie; each slow is checked as a
	 * fraction of it at 5 percent per stack, so 1.67 stacks give 0.7 × (1 − 0.0835).
	 */
	private static final double BASE_SPEED = 0.7;
	private final SessionFixture fixture = new SessionFixture();

	/**
	 * Raises the zombie to 100 health so a run of heavy hits cannot kill it; every hit readies the
	 * Frost II sword at 900 ms, a heavy charge.
	 */
	private Mob chilledMob(int heavyHits) {
		Mob mob = this.fixture.mob(EntityType.ZOMBIE);
		mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
		mob.setHealth(100.0F);
		ItemStack sword = this.fixture.enchanted(Items.DIAMOND_SWORD, CombatEnchantmentPolicy.FROST, 2);
		for (int hit = 0; hit < heavyHits; hit++) {
			this.fixture.readyAttack(sword, 900);
			this.fixture.session.player.attack(mob);
		}
		return mob;
	}

	@Test
	void frostHeavyHitsBuildToFullChillThatSlowsAndDealsColdDamage() {
		Mob mob = chilledMob(1);
		assertEquals(1.67, ChillApi.getChillStacks(mob), 1.0E-9);
		assertEquals(BASE_SPEED * (1 - 0.0835), mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);

		this.fixture.readyAttack(this.fixture.session.player.getMainHandItem(), 400);
		this.fixture.session.player.attack(mob);
		assertEquals(1.67, ChillApi.getChillStacks(mob), 1.0E-9, "a light hit adds none");

		for (int hit = 0; hit < 2; hit++) {
			this.fixture.readyAttack(this.fixture.session.player.getMainHandItem(), 900);
			this.fixture.session.player.attack(mob);
		}
		// Three heavy hits make 3 × 1.67 = 5.01, held at the cap of 5.0, which counts as fully
		// chilled and gives a 25 percent slow.
		assertEquals(5.0, ChillApi.getChillStacks(mob), 1.0E-9);
		assertTrue(ChillApi.isFullyChilled(mob));
		// Full chill pins the frozen ticks at the freeze threshold, yet the checks below show it
		// brings neither vanilla freeze damage nor the vanilla frozen slow.
		assertEquals(mob.getTicksRequiredToFreeze(), mob.getTicksFrozen());
		assertEquals(BASE_SPEED * 0.75, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);

		float health = mob.getHealth();
		this.fixture.session.tick(80);
		assertEquals(health - 4.0F, mob.getHealth(), "2.0 cold damage every 40 ticks, and no freeze damage");
		assertTrue(this.fixture.session.level.sentParticles.stream().filter(p -> p.particle() == ParticleTypes.SNOWFLAKE).count() >= 12);
		assertNull(mob.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(Identifier.withDefaultNamespace("powder_snow")),
			"the game's frozen slow is absent while chilled");
	}

	@Test
	void chillDecaysAStackEveryTwentyTicksAfterEightyQuietTicks() {
		Mob mob = chilledMob(2);
		assertEquals(3.34, ChillApi.getChillStacks(mob), 1.0E-9);
		// Eighty quiet ticks leave the 3.34 stacks untouched; after that each 20 ticks remove one
		// stack, so 60 more ticks take 2.34 to 1.34, 0.34 and then 0, never below zero.
		this.fixture.session.tick(80);
		assertEquals(3.34, ChillApi.getChillStacks(mob), 1.0E-9);
		this.fixture.session.tick(20);
		assertEquals(2.34, ChillApi.getChillStacks(mob), 1.0E-9);
		this.fixture.session.tick(60);
		assertEquals(0.0, ChillApi.getChillStacks(mob), 1.0E-9);
		assertEquals(BASE_SPEED, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
		assertEquals(0, mob.getTicksFrozen());

		// A stray, immune to freezing, takes a heavy hit with the item still in the main hand and
		// gains no stacks.
		Mob stray = this.fixture.mob(EntityType.STRAY);
		this.fixture.readyAttack(this.fixture.session.player.getMainHandItem(), 900);
		this.fixture.session.player.attack(stray);
		assertEquals(0.0, ChillApi.getChillStacks(stray), "freeze-immune targets get none");
	}

	@Test
	void savedChillLoadsBackWithItsSlow() {
		Mob mob = chilledMob(1);
		// Saves the chilled zombie and loads the data into a fresh one; the slow must return with
		// the stacks, and ChillApi.clear must remove both.
		TagValueOutput saved = TagValueOutput.create();
		mob.saveWithoutId(saved);
		Mob loaded = EntityType.ZOMBIE.create(this.fixture.session.level);
		loaded.load(TagValueInput.create(ProblemReporter.DISCARDING, this.fixture.session.level.registryAccess(), saved.buildResult()));
		assertEquals(1.67, ChillApi.getChillStacks(loaded), 1.0E-9);
		assertEquals(BASE_SPEED * (1 - 0.0835), loaded.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
		ChillApi.clear(loaded);
		assertFalse(ChillApi.isFullyChilled(loaded));
		assertEquals(BASE_SPEED, loaded.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
	}
}

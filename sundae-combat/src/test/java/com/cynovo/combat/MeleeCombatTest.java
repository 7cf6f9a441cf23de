/*
 * Drives melee through the client's attack key and reads the outcome on the server: health the
 * zombie lost, player sounds with their pitch, and hit particles. Each test opens a fresh session
 * with a zombie two blocks ahead; click waits until the server gauge holds the wanted charge,
 * presses and releases the key over two ticks, then heals the zombie, so every call measures one
 * swing from full health. The key is released after each test so a held attack does not carry into
 * the next.
 */
package com.cynovo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynovo.SessionFixture;

import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.SingleplayerSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Melee through the attack key of a singleplayer session: the player at the origin looks along +z at a zombie. */
class MeleeCombatTest {
	/**
	 * Sound and pitch of a light hit; CRIT is the critical sound at normal pitch.
	 */
	private static final Feedback LIGHT = new Feedback("entity.player.attack.weak", 1.25F);
	private static final Feedback CRIT = new Feedback("entity.player.attack.crit", 1.0F);
	private SingleplayerSession session;
	private Mob zombie;

	@BeforeAll
	static void load() {
		StandInLoader.bootstrap();
	}

	@BeforeEach
	void open() {
		this.session = SingleplayerSession.open();
		this.zombie = EntityType.ZOMBIE.create(this.session.level);
		this.zombie.setPos(0.0, 0.0, 2.0);
		this.session.level.addFreshEntity(this.zombie);
	}

	@AfterEach
	void releaseKey() {
		this.session.client.options.keyAttack.setDown(false);
		this.session.tick();
	}

	@Test
	void gaugeGatesSwingsAndChargePicksLightOrHeavyDamage() throws InterruptedException {
		this.hold(new ItemStack(Items.DIAMOND_SWORD));
		// A diamond sword charged 900 ms lands a heavy 7.5 with the strong sound at pitch 0.85 and
		// eight enchanted-hit particles; at 400 ms it lands a light 3.0 with the weak sound and
		// three particles.
		assertEquals(7.5F, this.click(900L), 1.0E-4F);
		assertEquals(new Feedback("entity.player.attack.strong", 0.85F), this.feedback().get(0));
		assertEquals(8, this.session.level.sentParticles.get(0).count());
		assertEquals(ParticleTypes.ENCHANTED_HIT, this.session.level.sentParticles.get(0).particle());
		this.clearRecords();

		// With no charge the swing is refused outright: no damage, no sound, no particles.
		assertEquals(0.0F, this.click(0L));
		assertTrue(this.feedback().isEmpty() && this.session.level.sentParticles.isEmpty());
		assertEquals(3.0F, this.click(400L), 1.0E-4F);
		assertEquals(List.of(LIGHT), this.feedback());
		assertEquals(3, this.session.level.sentParticles.get(0).count());

		this.hold(new ItemStack(Items.IRON_SWORD));
		// The iron sword's light hit is the diamond one scaled by 12/14, about 2.571; Sharpness V
		// lifts the heavy 7.5 by a quarter to 9.375.
		assertEquals(3.0F * 12.0F / 14.0F, this.click(400L), 1.0E-4F);
		this.hold(this.enchanted(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 5));
		assertEquals(9.375F, this.click(900L), 1.0E-4F);
		this.hold(new ItemStack(Items.DIAMOND_AXE));
		assertEquals(0.0F, this.click(500L));
		// The rejected swing kept the charge, so 600 ms more reach the axe's 1000 ms.
		this.session.tickFor(600L);
		assertEquals(9.5F, this.click(0L), 1.0E-4F);

		// The client's gauge alone rejects this swing: nothing reaches the charged server gauge.
		this.session.tickFor(400L);
		((CombatStateAccess) this.session.client.player).sundae$getAttackGauge().reset(System.nanoTime());
		assertEquals(0.0F, this.click(0L));
		// The server gauge still holds the 400 ms, so the refused swing spent nothing there.
		assertTrue(this.serverChargeMillis() >= 400L);
	}

	@Test
	void onlyHeavyHitsCritAndCriticalThreeMakesTheAxeCrit165() throws InterruptedException {
		// The vanilla charge, which a critical also needs, counts ticks: let a few pass on the new session.
		this.session.tickFor(300L);
		// A positive fall distance while off the ground lets the next heavy hit be a critical.
		this.session.player.fallDistance = 1.0;
		this.session.player.setOnGround(false);
		this.hold(new ItemStack(Items.DIAMOND_SWORD));
		// A heavy sword crit deals 7.5 × 1.5 = 11.25, while the light 3.0 after it plays only the
		// weak sound.
		assertEquals(7.5F * 1.5F, this.click(900L), 1.0E-4F);
		assertTrue(this.feedback().contains(CRIT));
		this.clearRecords();
		assertEquals(3.0F, this.click(400L), 1.0E-4F);
		assertEquals(List.of(LIGHT), this.feedback());

		this.hold(this.enchanted(Items.DIAMOND_AXE, CombatEnchantmentPolicy.CRITICAL, 3));
		// The axe at 1100 ms, past its 1000 ms heavy charge, with Critical III deals 9.5 × 1.65 =
		// 15.675.
		assertEquals(9.5F * 1.65F, this.click(1100L), 1.0E-3F);
		assertTrue(this.feedback().contains(CRIT));
	}

	@Test
	void rapidAttackSwordOnlyHitsLightAtOneAndAHalf() throws InterruptedException {
		this.hold(this.enchanted(Items.DIAMOND_SWORD, CombatEnchantmentPolicy.RAPID_ATTACK, 1));
		// Rapid Attack makes every hit light and raises light damage to 3.0 × 1.5 = 4.5, whether
		// charged 900 or 400 ms.
		assertEquals(4.5F, this.click(900L), 1.0E-4F);
		assertEquals(4.5F, this.click(400L), 1.0E-4F);
		assertEquals(List.of(LIGHT, LIGHT), this.feedback());
	}

	@Test
	void acceptedMissSpendsTheServerGaugeUnlessABlockIsInReach() throws InterruptedException {
		this.zombie.discard();
		this.hold(new ItemStack(Items.DIAMOND_SWORD));
		// With nothing in reach the swing is accepted as a miss: the server gauge drops below 200
		// ms and one sound plays.
		this.click(400L);
		assertEquals(HitResult.Type.MISS, this.session.client.hitResult.getType());
		assertTrue(this.serverChargeMillis() < 200L);
		assertEquals(1, this.feedback().size());
		this.clearRecords();

		// Stone one block up and two ahead is in the line of sight; a swing at a block leaves the
		// server gauge charged and plays nothing.
		BlockPos wall = new BlockPos(0, 1, 2);
		this.session.level.setBlock(wall, Blocks.STONE.defaultBlockState());
		this.click(400L);
		assertEquals(HitResult.Type.BLOCK, this.session.client.hitResult.getType());
		assertTrue(this.serverChargeMillis() >= 400L);
		// A client that does not see the block swings at nothing; the server's ray still finds it.
		this.session.client.level.setBlock(wall, Blocks.AIR.defaultBlockState());
		this.click(400L);
		assertEquals(HitResult.Type.MISS, this.session.client.hitResult.getType());
		assertTrue(this.serverChargeMillis() >= 400L);
		assertTrue(this.feedback().isEmpty());

		this.session.client.player.setYRot(180.0F);
		this.session.tickFor(400L);
		this.click(400L);
		assertTrue(this.serverChargeMillis() < 200L, "turned on the client, the server's ray misses the block");
		assertEquals(1, this.feedback().size());
	}

	@Test
	void heldSwordSendsStartRepeatsLightHitsAndSendsRelease() throws InterruptedException {
		this.hold(new ItemStack(Items.DIAMOND_SWORD));
		// Waits 400 ms first so the first held swing has a light charge.
		this.session.tickFor(400L);
		this.session.client.options.keyAttack.setDown(true);
		this.session.tick();
		assertTrue(((CombatStateAccess) this.session.player).sundae$isSwordAttackHeld());
		this.zombie.setHealth(20.0F);
		this.clearRecords();

		// Over 1200 ms held, the server repeats light hits, two or three by timing, each taking
		// 3.0; three repeats leave 20 − 9 = 11 health.
		this.session.tickFor(1200L);
		int repeats = this.feedback().size();
		assertTrue(repeats >= 2 && repeats <= 3, "repeats: " + repeats);
		assertEquals(Collections.nCopies(repeats, LIGHT), this.feedback());
		assertEquals(20.0F - 3.0F * repeats, this.zombie.getHealth(), 1.0E-4F);

		this.session.client.options.keyAttack.setDown(false);
		this.session.tick();
		assertFalse(((CombatStateAccess) this.session.player).sundae$isSwordAttackHeld());
		// Once released, 500 ms more bring no further hit.
		this.session.tickFor(500L);
		assertEquals(repeats, this.feedback().size());
	}

	private void hold(ItemStack stack) {
		this.session.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		this.session.tick();
	}

	/** Ticks until the server's gauge holds the charge, presses and releases the attack key; returns the damage dealt and heals. */
	private float click(long chargeMillis) throws InterruptedException {
		// Ticks for whatever charge is still missing and checks again, since one tickFor call may
		// end short; with chargeMillis 0 the key is pressed at once.
		for (long left; (left = chargeMillis - this.serverChargeMillis()) > 0L;) {
			this.session.tickFor(left);
		}
		float before = this.zombie.getHealth();
		this.session.client.options.keyAttack.setDown(true);
		// Down for one tick and up on the next makes a single click rather than a held attack.
		this.session.tick();
		this.session.client.options.keyAttack.setDown(false);
		this.session.tick();
		float dealt = before - this.zombie.getHealth();
		this.zombie.setHealth(this.zombie.getMaxHealth());
		return dealt;
	}

	private long serverChargeMillis() {
		// Nanoseconds charged by now, truncated to whole milliseconds.
		return ((CombatStateAccess) this.session.player).sundae$getAttackGauge().chargedNanos(System.nanoTime()) / 1_000_000L;
	}

	private ItemStack enchanted(Item item, ResourceKey<Enchantment> key, int level) {
		return SessionFixture.enchanted(this.session.level, item, key, level);
	}

	/** The player sounds played on the server, sweeps left out. */
	private List<Feedback> feedback() {
		// Sweep sounds are dropped so the list holds one entry per hit sound, each kept as the
		// sound id's path and its pitch.
		return this.session.level.playedSounds.stream()
			.filter(sound -> !sound.id().equals(SoundEvents.PLAYER_ATTACK_SWEEP.location()))
			.map(sound -> new Feedback(sound.id().getPath(), sound.pitch()))
			.toList();
	}

	private void clearRecords() {
		this.session.level.playedSounds.clear();
		this.session.level.sentParticles.clear();
	}

	private record Feedback(String sound, float pitch) {
	}
}

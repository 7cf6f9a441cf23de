/*
 * Fires bows and crossbows through their items' use in a session and measures the projectile each
 * launches: launch speed, damage on a zombie, and the multipliers the arrow saves. drawBow and
 * fireCrossbow snapshot the level's entities before firing, and launched returns the first new
 * projectile, or null. SPREAD is the tolerance on speeds, doubled for the fastest shots.
 */
package com.cynovo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cynovo.SessionFixture;

import java.util.List;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.SingleplayerSession;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Bows and crossbows fired through their items in a session, and the arrows they shoot. */
class RangedCombatTest {
	private static final double SPREAD = 0.06;
	private SingleplayerSession session;

	@BeforeAll
	static void load() {
		StandInLoader.bootstrap();
	}

	@BeforeEach
	void open() {
		this.session = SingleplayerSession.open();
		// Slot 9 is outside the hotbar, so the weapon stays in the main hand.
		this.session.player.getInventory().setItem(9, new ItemStack(Items.ARROW, 64));
	}

	@Test
	void bowDrawAndSpeedFollowDrawTimeSnipingAndRapidFire() {
		assertEquals(4.0, this.speed(this.drawBow(this.weapon(Items.BOW), 20)), SPREAD);
		assertEquals(1.0, this.speed(this.drawBow(this.weapon(Items.BOW), 5)), SPREAD);
		assertNull(this.drawBow(this.weapon(Items.BOW), 2));
		assertEquals(8.0, this.speed(this.drawBow(this.weapon(Items.BOW, RangedEnchantmentPolicy.SNIPING, 1), 20)), 2 * SPREAD);
		ItemStack rapidFire = this.weapon(Items.BOW, RangedEnchantmentPolicy.RAPID_FIRE, 1);
		assertEquals(4.0, this.speed(this.drawBow(rapidFire, 10)), SPREAD);
		assertEquals(2.0, this.speed(this.drawBow(rapidFire, 5)), SPREAD);
	}

	@Test
	void crossbowSpeedScalesWithGiantSlayingExceptBesideMultishotOrQuickCharge() {
		ResourceKey<Enchantment> giantSlaying = RangedEnchantmentPolicy.GIANT_SLAYING;
		assertEquals(4.5, this.speed(this.fireCrossbow(this.weapon(Items.CROSSBOW), false)), SPREAD);
		assertEquals(5.4, this.speed(this.fireCrossbow(this.weapon(Items.CROSSBOW, giantSlaying, 1), false)), SPREAD);
		assertEquals(9.0, this.speed(this.fireCrossbow(this.weapon(Items.CROSSBOW, giantSlaying, 5), false)), 2 * SPREAD);
		assertEquals(4.5, this.speed(this.fireCrossbow(
			this.weapon(Items.CROSSBOW, giantSlaying, 5, Enchantments.MULTISHOT, 1), false)), SPREAD);
		assertEquals(4.5, this.speed(this.fireCrossbow(
			this.weapon(Items.CROSSBOW, giantSlaying, 5, Enchantments.QUICK_CHARGE, 1), false)), SPREAD);
		Projectile rocket = this.fireCrossbow(this.weapon(Items.CROSSBOW, giantSlaying, 5), true);
		assertInstanceOf(FireworkRocketEntity.class, rocket);
		assertEquals(1.6, this.speed(rocket), 0.1);
	}

	@Test
	void arrowDamageTakesPowerOnlyFromBowsAndPrecisionVFromBoth() {
		// A 1000-health zombie six blocks ahead survives every arrow, so health lost equals damage
		// dealt.
		Mob target = EntityType.ZOMBIE.create(this.session.level);
		target.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000.0);
		target.setHealth(1000.0F);
		target.setPos(0.0, 0.0, 6.0);
		this.session.level.addFreshEntity(target);

		Projectile bowArrow = this.drawBow(this.weapon(Items.BOW, Enchantments.POWER, 5, RangedEnchantmentPolicy.PRECISION, 5), 20);
		// Precision V leaves no random band: raw speed x 2.5, Power V doubles it, no critical bonus.
		assertEquals(this.speed(bowArrow) * 2.5 * 2.0, this.damageOnHit(target, bowArrow), 1.0E-3);
		// The full-draw arrow flies near 4, making 4 × 2.5 × 2 = 20 damage.
		assertEquals(20.0, 1000.0F - target.getHealth(), 0.5);

		Projectile crossbowArrow = this.fireCrossbow(this.weapon(Items.CROSSBOW, Enchantments.POWER, 5,
			RangedEnchantmentPolicy.PRECISION, 5, RangedEnchantmentPolicy.SNIPING, 1), false);
		// Power V on the crossbow adds nothing, so damage is speed × 2.5 alone.
		assertEquals(this.speed(crossbowArrow) * 2.5, this.damageOnHit(target, crossbowArrow), 1.0E-3);
	}

	@Test
	void savedArrowKeepsItsRollAndMultipliersAndClampsStoredValues() {
		AbstractArrow arrow = assertInstanceOf(AbstractArrow.class, this.drawBow(this.weapon(Items.BOW,
			Enchantments.POWER, 3, RangedEnchantmentPolicy.PRECISION, 2, RangedEnchantmentPolicy.RAPID_FIRE, 1), 20));
		// Power III stores 1.6, Rapid Fire a specialization multiplier of 0.6, and Precision II a
		// random damage roll within 0.06 of 0.94, from 0.88 to 1.00.
		CompoundTag saved = save(arrow);
		double roll = (Double) saved.get("SundaeDamageMultiplier");
		assertEquals(0.94, roll, 0.06 + 1.0E-9);
		assertEquals(1.6, (Double) saved.get("SundaePowerMultiplier"), 1.0E-9);
		assertEquals(0.6, (Double) saved.get("SundaeSpecializationMultiplier"), 1.0E-9);

		// Saving the reloaded arrow must give back the same three values, the random roll
		// included.
		CompoundTag reloaded = save(this.load(saved));
		assertEquals(List.of(roll, 1.6, 0.6), multipliers(reloaded), "reloaded");

		// Out-of-range stored values are clamped on load: a roll of 3.0 to 1.0, negative power and
		// specialization to 0.0, and a roll of 0.1 up to 0.8.
		saved.put("SundaeDamageMultiplier", 3.0);
		saved.put("SundaePowerMultiplier", -2.0);
		saved.put("SundaeSpecializationMultiplier", -0.5);
		assertEquals(List.of(1.0, 0.0, 0.0), multipliers(save(this.load(saved))));
		saved.put("SundaeDamageMultiplier", 0.1);
		assertEquals(0.8, multipliers(save(this.load(saved))).get(0));
	}

	private ItemStack weapon(Item item, Object... enchantmentsAndLevels) {
		return SessionFixture.enchanted(this.session.level, item, enchantmentsAndLevels);
	}

	/** Uses the bow, holds it for the ticks, releases it; the arrow it shot, or null. */
	private Projectile drawBow(ItemStack bow, int ticks) {
		this.session.player.setItemInHand(InteractionHand.MAIN_HAND, bow);
		// The snapshot is taken before use, so any projectile missing from it was shot by this
		// draw.
		List<Entity> before = List.copyOf(this.session.level.entities());
		bow.use(this.session.level, this.session.player, InteractionHand.MAIN_HAND);
		this.session.tick(ticks);
		this.session.player.releaseUsingItem();
		return this.launched(before);
	}

	/** Charges the crossbow (with a rocket in the off hand if asked), then fires it. */
	private Projectile fireCrossbow(ItemStack crossbow, boolean rocket) {
		this.session.player.setItemInHand(InteractionHand.MAIN_HAND, crossbow);
		this.session.player.setItemInHand(InteractionHand.OFF_HAND, rocket ? new ItemStack(Items.FIREWORK_ROCKET) : ItemStack.EMPTY);
		crossbow.use(this.session.level, this.session.player, InteractionHand.MAIN_HAND);
		this.session.tick(26);
		this.session.player.releaseUsingItem();
		// The snapshot comes only after charging and release, so the diff catches the projectile
		// of the second use, the one that fires.
		List<Entity> before = List.copyOf(this.session.level.entities());
		crossbow.use(this.session.level, this.session.player, InteractionHand.MAIN_HAND);
		return this.launched(before);
	}

	/**
	 * Returns null when no new projectile exists, as for a bow released after 2 ticks.
	 */
	private Projectile launched(List<Entity> before) {
		return (Projectile) this.session.level.entities().stream()
			.filter(entity -> entity instanceof Projectile && !before.contains(entity))
			.findFirst().orElse(null);
	}

	private double speed(Projectile projectile) {
		return projectile.getDeltaMovement().length();
	}

	private float damageOnHit(Mob target, Projectile arrow) {
		float health = target.getHealth();
		// Ticks until the arrow is removed on impact, at most ten ticks so a miss cannot loop
		// forever, and returns the health lost meanwhile.
		for (int tick = 0; tick < 10 && !arrow.isRemoved(); tick++) {
			this.session.tick();
		}
		return health - target.getHealth();
	}

	private AbstractArrow load(CompoundTag tag) {
		// Loading into a fresh arrow is where stored multipliers get clamped.
		AbstractArrow arrow = EntityType.ARROW.create(this.session.level);
		arrow.load(TagValueInput.create(ProblemReporter.DISCARDING, this.session.level.registryAccess(), tag));
		return arrow;
	}

	private static CompoundTag save(AbstractArrow arrow) {
		TagValueOutput output = TagValueOutput.create();
		arrow.saveWithoutId(output);
		return output.buildResult();
	}

	/**
	 * Order is damage roll, power, specialization.
	 */
	private static List<Double> multipliers(CompoundTag tag) {
		return List.of((Double) tag.get("SundaeDamageMultiplier"), (Double) tag.get("SundaePowerMultiplier"),
			(Double) tag.get("SundaeSpecializationMultiplier"));
	}
}

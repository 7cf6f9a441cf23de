/*
 * Boots the mod once for the class, then checks that it registered everything: the distillery's
 * block, item, block entity type and menu under one id, the flame empowerment effect with its
 * three potions, the creative tab, and a clientbound codec for the damage-number payload. A
 * singleplayer session then shows that the mixins applied, since both players and a newly created
 * arrow carry the mod's access interfaces.
 */
package com.cynovo;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynovo.combat.CombatStateAccess;
import com.cynovo.combat.RangedProjectileAccess;
import com.cynovo.damage.DamageNumberPayload;
import com.cynovo.growth.FlameEmpowermentContent;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.SingleplayerSession;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModStartTest {
	@BeforeAll
	static void load() {
		StandInLoader.bootstrap();
	}

	@Test
	void loadedModHasItsRegistrationsAndMixins() {
		// A single id is looked up in four registries, so a missing or renamed registration in any
		// of them fails here.
		Identifier distillery = Identifier.fromNamespaceAndPath("sundae_combat", "magic_distillery");
		assertNotNull(BuiltInRegistries.BLOCK.getValue(distillery));
		assertNotNull(BuiltInRegistries.ITEM.getValue(distillery));
		assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(distillery));
		assertNotNull(BuiltInRegistries.MENU.getValue(distillery));
		assertNotNull(BuiltInRegistries.MOB_EFFECT.getValue(FlameEmpowermentContent.EFFECT_ID));
		assertNotNull(BuiltInRegistries.POTION.getValue(FlameEmpowermentContent.POTION_ID));
		assertNotNull(BuiltInRegistries.POTION.getValue(FlameEmpowermentContent.EXTENDED_POTION_ID));
		assertNotNull(BuiltInRegistries.POTION.getValue(FlameEmpowermentContent.STRONG_POTION_ID));
		assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("sundae_combat", "main")));
		assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(DamageNumberPayload.TYPE.id()));

		// The interfaces that mixins add show up only on live instances, so the last three checks
		// need an open session.
		SingleplayerSession session = SingleplayerSession.open();
		assertInstanceOf(CombatStateAccess.class, session.player);
		assertInstanceOf(CombatStateAccess.class, session.client.player);
		// If create returns null, instanceof is false and the test fails as well.
		assertTrue(EntityType.ARROW.create(session.level) instanceof RangedProjectileAccess);
	}
}

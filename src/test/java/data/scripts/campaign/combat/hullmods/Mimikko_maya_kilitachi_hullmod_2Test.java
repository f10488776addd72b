/*
 * Tests the second maya hull mod, which removes hostile projectiles around a badly damaged ship.
 * In a two-second frame it removes as many hostile shots as there are enemy ships, here up to two,
 * and leaves its own side's shot alone. Each cut adds a layered render plugin that is gone three
 * seconds later. Nothing is cut while the ship system cools down. Sides go by owner, so swapping
 * owners turns the cut onto the player side's shot.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_maya_kilitachi_hullmod_2Test {
	CombatEngineImpl engine;
	ShipImpl maya, enemy;
	CombatEntityAPI shot1, shot2, friendly;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		maya = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
		maya.addHullMod("maya_2", new Mimikko_maya_kilitachi_hullmod_2()).create().create();
		// below 10% hull the cut chance passes 1
		maya.setHitpoints(50f);
		enemy = CombatFixture.ship(HullSize.FRIGATE, 1, 900f, 0f);
		// Two enemy shots at different points near maya, plus one shot owned by maya as the
		// control.
		shot1 = engine.spawnProjectile(enemy, null, "shot", new Vector2f(300f, 0f), 180f, null);
		shot2 = engine.spawnProjectile(enemy, null, "shot", new Vector2f(0f, 300f), 180f, null);
		friendly = engine.spawnProjectile(maya, null, "shot", new Vector2f(100f, 0f), 0f, null);
	}

	@Test
	void cutsIncomingEnemyShotsEveryTwoSeconds() {
		assertEquals(1, maya.getListeners(Mimikko_maya_kilitachi_hullmod_2_listener.class).size());
		// A second enemy ship raises the cut count to two, so both hostile shots go.
		CombatFixture.ship(HullSize.FRIGATE, 1, -900f, 0f);
		// A single 2 s frame covers one cut interval.
		CombatFixture.run(1, 2f);
		assertFalse(engine.isEntityInPlay(shot1));
		assertFalse(engine.isEntityInPlay(shot2));
		assertTrue(engine.isEntityInPlay(friendly));
		assertEquals(2, engine.getLayeredPlugins().size());
		// Three more seconds remove both render plugins.
		CombatFixture.run(3, 1f);
		assertEquals(0, engine.getLayeredPlugins().size());
	}

	@Test
	void oneEnemyNearbyCutsOneShot() {
		CombatFixture.run(1, 2f);
		// Exactly one of the two hostile shots must remain; the test does not fix which one.
		assertTrue(engine.isEntityInPlay(shot1) != engine.isEntityInPlay(shot2));
	}

	@Test
	void anEnemySideShipCutsThePlayerSidesShots() {
		// Swapping owners makes maya's own shot the hostile one and the enemy's shots friendly.
		maya.setOwner(1);
		enemy.setOwner(0);
		CombatFixture.run(1, 2f);
		assertFalse(engine.isEntityInPlay(friendly));
		assertTrue(engine.isEntityInPlay(shot1));
		assertTrue(engine.isEntityInPlay(shot2));
	}

	@Test
	void noCutsWhileTheSystemCoolsDown() {
		// A 5 s cooldown outlasts the 2 s frame, so no cut happens.
		maya.system.cooldownRemaining = 5f;
		CombatFixture.run(1, 2f);
		assertTrue(engine.isEntityInPlay(shot1));
		assertTrue(engine.isEntityInPlay(shot2));
	}
}

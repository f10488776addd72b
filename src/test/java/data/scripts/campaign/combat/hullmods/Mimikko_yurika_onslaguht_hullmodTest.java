/*
 * Tests the onslaught hullmod on a capital with a ship system: heavy hull hits add flat max speed
 * and acceleration and add a glow plugin that lasts about four seconds. Hits on the shield count
 * for nothing. While the system is active it spawns pulse rings about every 1.15 s, and the ring
 * and pulses all go when the ship leaves the engine. The mod instance is a field so tests can call
 * advanceInCombat on it directly without a full engine frame.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipSystemAPI.SystemState;

import data.scripts.CombatFixture;
import standin.combat.BeamImpl;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;
import standin.combat.ShipSystemImpl;

class Mimikko_yurika_onslaguht_hullmodTest {
	CombatEngineImpl engine;
	ShipImpl yurika, enemy;
	Mimikko_yurika_onslaguht_hullmod mod = new Mimikko_yurika_onslaguht_hullmod();

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		yurika = CombatFixture.ship(HullSize.CAPITAL_SHIP, 0, 0f, 0f);
		// Giving the ship a named system lets the system ring plugin be created and later switched
		// to ACTIVE.
		yurika.system = new ShipSystemImpl("yurika_system");
		// 20000 hitpoints keep the 2000- and 3000-damage hits from killing the ship.
		yurika.setHitpoints(20000f);
		yurika.addHullMod("yurika_onslaught", mod).create();
		enemy = CombatFixture.ship(HullSize.CRUISER, 1, 800f, 0f);
	}

	void hit(Object param, float damage) {
		engine.applyDamage(param, yurika, yurika.getLocation(), damage, DamageType.HIGH_EXPLOSIVE, 0f, false, false, enemy);
	}

	@Test
	void heavyHullHitsAddSpeedAndAGlow() {
		// After two frames there is one hit listener and one system ring plugin; a second frame
		// does not add a second ring.
		engine.advance(0.1f);
		engine.advance(0.1f);
		assertEquals(1, yurika.getListeners(Mimikko_yurika_onslaguht_hullmod.Mimikko_yurika_onslaught_hittedlistener.class).size());
		assertEquals(1, engine.getLayeredPlugins().size()); // the system ring, once per ship
		// Three hits: projectiles of 2000 and 1000 and a 3000 beam; together they leave +5 flat
		// max speed, +10% acceleration and one extra glow plugin.
		hit(engine.spawnProjectile(enemy, null, "shot", yurika.getLocation(), 180f, null), 2000f);
		hit(engine.spawnProjectile(enemy, null, "shot", yurika.getLocation(), 180f, null), 1000f);
		hit(new BeamImpl(enemy, null, 3000f, DamageType.ENERGY), 3000f);
		assertEquals(5f, yurika.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4f);
		assertEquals(10f, yurika.getMutableStats().getAcceleration().getPercentMod(), 1e-4f);
		assertEquals(2, engine.getLayeredPlugins().size());
		// Forty-one steps of 0.1 s are 4.1 s, just past the glow's 4 s life, so only the ring is
		// left.
		CombatFixture.run(41, 0.1f);
		assertEquals(1, engine.getLayeredPlugins().size()); // the hit glow is gone after 4 s
	}

	@Test
	void shieldHitsCountNothing() {
		mod.advanceInCombat(yurika, 0.1f);
		// With the shield raised the 2000 hit lands on the shield, and the speed bonus stays at 0.
		yurika.getShield().toggleOn();
		hit(engine.spawnProjectile(enemy, null, "shot", yurika.getLocation(), 180f, null), 2000f);
		assertEquals(0f, yurika.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4f);
	}

	@Test
	void activeSystemSpawnsPulseRings() {
		mod.advanceInCombat(yurika, 0.1f);
		yurika.system.state = SystemState.ACTIVE;
		// Twelve steps of 0.1 s are 1.2 s, enough to pass one 1.15 s interval.
		CombatFixture.run(12, 0.1f); // one interval of 1.15 s
		assertTrue(engine.getLayeredPlugins().size() >= 2);
		engine.removeEntity(yurika); // retreated: the ring and pulses end
		engine.advance(0.1f);
		// Removing the ship from the engine leaves no layered plugins at all.
		assertEquals(0, engine.getLayeredPlugins().size());
	}
}

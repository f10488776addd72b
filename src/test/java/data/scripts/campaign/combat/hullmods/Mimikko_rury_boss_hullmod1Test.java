/*
 * Tests the first boss hullmod: creating it raises peak CR duration and energy ammo regen and
 * attaches a damage listener to the boss, and each boss hit puts one slowing listener on the
 * target while speeding up the boss. Each test gets a fresh engine from CombatFixture, a side-1
 * capital boss at the origin and a cruiser 500 units away, and moves time with CombatFixture.run.
 * Whichever ship the player flies sets the engine's own time multiplier, the inverse of that
 * ship's rate, so the rest of the battle shifts to match.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_rury_boss_hullmod1.Mimikko_rury_boss_hullmod1_listener;
import data.scripts.campaign.combat.hullmods.Mimikko_rury_boss_hullmod1.Mimikko_rury_boss_hullmod1_listener2;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_rury_boss_hullmod1Test {
	CombatEngineImpl engine;
	ShipImpl rury, enemy;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		rury = CombatFixture.ship(HullSize.CAPITAL_SHIP, 1, 0f, 0f);
		enemy = CombatFixture.ship(HullSize.CRUISER, 0, 500f, 0f);
		// The enemy is made the player ship before the mod goes on, so the first test can check
		// the engine-wide multiplier that follows the target's slow.
		engine.setPlayerShip(enemy);
		rury.addHullMod("mimikko_rury_boss_hullmod1", new Mimikko_rury_boss_hullmod1()).create().create();
	}

	void hit() {
		// One hit is 100 energy damage from the boss at the enemy's location; the first test's
		// numbers imply 0.2 s of tracked time per hit.
		engine.applyDamage(rury, enemy, enemy.getLocation(), 100f, DamageType.ENERGY, 0f, false, false, rury);
	}

	@Test
	void hitsStealTimeFromTheTarget() {
		// computeEffective(1f) giving 10 means the peak CR stat turns a base of 1 into 10.
		assertEquals(10f, rury.getMutableStats().getPeakCRDuration().computeEffective(1f), 1e-4f);
		assertEquals(10f, rury.getMutableStats().getEnergyAmmoRegenMult().getModifiedValue(), 1e-4f);
		assertEquals(1, rury.getListeners(Mimikko_rury_boss_hullmod1_listener.class).size());
		hit();
		hit();
		// Two hits still leave exactly one listener on the target, so a later hit feeds the same
		// tracker instead of stacking a second one.
		assertEquals(1, enemy.getListeners(Mimikko_rury_boss_hullmod1_listener2.class).size());
		CombatFixture.run(1, 0.125f);
		// two hits: 0.4 s in the tracker gives 1 + 0.4/4; the target runs at 1 - 0.4 * 0.5
		assertEquals(1.1f, rury.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(0.8f, enemy.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		// the player's ship is the slowed one: the rest of the battle runs faster by the same factor
		assertEquals(1f / 0.8f, Global.getCombatEngine().getTimeMult().getModifiedValue(), 1e-4f);
	}

	@Test
	void slowEndsFourSecondsAfterTheLastHit() {
		hit();
		// Forty steps of 0.125 s are 5 s, past the four seconds after the only hit, so the target,
		// the engine and the boss all return to 1.
		CombatFixture.run(40, 0.125f);
		assertFalse(enemy.hasListenerOfClass(Mimikko_rury_boss_hullmod1_listener2.class));
		assertEquals(1f, enemy.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(1f, Global.getCombatEngine().getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(1f, rury.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
	}

	@Test
	void deadShipDropsItsListenerAndSpeedUp() {
		// Here the boss is the player ship, so the engine multiplier follows the boss's speed-up
		// instead of the target's slow.
		engine.setPlayerShip(rury);
		hit();
		CombatFixture.run(1, 0.125f);
		// Marking the boss a hulk sends the next frame down the dead-ship path that removes its
		// listener and its own time bonus.
		rury.hulk = true;
		CombatFixture.run(1, 0.125f);
		assertFalse(rury.hasListenerOfClass(Mimikko_rury_boss_hullmod1_listener.class));
		assertEquals(1f, rury.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		// the player flew the boss: the battle's slow ends with it
		assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-4f);
	}
}

/*
 * Tests the second boss hullmod, where each boss hit slows the target by five percent up to a
 * floor of half speed and the boss gains speed from the time it has stored. The engine multiplier
 * changes only when the player flies one of the two ships, and goes back to 1 once the boss dies.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_rury_boss_hullmod2.Mimikko_rury_boss_hullmod2_listener2;
import data.scripts.campaign.combat.hullmods.Mimikko_rury_boss_hullmod2.Mimikko_rury_boss_hullmod2_listener;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_rury_boss_hullmod2Test {
	@Test
	void eachHitSlowsTheTargetByFivePercent() {
		CombatEngineImpl engine = CombatFixture.start();
		ShipImpl rury = CombatFixture.ship(HullSize.CAPITAL_SHIP, 1, 0f, 0f);
		ShipImpl enemy = CombatFixture.ship(HullSize.FRIGATE, 0, 400f, 0f);
		rury.addHullMod("mimikko_rury_boss_hullmod2", new Mimikko_rury_boss_hullmod2()).create().create();
		assertEquals(1, rury.getListeners(Mimikko_rury_boss_hullmod2_listener.class).size());
		// Twelve 50-damage kinetic hits would be a 60% slow at 5% each, so the 50% floor is what
		// stops it.
		for (int i = 0; i < 12; i++) engine.applyDamage(rury, enemy, enemy.getLocation(), 50f, DamageType.KINETIC, 0f, false, false, rury);
		// All twelve hits feed one listener on the target.
		assertEquals(1, enemy.getListeners(Mimikko_rury_boss_hullmod2_listener2.class).size());
		CombatFixture.run(1, 0.125f);
		// twelve hits: the slow stops at 50%, the tracker holds 2.4 s
		assertEquals(0.5f, enemy.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		// A tracker of 2.4 s, 0.2 s per hit, gives the boss 1 + 2.4 / 4 = 1.6.
		assertEquals(1.6f, rury.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		// Neither ship is the player's yet, so the engine stays at 1.
		assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-4f);
		// the player's ship is the slowed one: the rest of the battle runs at 1 / 0.5
		engine.setPlayerShip(enemy);
		CombatFixture.run(1, 0.125f);
		assertEquals(2f, engine.getTimeMult().getModifiedValue(), 1e-4f);
	}

	@Test
	void deadPlayerBossLiftsTheBattleSlow() {
		CombatEngineImpl engine = CombatFixture.start();
		ShipImpl rury = CombatFixture.ship(HullSize.CAPITAL_SHIP, 1, 0f, 0f);
		ShipImpl enemy = CombatFixture.ship(HullSize.FRIGATE, 0, 400f, 0f);
		rury.addHullMod("mimikko_rury_boss_hullmod2", new Mimikko_rury_boss_hullmod2()).create().create();
		engine.setPlayerShip(rury);
		engine.applyDamage(rury, enemy, enemy.getLocation(), 50f, DamageType.KINETIC, 0f, false, false, rury);
		CombatFixture.run(1, 0.125f);
		// One hit puts 0.2 s in the tracker, so the boss runs at 1 + 0.2 / 4 = 1.05, and the
		// engine runs at its inverse because the player flies the boss.
		assertEquals(1f / 1.05f, engine.getTimeMult().getModifiedValue(), 1e-4f);
		// A hulked boss lifts the engine's slow on the next frame.
		rury.hulk = true;
		CombatFixture.run(1, 0.125f);
		assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-4f);
	}
}

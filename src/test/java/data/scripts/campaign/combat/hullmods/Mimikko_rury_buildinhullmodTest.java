/*
 * Tests the built-in hullmod, which doubles peak CR duration and drives the ship's time multiplier
 * along 1.5 plus a sine whose phase grows by 0.8 per second. When the ship is the player's, the
 * engine takes the inverse of that value, and in the following frame the ship is stepped at normal
 * speed.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_rury_buildinhullmod.Mimikko_rury_buildinhullmod_listener;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_rury_buildinhullmodTest {
	CombatEngineImpl engine;
	ShipImpl rury;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		rury = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
		rury.addHullMod("mimikko_rury_buildinhullmod", new Mimikko_rury_buildinhullmod()).create().create();
	}

	@Test
	void timeTideFollowsASine() {
		// Peak CR duration is doubled: computeEffective(1f) gives 2.
		assertEquals(2f, rury.getMutableStats().getPeakCRDuration().computeEffective(1f), 1e-4f);
		assertEquals(1, rury.getListeners(Mimikko_rury_buildinhullmod_listener.class).size());
		// A 0.5 s frame moves the phase by 0.8 × 0.5 = 0.4.
		engine.advance(0.5f);
		// phase 0.8 * 0.5 = 0.4: the ship runs at 1.5 + sin(0.4); the rest of the battle is untouched
		float effect = 1.5f + (float) Math.sin(0.4);
		assertEquals(effect, rury.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-4f);
	}

	@Test
	void playerShipSlowsTheBattleInstead() {
		engine.setPlayerShip(rury);
		engine.advance(0.5f);
		float effect = 1.5f + (float) Math.sin(0.4);
		// sin(0.4) is about 0.389, so the effect is about 1.889 and the engine runs at about
		// 0.529.
		assertEquals(1f / effect, engine.getTimeMult().getModifiedValue(), 1e-4f);
		// the next frame runs the battle at 1/effect, the ship itself at normal speed: phase 0.4 + 0.8 * 0.5
		engine.advance(0.5f);
		assertEquals(1.5f + (float) Math.sin(0.8), rury.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
	}
}

/*
 * Checks that the hull mod, once its ship is created, lowers phase cloak upkeep from 100 to 90, a
 * 10% cut.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import standin.Game;
import standin.combat.ShipImpl;

class Mimikko_cri_hullmod1Test {
	@BeforeEach
	void setUp() {
		Game.newGame();
	}

	@Test
	void cutsPhaseUpkeepByTenPercent() {
		// create() applies the hull mod's effects to the ship's stats.
		ShipImpl ship = new ShipImpl("phase", HullSize.FRIGATE, 0).addHullMod("mimikko_cri_hullmod1", new Mimikko_cri_hullmod1()).create();
		assertEquals(90f, ship.getMutableStats().getPhaseCloakUpkeepCostBonus().computeEffective(100f), 1e-3f);
	}
}

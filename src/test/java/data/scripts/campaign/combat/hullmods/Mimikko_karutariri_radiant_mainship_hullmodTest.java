/*
 * Tests the radiant main ship hull mod on the player's capital. Creation lowers peak CR time to
 * 90% and adds one listener. While the ship system charges, ship time doubles step by step up to a
 * cap of 50, and the engine's time runs at its inverse. Each frame costs hard flux in proportion
 * to the time gained. The boost ends once the system is idle and the ship overloaded, or once the
 * ship dies. A mission score raises the step and lowers the flux rate.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipSystemAPI.SystemState;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_karutariri_radiant_mainship_hullmod.Mimikko_karutariri_radiant_mainship_hullmod_listener;
import standin.campaign.SettingsImpl;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_karutariri_radiant_mainship_hullmodTest {
	CombatEngineImpl engine;
	ShipImpl ship;
	Mimikko_karutariri_radiant_mainship_hullmod mod = new Mimikko_karutariri_radiant_mainship_hullmod();

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		ship = CombatFixture.ship(HullSize.CAPITAL_SHIP, 0, 0f, 0f);
		// As the player ship, its time boost also slows the engine's time, seen as 0.5 for a ship
		// multiplier of 2.
		engine.setPlayerShip(ship);
	}

	@Test
	void chargingSystemDoublesShipTimeAtAHardFluxCost() {
		// Setup runs twice, yet one listener must remain.
		ship.addHullMod("karutariri", mod).create().create();
		assertEquals(0.9f, ship.getMutableStats().getPeakCRDuration().computeEffective(1f), 1e-4f);
		assertEquals(1, ship.getListeners(Mimikko_karutariri_radiant_mainship_hullmod_listener.class).size());
		// IN marks the system as charging up, the state that drives the boost.
		ship.system.state = SystemState.IN;
		CombatFixture.run(3, 0.1f);
		// 0.2 s of charge-up doubles the stored multiplier; the next frame applies it and costs 250 × 0.1 × (2 - 1) hard flux
		assertEquals(2f, ship.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(0.5f, engine.getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(25f, ship.getFluxTracker().getHardFlux(), 1e-3f);
		// five more steps double 2 up to 64, which the cap holds at 50
		CombatFixture.run(10, 0.1f);
		assertEquals(50f, ship.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		// With the system idle and the ship overloaded, two frames bring ship time back to 1.
		ship.system.state = SystemState.IDLE;
		((standin.combat.FluxTrackerImpl) ship.getFluxTracker()).overloaded = true;
		CombatFixture.run(2, 0.1f);
		assertEquals(1f, ship.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
	}

	@Test
	void highMissionScoreRaisesTheStepAndLowersTheCost() {
		((SettingsImpl) Global.getSettings()).missionScores.put("atraya", 80f);
		ship.addHullMod("karutariri", mod).create();
		// Description parameter 2 shows the step as text.
		assertEquals("2.2", mod.getDescriptionParam(2, HullSize.CAPITAL_SHIP));
		ship.system.state = SystemState.IN;
		CombatFixture.run(3, 0.1f);
		assertEquals(2.2f, ship.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		// Hard flux is 200 × 0.1 s × (2.2 − 1) = 24.
		assertEquals(200f * 0.1f * 1.2f, ship.getFluxTracker().getHardFlux(), 1e-3f);
		// One frame after the ship becomes a hulk, the engine's time must be back to 1.
		ship.hulk = true;
		CombatFixture.run(1, 0.1f);
		assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-4f);
	}
}

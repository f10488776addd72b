/*
 * Tests the beacon hullmod, which adds a pulse plugin while the beacon is on screen and the engine
 * is not paused; after the beacon moves off screen no new pulses come, and the ones already shown
 * fade out.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_zero_beacon_hullmodTest {
	@Test
	void beaconPulsesWhileOnScreenAndPulsesFade() {
		CombatEngineImpl engine = CombatFixture.start();
		ShipImpl beacon = CombatFixture.ship(HullSize.FIGHTER, 0, 0f, 0f);
		beacon.addHullMod("zero_beacon", new Mimikko_zero_beacon_hullmod()).create().create();
		// The first 0.5 s frame adds one pulse; the paused second leaves the count at one.
		engine.advance(0.5f);
		engine.setPaused(true);
		engine.advance(1f); // paused: no pulse
		engine.setPaused(false);
		assertEquals(1, engine.getLayeredPlugins().size());
		beacon.getLocation().set(0f, 10000f);
		// Sixty steps of 0.1 s, 6 s off screen, let the pulse fade with none added.
		CombatFixture.run(60, 0.1f);
		assertEquals(0, engine.getLayeredPlugins().size());
	}
}

/*
 * Tests the aircraft hullmod's two visual effects, a hull glow and an engine glow. They are added
 * while the ship is on screen and fade out after it leaves the screen, the ship retreats, or, for
 * the engine glow, when the engine is disabled.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import standin.combat.CombatEngineImpl;
import standin.combat.EngineControllerImpl;
import standin.combat.ShipImpl;

class Mimikko_zero_aircraft_hullmodTest {
	CombatEngineImpl engine;
	ShipImpl zero;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		zero = CombatFixture.ship(HullSize.CAPITAL_SHIP, 0, 0f, 0f);
		zero.addHullMod("zero_aircraft", new Mimikko_zero_aircraft_hullmod()).create().create();
	}

	@Test
	void glowsAppearOnScreenAndFadeAway() {
		// A 0.5 s frame is enough for the first pair of glows to appear.
		engine.advance(0.5f);
		assertEquals(2, engine.getLayeredPlugins().size()); // hull glow and engine glow
		zero.getLocation().set(10000f, 0f); // off screen: no more glows
		// Sixty steps of 0.1 s are 6 s, long enough for the glows already shown to fade while no
		// new ones are added.
		CombatFixture.run(60, 0.1f);
		assertEquals(0, engine.getLayeredPlugins().size());
	}

	@Test
	void retreatEndsBothGlows() {
		engine.advance(0.5f);
		engine.removeEntity(zero); // retreated
		engine.advance(0.1f);
		assertEquals(0, engine.getLayeredPlugins().size());
	}

	@Test
	void disabledEngineGetsNoEngineGlow() {
		((EngineControllerImpl.Engine) zero.getEngineController().getShipEngines().get(0)).disabled = true;
		engine.advance(0.5f);
		assertEquals(1, engine.getLayeredPlugins().size());
	}
}

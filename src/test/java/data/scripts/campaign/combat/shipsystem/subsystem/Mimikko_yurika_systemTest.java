/*
 * Checks the yurika subsystem as MagicSubsystemsManager runs it under its AI. Each test gives a
 * cruiser some flux with dissipation multiplied to zero, advances the engine, and reads the
 * subsystem state, the remaining flux and the ship's damage-taken multipliers.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.magiclib.subsystems.MagicSubsystem.State;
import org.magiclib.subsystems.MagicSubsystemsManager;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_yurika_systemTest {
	CombatEngineImpl engine;
	ShipImpl ship;
	Mimikko_yurika_system system;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		ship = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
		// Zero dissipation keeps the ship's own venting out of the flux figures, so every drop
		// asserted below comes from the subsystem.
		ship.getMutableStats().getFluxDissipation().modifyMult("test", 0f);
		system = new Mimikko_yurika_system(ship);
		MagicSubsystemsManager.addSubsystemToShip(ship, system);
	}

	@Test
	void aiShedsFluxAndTakesHalfDamageWhileActive() {
		ship.getFluxTracker().increaseFlux(500f, true);
		engine.advance(1f);
		assertEquals(State.ACTIVE, system.getState());
		assertEquals(400f, ship.getFluxTracker().getCurrFlux(), 1e-3f); // 10% of 1000 max flux per second
		assertEquals(0.5f, ship.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4f);
		assertEquals(0.5f, ship.getMutableStats().getArmorDamageTakenMult().getModifiedValue(), 1e-4f);
		// Flux goes from 400 to 200, two more seconds of shedding at 100 per second. The active
		// phase ends within these three seconds, and the hull multiplier is back at 1.
		CombatFixture.run(3, 1f);
		assertEquals(State.COOLDOWN, system.getState());
		assertEquals(1f, ship.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4f);
		assertEquals(200f, ship.getFluxTracker().getCurrFlux(), 1e-3f);
	}

	@Test
	void aiLeavesItOffWithoutFlux() {
		// With 99 flux the AI keeps the subsystem READY, while the 500 in the other test triggers
		// it.
		ship.getFluxTracker().increaseFlux(99f, true);
		engine.advance(1f);
		assertEquals(State.READY, system.getState());
	}
}

/*
 * Tests the safe-override hullmod, which only does something when the captain's id is
 * Mimikko_yurika. For her it caps weapon range threshold at 450, zeroes flux dissipation, sets
 * time to 1.1, removes the shield, and adds a damage listener and one MagicLib subsystem. Damage
 * taken drains flux equal to the damage, half as much when the player flies the ship, and her hull
 * hits heal her by a share of the damage. Any other captain gets no stats and no listener, and the
 * mod reports itself not applicable.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.magiclib.subsystems.MagicSubsystemsManager;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_yurika_safeoverride.Mimikko_yurika_hullmod_listener;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_yurika_safeoverrideTest {
	CombatEngineImpl engine;
	ShipImpl ship, enemy;
	PersonAPI yurika;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		ship = CombatFixture.ship(HullSize.FRIGATE, 0, 0f, 0f);
		enemy = CombatFixture.ship(HullSize.FRIGATE, 1, 300f, 0f);
		// The captain is set here so that each test can change its id or skills before the mod is
		// installed.
		yurika = CombatFixture.captain(ship, "Mimikko_yurika");
	}

	@Test
	void yurikaTradesShieldAndVentsForDamageAbsorption() {
		ship.addHullMod("yurika_safeoverride", new Mimikko_yurika_safeoverride()).create().create();
		assertEquals(450f, ship.getMutableStats().getWeaponRangeThreshold().getModifiedValue(), 1e-4f);
		assertEquals(0f, ship.getMutableStats().getFluxDissipation().getModifiedValue(), 1e-4f);
		assertEquals(1.1f, ship.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertNull(ship.getShield());
		assertEquals(1, ship.getListeners(Mimikko_yurika_hullmod_listener.class).size());
		assertEquals(1, MagicSubsystemsManager.getSubsystemsForShipCopy(ship).size());
		// The ship starts with 500 hard flux so the drain has something to remove.
		ship.getFluxTracker().increaseFlux(500f, true);
		// a 200 hit drains 200 flux; her 200 hit on the enemy's hull heals her 10
		engine.applyDamage(enemy, ship, ship.getLocation(), 200f, DamageType.ENERGY, 0f, false, false, enemy);
		// Hitpoints are set to 500 after the incoming hit, so the heal is measured from a known
		// base: 5% of a 200 hull hit is 10, giving 510.
		ship.setHitpoints(500f);
		engine.applyDamage(ship, enemy, enemy.getLocation(), 200f, DamageType.ENERGY, 0f, false, false, ship);
		// The 200 energy hit drained 200 flux: 500 - 200 = 300.
		assertEquals(300f, ship.getFluxTracker().getCurrFlux(), 1e-3f);
		assertEquals(510f, ship.getHitpoints(), 1e-3f);
	}

	@Test
	void playerPilotingHalvesTheDrain() {
		ship.addHullMod("yurika_safeoverride", new Mimikko_yurika_safeoverride()).create();
		engine.setPlayerShip(ship);
		ship.getFluxTracker().increaseFlux(500f, true);
		engine.applyDamage(enemy, ship, ship.getLocation(), 200f, DamageType.ENERGY, 0f, false, false, enemy);
		// As the player ship the drain is halved: 200 damage removes 100 flux, leaving 400.
		assertEquals(400f, ship.getFluxTracker().getCurrFlux(), 1e-3f);
	}

	@Test
	void otherCaptainsGetNothing() {
		// Any other id makes the captain fail the check, so install applies nothing.
		yurika.setId("Mimikko_zero");
		Mimikko_yurika_safeoverride mod = new Mimikko_yurika_safeoverride();
		ship.addHullMod("yurika_safeoverride", mod).create();
		assertEquals(1f, ship.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertFalse(ship.hasListenerOfClass(Mimikko_yurika_hullmod_listener.class));
		assertFalse(mod.isApplicableToShip(ship));
		// With the id put back but no skill level set, the mod returns its skill refusal text
		// rather than null.
		yurika.setId("Mimikko_yurika");
		assertEquals("优莉卡 的技能等级不够！", mod.getUnapplicableReason(ship));
	}
}

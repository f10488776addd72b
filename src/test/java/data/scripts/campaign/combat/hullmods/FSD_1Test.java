/*
 * Tests the FSD_1 hull mod on a support frigate. It leaves one listener on the support ship, which
 * gives nearby allies timed buffs: hull repair, 5% more flux dissipation and 10% more energy and
 * ballistic range. A buffed cruiser then relays the buffs to an ally further out. Enemies get
 * nothing. When the support ship becomes a hulk, its listener and every buff and stat change end
 * within the run.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.FSD_1.FSD_1_aboveCAset_listener;
import data.scripts.campaign.combat.hullmods.FSD_1.FSD_1_listener;
import data.scripts.campaign.combat.hullmods.FSD_1.FSD_1_listener_effectset;
import standin.combat.ShipImpl;

class FSD_1Test {
	ShipImpl support, cruiser, farFrigate, enemy;

	@BeforeEach
	void setUp() {
		CombatFixture.start();
		support = CombatFixture.ship(HullSize.FRIGATE, 0, 0f, 0f);
		cruiser = CombatFixture.ship(HullSize.CRUISER, 0, 1000f, 0f);
		// beyond the support ship's reach (1150 from its edge), within the cruiser's relay reach (480)
		farFrigate = CombatFixture.ship(HullSize.FRIGATE, 0, 1600f, 0f);
		enemy = CombatFixture.ship(HullSize.DESTROYER, 1, 300f, 0f);
		// Setup runs twice, yet the support ship must end with one listener, so repeated setup may
		// not stack listeners.
		support.addHullMod("fsd_1", new FSD_1()).create().create();
		// Half of the cruiser's 1000 max hull, which leaves room for the repair checked later.
		cruiser.setHitpoints(500f);
	}

	@Test
	void alliesNearbyGetTimedBuffs() {
		assertEquals(1, support.getListeners(FSD_1_listener.class).size());
		// Eight frames of 0.125 s make one second of battle.
		CombatFixture.run(8, 0.125f);
		assertTrue(cruiser.hasListenerOfClass(FSD_1_listener_effectset.class));
		assertTrue(cruiser.hasListenerOfClass(FSD_1_aboveCAset_listener.class));
		assertFalse(enemy.hasListenerOfClass(FSD_1_listener_effectset.class));
		assertFalse(farFrigate.hasListenerOfClass(FSD_1_listener_effectset.class));
		// cruiser repairs 2 × max hull per second: 500 + 1000 × 2 × 0.125
		assertEquals(750f, cruiser.getHitpoints(), 1e-3f);
		// 100 base dissipation plus 5% gives 105; 1000 range plus 10% gives 1100 for both weapon
		// types.
		assertEquals(105f, cruiser.getMutableStats().getFluxDissipation().getModifiedValue(), 1e-3f);
		assertEquals(1100f, cruiser.getMutableStats().getEnergyWeaponRangeBonus().computeEffective(1000f), 1e-3f);
		assertEquals(1100f, cruiser.getMutableStats().getBallisticWeaponRangeBonus().computeEffective(1000f), 1e-3f);
		// A second second of battle is needed before the relay from the cruiser reaches the far
		// frigate.
		CombatFixture.run(8, 0.125f);
		// the cruiser relays the buff to the frigate beyond the support ship's reach
		assertTrue(farFrigate.hasListenerOfClass(FSD_1_listener_effectset.class));
	}

	@Test
	void buffsEndTwoSecondsAfterTheSupportShipDies() {
		CombatFixture.run(8, 0.125f);
		// Setting the hulk flag makes the support ship count as dead.
		support.hulk = true;
		// 40 frames of 0.125 s give 5 s, well past the two-second expiry.
		CombatFixture.run(40, 0.125f);
		assertFalse(support.hasListenerOfClass(FSD_1_listener.class));
		assertFalse(cruiser.hasListenerOfClass(FSD_1_listener_effectset.class));
		assertFalse(cruiser.hasListenerOfClass(FSD_1_aboveCAset_listener.class));
		// Dissipation and range must fall back to their base values of 100 and 1000.
		assertEquals(100f, cruiser.getMutableStats().getFluxDissipation().getModifiedValue(), 1e-3f);
		assertEquals(1000f, cruiser.getMutableStats().getEnergyWeaponRangeBonus().computeEffective(1000f), 1e-3f);
	}
}

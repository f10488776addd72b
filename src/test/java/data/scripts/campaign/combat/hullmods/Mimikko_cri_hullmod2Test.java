/*
 * Tests a phase hull mod whose upkeep cut grows with the number of its carriers in the same player
 * fleet. A ship outside any fleet keeps its upkeep. The mod applies only to phase hulls, and other
 * hulls get a reason text.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import standin.Game;
import standin.campaign.FleetMemberImpl;
import standin.combat.HullSpecImpl;
import standin.combat.ShipImpl;

class Mimikko_cri_hullmod2Test {
	static final String ID = "mimikko_cri_hullmod2";
	Mimikko_cri_hullmod2 mod = new Mimikko_cri_hullmod2();

	@BeforeEach
	void setUp() {
		Game.newGame();
	}

	@Test
	void upkeepFallsWithEachCarrierInTheFleet() {
		FleetDataAPI fleet = Global.getSector().getPlayerFleet().getFleetData();
		FleetMemberAPI first = fleet.addFleetMember("cri_phase_a");
		first.getVariant().addMod(ID);
		// The second carrier has the mod as a perma mod, so it counts more than a plain install.
		fleet.addFleetMember("cri_phase_b").getVariant().addPermaMod(ID, true);
		// A fleet member without the mod adds nothing to the count.
		fleet.addFleetMember("plain_c");
		// Four counts take the upkeep from 100 to 96, one point each.
		mod.applyEffectsBeforeShipCreation(HullSize.FRIGATE, first.getStats(), ID);
		// 1 for this ship, 3 for the s-mod carrier
		assertEquals(96f, first.getStats().getPhaseCloakUpkeepCostBonus().computeEffective(100f), 1e-3f);
	}

	@Test
	void shipOutsideAFleetKeepsItsUpkeep() {
		// A member built directly, never added to a fleet, has no carriers to count.
		FleetMemberImpl loose = new FleetMemberImpl("cri_phase_a");
		mod.applyEffectsBeforeShipCreation(HullSize.FRIGATE, loose.getStats(), ID);
		assertEquals(100f, loose.getStats().getPhaseCloakUpkeepCostBonus().computeEffective(100f), 1e-3f);
	}

	@Test
	void onlyPhaseHulls() {
		ShipImpl phase = new ShipImpl("phase_hull", HullSize.FRIGATE, 0);
		((HullSpecImpl) phase.getHullSpec()).phase = true;
		ShipImpl plain = new ShipImpl("plain_hull", HullSize.FRIGATE, 0);
		// A hull spec flagged as phase passes and has a null reason.
		assertTrue(mod.isApplicableToShip(phase));
		assertNull(mod.getUnapplicableReason(phase));
		assertFalse(mod.isApplicableToShip(plain));
		// A plain hull fails with this fixed reason text.
		assertEquals("只能安装在 相位舰 上", mod.getUnapplicableReason(plain));
	}
}

/*
 * Tests the tachi module hull mod. Creation cuts every weapon range to 1%, so 600 becomes 6, with
 * a range threshold of 1 and a 0.01 multiplier past it. After one combat frame, the module's fire
 * command is blocked.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;

import data.scripts.CombatFixture;
import standin.combat.ShipImpl;

class Mimikko_maya_kilitachi_tachi_hullmod_1Test {
	@BeforeEach
	void setUp() {
		CombatFixture.start();
	}

	@Test
	void moduleCannotFightAndRangesShrink() {
		ShipImpl module = CombatFixture.ship(HullSize.DESTROYER, 0, 0f, 0f);
		module.addHullMod("mimikko_tachi", new Mimikko_maya_kilitachi_tachi_hullmod_1()).create();
		MutableShipStatsAPI stats = module.getMutableStats();
		assertEquals(6f, stats.getBallisticWeaponRangeBonus().computeEffective(600f), 1e-3f);
		assertEquals(6f, stats.getEnergyWeaponRangeBonus().computeEffective(600f), 1e-3f);
		assertEquals(6f, stats.getMissileWeaponRangeBonus().computeEffective(600f), 1e-3f);
		assertEquals(1f, stats.getWeaponRangeThreshold().getModifiedValue(), 1e-3f);
		assertEquals(0.01f, stats.getWeaponRangeMultPastThreshold().getModifiedValue(), 1e-6f);
		// The fire block only shows up after a combat frame, not right after creation.
		CombatFixture.run(1, 0.1f);
		assertEquals(ShipCommand.FIRE, module.blockedCommand);
	}
}

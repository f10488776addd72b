/*
 * Checks that every listed rule command returns false when given a null dialog, even with
 * parameters that could add 5 metals. It also checks that no officer joins and no metals reach the
 * cargo.
 */
package data.scripts.rulecmd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import standin.Game;

class RuleCommandsWithoutDialogTest {
	@Test
	void everyCommandRefusesAndChangesNothing() {
		Game.newGame();
		BaseCommandPlugin[] commands = { new mmAddOfficer(), new mmAddPerson(), new mmAddShip(), new mmAddWeapon(),
				new mmAddmomotext(), new mmAddmomotext2(), new mmAddremoveitem(), new mmAddsalvageship(), new mmChangeclo(), new mmAddmission() };
		for (BaseCommandPlugin c : commands) {
			// The class simple name is the failure message, so a command that does not refuse is
			// named in the report.
			assertFalse(c.execute("r", null, Misc.tokenize("false 1 metals 5"), new HashMap<String, MemoryAPI>()), c.getClass().getSimpleName());
		}
		assertTrue(Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy().isEmpty());
		assertEquals(0f, Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("metals"));
	}
}

/*
 * Tests mmAddShip, which adds a ship variant to the player fleet and writes an announcement only
 * for variants it has a line for.
 */
package data.scripts.rulecmd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import standin.Game;
import standin.dialog.DialogImpl;

class mmAddShipTest {
	DialogImpl dialog;

	@BeforeEach
	void setUp() {
		Game.newGame();
		dialog = new DialogImpl(Global.getSector().getPlayerFleet());
	}

	/**
	 * Asserts the command succeeded and returns the fleet members; the fleet starts empty, so the
	 * new ship is at index 0.
	 */
	List<FleetMemberAPI> run(String ship) {
		assertTrue(new mmAddShip().execute("r", dialog, Misc.tokenize(ship), new HashMap<String, MemoryAPI>()));
		return Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();
	}

	@Test
	void listedShipJoinsWithItsLine() {
		assertEquals("paragon_nonona", run("paragon_nonona").get(0).getVariant().getHullVariantId());
		assertEquals("诺诺纳的座舰加入了你的舰队。", dialog.getTextPanel().getParagraphs().get(0).getText());
	}

	@Test
	void unlistedShipJoinsSilently() {
		// A variant without a line still joins, but no paragraph is written.
		assertEquals(1, run("hammerhead_Balanced").size());
		assertTrue(dialog.getTextPanel().getParagraphs().isEmpty());
	}
}

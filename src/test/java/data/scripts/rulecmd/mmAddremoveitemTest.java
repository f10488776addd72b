/*
 * Tests mmAddremoveitem, whose parameters are a check-only flag, an item kind number, an id and a
 * signed amount. With the flag true it only reports whether the player holds enough. With the flag
 * false a positive amount adds, a negative one removes, and a gain or loss line is written. Kinds
 * used here are 1 commodity, 2 special item, 3 weapon, 4 fighter wing and 5 credits.
 */
package data.scripts.rulecmd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import standin.Game;
import standin.dialog.DialogImpl;

class mmAddremoveitemTest {
	DialogImpl dialog;
	CargoAPI cargo;

	@BeforeEach
	void setUp() {
		Game.newGame();
		dialog = new DialogImpl(Global.getSector().getPlayerFleet());
		cargo = Global.getSector().getPlayerFleet().getCargo();
	}

	boolean run(String params) {
		return new mmAddremoveitem().execute("r", dialog, Misc.tokenize(params), new HashMap<String, MemoryAPI>());
	}

	@Test
	void commodityAddedThenTakenWithLines() {
		run("false 1 metals 30");
		// Adding 30 and then -10 leaves 20.
		run("false 1 metals -10");
		assertEquals(20f, cargo.getCommodityQuantity("metals"));
		assertTrue(dialog.getTextPanel().getParagraphs().get(0).getText().startsWith("你获得了"));
		assertTrue(dialog.getTextPanel().getParagraphs().get(1).getText().startsWith("你失去了"));
		// The loss line highlights the commodity's display name and the amount without its sign.
		assertArrayEquals(new String[] { "金属", "10" }, dialog.getTextPanel().getParagraphs().get(1).getHighlights());
	}

	@Test
	void affordChecksOfCommodityAndCredits() {
		cargo.addCommodity("metals", 10f);
		cargo.getCredits().set(100f);
		assertTrue(run("true 1 metals 10"));
		// Holding 10 metals, a check for 10 passes and one for 11 fails.
		assertFalse(run("true 1 metals 11"));
		// Credits must exceed the amount: with 100 held, 99 passes but 100 fails.
		assertFalse(run("true 5 credits 100"));
		assertTrue(run("true 5 credits 99"));
		// The checks leave cargo and credits unchanged.
		assertEquals(10f, cargo.getCommodityQuantity("metals"));
		assertEquals(100f, cargo.getCredits().get());
	}

	@Test
	void affordChecksOfWeaponAndWingChangeNothing() {
		cargo.addWeapons("lightmg", 2);
		assertTrue(run("true 3 lightmg 2"));
		// No wing is held, so its check fails; neither check writes a line.
		assertFalse(run("true 4 wasp_wing 1"));
		assertEquals(2, cargo.getNumWeapons("lightmg"));
		assertEquals(0f, cargo.getQuantity(CargoAPI.CargoItemType.FIGHTER_CHIP, "wasp_wing"));
		assertTrue(dialog.getTextPanel().getParagraphs().isEmpty());
	}

	@Test
	void creditsPaid() {
		cargo.getCredits().set(1000f);
		// Paying 300 from 1000 leaves 700, and only the amount is highlighted.
		assertTrue(run("false 5 credits -300"));
		assertEquals(700f, cargo.getCredits().get());
		assertArrayEquals(new String[] { "300" }, dialog.getTextPanel().getParagraphs().get(0).getHighlights());
	}

	@Test
	void takingMoreSpecialItemsThanHeldDoesNothing() {
		SpecialItemData item = new SpecialItemData("Mimikko_zero_specialitem1", null);
		cargo.addSpecial(item, 1f);
		// Removing 2 when 1 is held returns false, keeps the item and writes nothing.
		assertFalse(run("false 2 Mimikko_zero_specialitem1 -2"));
		assertEquals(1f, cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL, item));
		assertTrue(dialog.getTextPanel().getParagraphs().isEmpty());
	}
}

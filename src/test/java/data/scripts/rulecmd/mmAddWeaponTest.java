/*
 * Tests mmAddWeapon with a count of 2 on one weapon id. The weapons go into player cargo, and one
 * blueprint item each is added for that weapon and for a second weapon not named in the
 * parameters. The dialog reports the gain.
 */
package data.scripts.rulecmd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import standin.Game;
import standin.dialog.DialogImpl;

class mmAddWeaponTest {
	@Test
	void weaponsAndBothBlueprintsOfThePointer() {
		Game.newGame();
		DialogImpl dialog = new DialogImpl(Global.getSector().getPlayerFleet());
		String w = "mimikko_miruku_pointer";
		assertTrue(new mmAddWeapon().execute("r", dialog, Misc.tokenize(w + " 2"), new HashMap<String, MemoryAPI>()));
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		assertEquals(2f, cargo.getQuantity(CargoAPI.CargoItemType.WEAPONS, w));
		assertEquals(1f, cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData("mm_weapon_bp", w)));
		// The second blueprint arrives though only one weapon id was given.
		assertEquals(1f, cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData("mm_weapon_bp", "mimikko_miruku_pdlaser")));
		String name = Global.getSettings().getWeaponSpec(w).getWeaponName();
		assertEquals("获得了 " + name + " 2 个", dialog.getTextPanel().getParagraphs().get(0).getText());
		// The weapon name and the count are the two highlights of the first line.
		assertArrayEquals(new String[] { name, "2" }, dialog.getTextPanel().getParagraphs().get(0).getHighlights());
		assertEquals(3, dialog.getTextPanel().getParagraphs().size());
	}
}

/*
 * Tests mmChangeclo, whose parameters are a person id and a clothes name, given literally or as a
 * memory variable. The command sets that person's portrait to the character icon of that name. The
 * person may be the admin of the dialog planet's market, a fleet officer or a ship's captain. When
 * the clothes variable is unset, the command returns false and changes nothing.
 */
package data.scripts.rulecmd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.Misc;

import standin.Game;
import standin.campaign.MemoryImpl;
import standin.dialog.DialogImpl;
import standin.econ.MarketImpl;
import standin.econ.PlanetImpl;

class mmChangecloTest {
	MarketImpl market;
	DialogImpl dialog;
	Map<String, MemoryAPI> mem = new HashMap<String, MemoryAPI>();

	@BeforeEach
	void setUp() {
		Game.newGame();
		market = new MarketImpl("m", "新港", 5, "player");
		PlanetImpl planet = new PlanetImpl("p", "新港", null);
		planet.setMarket(market);
		dialog = new DialogImpl(planet);
		// An empty local memory lets the command look up $clo, which only some tests set.
		mem.put("local", new MemoryImpl());
	}

	PersonAPI person(String id) {
		PersonAPI p = Global.getFactory().createPerson();
		p.setId(id);
		// Every test person starts with the same portrait, so a change is visible.
		p.setPortraitSprite("old.png");
		return p;
	}

	@Test
	void adminOfTheMarketChangesFirst() {
		market.setAdmin(person("Mimikko_rury"));
		assertTrue(new mmChangeclo().execute("r", dialog, Misc.tokenize("Mimikko_rury Mimikko_rury"), mem));
		// The new portrait path is built from the clothes name under the character icon folder.
		assertEquals("graphics/icon/characters/Mimikko_rury.png", market.getAdmin().getPortraitSprite());
	}

	@Test
	void officerInTheFleetChanges() {
		market.setAdmin(person("someone"));
		PersonAPI zero = person("Mimikko_zero");
		Global.getSector().getPlayerFleet().getFleetData().addOfficer(zero);
		mem.get("local").set("$clo", "Mimikko_zero");
		assertTrue(new mmChangeclo().execute("r", dialog, Misc.tokenize("Mimikko_zero $clo"), mem));
		assertEquals("graphics/icon/characters/Mimikko_zero.png", zero.getPortraitSprite());
	}

	@Test
	void captainChangesInAFleetWithoutOfficers() {
		market.setAdmin(person("someone"));
		PersonAPI zero = person("Mimikko_zero");
		// The fleet has no officers, so the person can be found only as this ship's captain.
		Global.getSector().getPlayerFleet().getFleetData().addFleetMember("ship").setCaptain(zero);
		assertTrue(new mmChangeclo().execute("r", dialog, Misc.tokenize("Mimikko_zero Mimikko_zero"), mem));
		assertEquals("graphics/icon/characters/Mimikko_zero.png", zero.getPortraitSprite());
	}

	@Test
	void unsetClothesVariableFails() {
		PersonAPI zero = person("Mimikko_zero");
		Global.getSector().getPlayerFleet().getFleetData().addOfficer(zero);
		// $clo is not set in local memory, so the command returns false and the portrait stays as
		// it was.
		assertFalse(new mmChangeclo().execute("r", dialog, Misc.tokenize("Mimikko_zero $clo"), mem));
		assertEquals("old.png", zero.getPortraitSprite());
	}
}

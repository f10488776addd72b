/*
 * Tests mmAddPerson, which places a named contact at the market of the dialog's planet. setUp
 * builds a size 5 market, attaches it to a planet and opens the dialog on that planet. run
 * executes the command, asserts success and returns the first entry of the market's directory.
 * Each person gets a faction, an important-people record and a dialog line.
 */
package data.scripts.rulecmd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.Misc;

import standin.Game;
import standin.dialog.DialogImpl;
import standin.econ.MarketImpl;
import standin.econ.PlanetImpl;

class mmAddPersonTest {
	MarketImpl market;
	DialogImpl dialog;

	@BeforeEach
	void setUp() {
		Game.newGame();
		// The market's faction is neither player nor independent, so the faction each person ends
		// up with comes from the command.
		market = new MarketImpl("m", "新港", 5, "hegemony");
		PlanetImpl planet = new PlanetImpl("p", "新港", null);
		planet.setMarket(market);
		dialog = new DialogImpl(planet);
	}

	PersonAPI run(String who) {
		assertTrue(new mmAddPerson().execute("r", dialog, Misc.tokenize(who), new HashMap<String, MemoryAPI>()));
		return market.directory.get(0);
	}

	@Test
	void momonaIsListedAtTheMarket() {
		PersonAPI p = run("momona");
		ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
		assertEquals("momona", p.getId());
		assertEquals("player", p.getFactionId());
		assertSame(p, market.people.get(0));
		// Important people records this market as the person's location.
		assertSame(market, ip.getData(p).getLocation().getMarket());
		// The person is checked out as permanent staff.
		assertTrue(ip.isCheckedOut(p, "permanent_staff"));
		assertEquals("梦梦奈已在通讯录中，去找她聊聊吧。", dialog.getTextPanel().getParagraphs().get(0).getText());
	}

	@Test
	void testerIsAnIndependent() {
		PersonAPI p = run("tester");
		assertEquals("Esther Heath", p.getNameString());
		assertEquals("independent", p.getFactionId());
		assertSame(p, Global.getSector().getImportantPeople().getPerson("tester"));
		assertEquals("去访问一下实验员吧", dialog.getTextPanel().getParagraphs().get(0).getText());
	}
}

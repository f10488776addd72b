/*
 * Tests the two portrait-line commands against the momotxt section of the mod's strings.json.
 * mmAddmomotext takes a portrait and a state, either of which may be a memory variable, and writes
 * one line from that portrait's entries. mmAddmomotext2 takes only a portrait. For an unknown
 * portrait the first writes an empty line and the second a fallback line, and both still return
 * true.
 */
package data.scripts.rulecmd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.CombatFixture;
import standin.dialog.DialogImpl;

class mmAddmomotextTest {
	DialogImpl dialog;
	Map<String, MemoryAPI> mem = new HashMap<String, MemoryAPI>();

	@BeforeEach
	void setUp() {
		dialog = CombatFixture.dialog(mem);
	}

	/** The portrait's lines as strings.json "momotxt" keeps them. */
	static String lines(String portrait) throws Exception {
		// The portrait's object is turned back into text so each test can parse it as a map of its
		// lines.
		return Global.getSettings().getMergedJSONForMod("data/strings/strings.json", "Mimikko").getJSONObject("momotxt")
				.getJSONObject(portrait).toString();
	}

	@Test
	void portraitAndStateFromMemoryPickALineOfThatPortrait() throws Exception {
		mem.get("local").set("$portrait", "kurumi");
		mem.get("local").set("$state", 1);
		// Both parameters are memory variables, resolved from local memory before the line is
		// chosen.
		assertTrue(new mmAddmomotext().execute("r", dialog, Misc.tokenize("$portrait $state"), mem));
		String line = dialog.getTextPanel().getParagraphs().get(0).getText();
		assertFalse(line.isEmpty());
		// The written line must be one of the portrait's values; which one is not fixed.
		assertTrue(new JSONObject(lines("kurumi")).toMap().containsValue(line));
	}

	@Test
	void unknownPortraitWritesAnEmptyLine() {
		assertTrue(new mmAddmomotext().execute("r", dialog, Misc.tokenize("mint 0"), mem));
		// An unknown portrait still succeeds but writes an empty paragraph.
		assertEquals("", dialog.getTextPanel().getParagraphs().get(0).getText());
	}

	@Test
	void momotext2_textFromStringsJson() throws Exception {
		assertTrue(new mmAddmomotext2().execute("r", dialog, Misc.tokenize("zero"), mem));
		assertTrue(new JSONObject(lines("zero")).toMap().containsValue(dialog.getTextPanel().getParagraphs().get(0).getText()));
	}

	@Test
	void momotext2_unknownPortraitShowsTheFallback() {
		assertTrue(new mmAddmomotext2().execute("r", dialog, Misc.tokenize("mint"), mem));
		assertEquals("找不到数据", dialog.getTextPanel().getParagraphs().get(0).getText());
	}
}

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

import standin.Game;
import standin.dialog.DialogImpl;

class mmAddmomotext2Test {
	DialogImpl dialog;
	Map<String, MemoryAPI> mem = new HashMap<String, MemoryAPI>();

	@BeforeEach
	void setUp() {
		Game.newGame();
		dialog = new DialogImpl(Global.getSector().getPlayerFleet());
	}

	@Test
	void textFromStringsJson() throws Exception {
		assertTrue(new mmAddmomotext2().execute("r", dialog, Misc.tokenize("zero"), mem));
		assertTrue(new JSONObject(mmAddmomotextTest.lines("zero")).toMap().containsValue(dialog.getTextPanel().getParagraphs().get(0).getText()));
	}

	@Test
	void textOfUnknownPortraitFails() {
		assertThrows(RuntimeException.class, () -> new mmAddmomotext2().execute("r", dialog, Misc.tokenize("mint"), mem));
		assertTrue(dialog.getTextPanel().getParagraphs().isEmpty());
	}
}

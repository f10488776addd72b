/*
 * Runs the mod plugin against a freshly started game and checks what it leaves in the sector. A
 * new game followed by a load must seed the sector memory's data map with one false flag, register
 * the AI core officer plugin and add two scripts. A later load must not add any of these again. A
 * load that finds a saved map keeps that same map object and only fills in a missing flag. The
 * launcher case runs the whole startup and searches its console output.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;

import data.scripts.campaign.plugins.camp.Mimikko_aicorepluginImpl;
import data.scripts.campaign.plugins.camp.Mimikko_aiofficerplugin;
import data.scripts.campaign.plugins.camp.Mimikko_nemuri_tradelistener;
import standin.Game;
import standin.Launcher;
import standin.campaign.SectorImpl;

class Mimikko_modpluginTest {
	SectorImpl sector;
	Mimikko_modplugin plugin = new Mimikko_modplugin();

	@BeforeEach
	void setUp() {
		Game.newGame();
		sector = (SectorImpl) Global.getSector();
	}

	@Test
	void newGameSeedsRegistersAndStartsScriptsOnce() {
		plugin.onNewGame();
		plugin.onGameLoad(true);
		HashMap<String, Object> expected = new HashMap<String, Object>();
		expected.put("zero_specialitem1", false);
		assertEquals(expected, sector.getMemory().get("$mimikko_datamap"));
		assertInstanceOf(Mimikko_aicorepluginImpl.class, sector.getPluginPicker().pickAICoreOfficerPlugin("mimikko_mint_core"));
		assertTrue(sector.hasScript(Mimikko_aiofficerplugin.class) && sector.hasScript(Mimikko_nemuri_tradelistener.class));

		// After a reload, the second load must leave exactly one plugin and the same two scripts,
		// so onGameLoad may not register duplicates.
		sector.reload();
		plugin.onGameLoad(false);
		assertEquals(1, sector.getAllPlugins().size());
		assertEquals(2, sector.getScripts().size());
	}

	@Test
	void loadKeepsASavedMapAndAddsOnlyTheMissingFlag() {
		HashMap<String, Object> saved = new HashMap<String, Object>();
		saved.put("zero_specialitem1", true);
		// A saved map whose flag is already true must survive the load untouched.
		sector.getMemory().set("$mimikko_datamap", saved);
		plugin.onGameLoad(false);
		assertSame(saved, sector.getMemory().get("$mimikko_datamap"));
		assertEquals(true, saved.get("zero_specialitem1"));

		// Clearing the same map object drops the flag; the next load must put it back as false
		// into that map rather than replace it.
		saved.clear();
		plugin.onGameLoad(false);
		assertEquals(false, saved.get("zero_specialitem1"));
	}

	@Test
	void launcherStartsTheModNamedInModInfo() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is swapped for a UTF-8 buffer so the launcher's printed lines can be
		// searched; the finally block restores it even if main throws.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			// The launcher is pointed at the working directory; its output must name the plugin
			// class and print the seeded map.
			Launcher.main(new String[] { "." });
		} finally {
			System.setOut(out);
		}
		String s = buf.toString("UTF-8");
		assertTrue(s.contains("Mod plugin: data.scripts.Mimikko_modplugin"), s);
		assertTrue(s.contains("$mimikko_datamap = {zero_specialitem1=false}"), s);
	}
}

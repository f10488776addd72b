/*
 * Tests the Mimikko_zero_specialitem1 special item in a new game. Right-clicking it stores a flag
 * under $mimikko_datamap in sector memory, unlocks a hull mod and posts a message, and its tooltip
 * lists the spec and the bonus. The map exists only after Mimikko_modplugin.onGameLoad has seeded
 * it. So the second test, which skips that call, finds no map, though the hull mod is still
 * unlocked.
 */
package data.scripts.campaign.items;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SpecialItemData;

import data.scripts.Mimikko_modplugin;
import standin.Game;
import standin.campaign.SectorImpl;
import standin.ui.TooltipImpl;

class Mimikko_zero_specialitem1Test {
	SectorImpl sector;
	Mimikko_zero_specialitem1 item = new Mimikko_zero_specialitem1();

	@BeforeEach
	void setUp() {
		Game.newGame();
		sector = (SectorImpl) Global.getSector();
		// init ties the item to its own spec id before each test, so the tooltip and right-click
		// action read that spec.
		item.init(new SpecialItemData(Mimikko_zero_specialitem1.id, null));
	}

	@Test
	void rightClickSetsTheFlagUnlocksTheHullModAndTellsThePlayer() {
		new Mimikko_modplugin().onGameLoad(true);
		// The item has a right-click action and is consumed by it.
		assertTrue(item.hasRightClickAction() && item.shouldRemoveOnRightClickAction());
		item.performRightClickAction();
		assertEquals(true, ((HashMap<?, ?>) sector.getMemory().get("$mimikko_datamap")).get("zero_specialitem1"));
		assertTrue(sector.getCharacterData().getHullMods().contains("mimikko_zero_aircraft_hullmod0_1"));
		List<String> messages = sector.getCampaignUIImpl().messages;
		// The unlock notice is the last message posted.
		assertEquals("解锁船插: 电容甲板修复（稀有金属）", messages.get(messages.size() - 1));
	}

	@Test
	void withoutTheSeededMapNothingIsStoredButTheHullModIsUnlocked() {
		item.performRightClickAction();
		assertNull(sector.getMemory().get("$mimikko_datamap"));
		assertTrue(sector.getCharacterData().getHullMods().contains("mimikko_zero_aircraft_hullmod0_1"));
	}

	@Test
	void tooltipShowsTheSpecAndTheBonus() {
		TooltipImpl t = new TooltipImpl();
		item.createTooltip(t, false, null, null);
		String s = t.getText();
		assertTrue(s.startsWith("星之眷维修协议\n设计类型: 兽耳助手\n记录了星之眷-级电容甲板"), s);
		// Checks that the 10% bonus, the highlighted commodity name and the number 50000 all
		// appear.
		assertTrue(s.contains("}10%}维修速度加成") && s.contains("}稀有金属}") && s.contains("50000"), s);
	}
}

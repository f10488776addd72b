/*
 * Tests two supply missions of one companion, started with mmAddmission params "false n" and
 * handed in with "true n". setUp puts a shared data map in sector memory under $mimikko_datamap,
 * adds the companion as an officer with relation 0.1 and keeps the player cargo. On a sector
 * advance the mission posts a can-finish flag into that map. The hand-in then takes the goods,
 * raises the relation once to 0.12 and ends the mission.
 */
package data.scripts.campaign.plugins.missionplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.rulecmd.mmAddmission;
import standin.Game;
import standin.campaign.SectorImpl;
import standin.dialog.DialogImpl;
import standin.ui.TooltipImpl;

class Mimikko_nonona_MissionpluginTest {
	SectorImpl sector;
	PersonAPI nonona;
	CargoAPI cargo;
	HashMap<String, Object> data = new HashMap<String, Object>();

	@BeforeEach
	void setUp() {
		Game.newGame();
		sector = (SectorImpl) Global.getSector();
		sector.getMemory().set("$mimikko_datamap", data);
		nonona = Global.getFactory().createPerson();
		nonona.setId("Mimikko_nonona");
		nonona.getRelToPlayer().setRel(0.1f);
		sector.getPlayerFleet().getFleetData().addOfficer(nonona);
		cargo = sector.getPlayerFleet().getCargo();
	}

	/**
	 * Runs mmAddmission with a dialog that has no interaction target and with empty memory,
	 * returning the command's result.
	 */
	boolean run(String params) {
		return new mmAddmission().execute("r", new DialogImpl(null), Misc.tokenize(params), new HashMap<String, MemoryAPI>());
	}

	/**
	 * Returns the first sector script of the given class, or null if none is registered.
	 */
	BaseIntelPlugin given(Class<?> c) {
		for (Object s : sector.getScripts()) if (c.isInstance(s)) return (BaseIntelPlugin) s;
		return null;
	}

	/**
	 * The relation is read again after a third advance to show the reward is paid only once.
	 */
	void handIn(String n, BaseIntelPlugin mission) {
		sector.advance(0.1f);
		assertEquals(Boolean.TRUE, data.get("Mimikko_nonona_mission" + n + "_canfinish"));
		assertTrue(run("true " + n));
		sector.advance(0.1f);
		assertEquals(0.12f, nonona.getRelToPlayer().getRel(), 1e-6f);
		// Two food were held, so one food remains after the hand-in.
		assertEquals(1f, cargo.getCommodityQuantity("food"));
		assertTrue(mission.isEnding());
		sector.advance(0.1f);
		assertEquals(0.12f, nonona.getRelToPlayer().getRel(), 1e-6f);
	}

	@Test
	void mission2TakesMetalsRareMetalsVolatilesAndFood() {
		assertTrue(run("false 2"));
		BaseIntelPlugin mission = given(Mimikko_nonona_Missionplugin2.class);
		assertTrue(Global.getSector().getIntelManager().hasIntel(mission));
		for (String c : new String[] { "metals", "rare_metals", "volatiles" }) cargo.addCommodity(c, 60f);
		cargo.addCommodity("food", 2f);
		handIn("2", mission);
		// 60 metals and 60 volatiles with 10 of each left means 50 of each were taken.
		assertEquals(10f, cargo.getCommodityQuantity("metals"));
		assertEquals(10f, cargo.getCommodityQuantity("volatiles"));
	}

	@Test
	void mission3TakesDrugsOrganicsFuelAndFood() {
		assertTrue(run("false 3"));
		BaseIntelPlugin mission = given(Mimikko_nonona_Missionplugin3.class);
		for (String c : new String[] { "drugs", "organics", "fuel" }) cargo.addCommodity(c, 50f);
		cargo.addCommodity("food", 2f);
		handIn("3", mission);
		// Fuel and drugs held at exactly 50 are taken down to zero.
		assertEquals(0f, cargo.getFuel());
		assertEquals(0f, cargo.getCommodityQuantity("drugs"));
		TooltipImpl t = new TooltipImpl();
		mission.createSmallDescription(t, 300f, 300f);
		// The finished mission's description shows the +2 relation reward, matching the rise from
		// 0.10 to 0.12.
		assertTrue(t.getText().contains("好感度}+2}"), t.getText());
	}

	@Test
	void handInIsRefusedWhileAGoodIsShort() {
		run("false 3");
		for (String c : new String[] { "drugs", "organics", "food" }) cargo.addCommodity(c, 50f);
		// Fuel is one short of the 50 needed, so the hand-in is refused.
		cargo.addCommodity("fuel", 49f);
		sector.advance(0.1f);
		assertFalse(run("true 3"));
		// No finish flag is written, and after another advance no fuel has been taken and the
		// mission keeps running.
		assertNull(data.get("Mimikko_nonona_mission3_finish"));
		sector.advance(0.1f);
		assertEquals(49f, cargo.getFuel());
		assertFalse(given(Mimikko_nonona_Missionplugin3.class).isEnding());
	}
}

/*
 * Tests the companion intel that tracks an officer's level and relation. When mmAddOfficer adds a
 * companion, the intel is registered both as a sector script and with the intel manager. Each
 * sector advance refreshes it and posts a campaign message when the tracked values change. Both
 * registrations go away once the officer leaves the fleet. An intel made for someone not yet in
 * the fleet shows a waiting line until she joins.
 */
package data.scripts.campaign.plugins.officerplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin.ListInfoMode;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.rulecmd.mmAddOfficer;
import standin.Game;
import standin.campaign.SectorImpl;
import standin.dialog.DialogImpl;
import standin.ui.TooltipImpl;

class Mimikko_interactionpluginTest {
	SectorImpl sector;

	@BeforeEach
	void setUp() {
		Game.newGame();
		sector = (SectorImpl) Global.getSector();
	}

	@Test
	void intelOfANewCompanionKeepsCurrentAndEndsWhenSheLeaves() {
		new mmAddOfficer().execute("r", new DialogImpl(sector.getPlayerFleet()), Misc.tokenize("yurika"), new HashMap<String, MemoryAPI>());
		Mimikko_interactionplugin intel = (Mimikko_interactionplugin) sector.getIntelManager().getIntel(Mimikko_interactionplugin.class).get(0);
		PersonAPI yurika = Mimikko_tools.getPersonWithID("Mimikko_yurika", sector);
		sector.advance(1f);
		List<String> messages = sector.getCampaignUIImpl().messages;
		// Messages are counted after a first advance, so only the level and relation change below
		// is measured.
		int before = messages.size();
		yurika.getStats().setLevel(3);
		yurika.getRelToPlayer().setRel(0.25f);
		sector.advance(1f);
		assertEquals(before + 1, messages.size());
		// Exactly one message, the companion's first name, follows the change.
		assertEquals("尤莉卡", messages.get(before));
		TooltipImpl desc = new TooltipImpl();
		intel.createSmallDescription(desc, 300f, 400f);
		// Relation 0.25 appears as 25 in the description, after level 3.
		assertTrue(desc.getText().contains("等级：3\n好感度：25"), desc.getText());
		sector.getPlayerFleet().getFleetData().removeOfficer(yurika);
		sector.advance(1f);
		assertFalse(sector.getIntelManager().hasIntel(intel));
		// Leaving the fleet removes the intel and its sector script on the next advance.
		assertFalse(sector.hasScript(Mimikko_interactionplugin.class));
	}

	@Test
	void waitsForACompanionWhoJoinsLater() {
		PersonAPI cri = Global.getFactory().createPerson();
		cri.setId("Mimikko_cri");
		cri.getName().setFirst("克莉");
		Mimikko_interactionplugin intel = new Mimikko_interactionplugin(cri);
		sector.addScript(intel);
		sector.getIntelManager().addIntel(intel);
		sector.advance(1f);
		TooltipImpl list = new TooltipImpl();
		intel.createIntelInfo(list, ListInfoMode.INTEL);
		// Before she joins, the list entry is her name followed by a waiting line.
		assertEquals("克莉\n等待克莉加入舰队\n", list.getText());
		sector.getPlayerFleet().getFleetData().addOfficer(cri);
		sector.advance(1f);
		list = new TooltipImpl();
		intel.createIntelInfo(list, ListInfoMode.INTEL);
		// After joining, the entry shows her level and the intel stays registered.
		assertTrue(list.getText().contains("等级 1"), list.getText());
		assertTrue(sector.getIntelManager().hasIntel(intel));
	}
}

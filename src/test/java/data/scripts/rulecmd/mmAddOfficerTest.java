/*
 * Tests mmAddOfficer, which turns a short name token into a companion for the player. An officer
 * joins the fleet with an id, name, level and elite-skill limits, an auto-points memory value, a
 * hull mod known to the player faction, a companion intel and a dialog line. An administrator
 * instead joins the admin list and gives the player a skill. The token may be a memory variable,
 * and an unknown name returns true without any change.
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

import data.scripts.CombatFixture;
import data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin;
import standin.Game;
import standin.campaign.SettingsImpl;
import standin.dialog.DialogImpl;

class mmAddOfficerTest {
	DialogImpl dialog;
	Map<String, MemoryAPI> mem = new HashMap<String, MemoryAPI>();

	@BeforeEach
	void setUp() {
		// The fixture fills mem with memory maps, including the "local" one the variable test
		// writes to.
		dialog = CombatFixture.dialog(mem);
	}

	/**
	 * First officer of the player fleet; throws an index error if nobody joined.
	 */
	PersonAPI officer() {
		return Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy().get(0).getPerson();
	}

	@Test
	void officerJoinsWithLimitsHullModIntelAndTip() {
		assertTrue(new mmAddOfficer().execute("r", dialog, Misc.tokenize("zero"), mem));
		PersonAPI p = officer();
		assertEquals("Mimikko_zero", p.getId());
		assertEquals("零", p.getName().getFirst());
		// Level and elite limits are flat bonuses on dynamic-stat modifiers, read straight off the
		// modifier.
		assertEquals(-4f, p.getStats().getDynamic().getMod("officer_max_level_mod").getFlatBonus());
		assertEquals(10f, p.getStats().getDynamic().getMod("officer_max_elite_skills_mod").getFlatBonus());
		assertEquals(10f, p.getMemoryWithoutUpdate().get("$autoPointsValue"));
		assertTrue(Global.getSector().getPlayerFaction().knowsHullMod("mimikko_officerinaiship_hullmod_zero"));
		// Exactly one intel is registered, and the same plugin also runs as a sector script.
		assertEquals(1, Global.getSector().getIntelManager().getIntel(Mimikko_interactionplugin.class).size());
		assertTrue(Global.getSector().hasScript(Mimikko_interactionplugin.class));
		assertEquals("零作为军官加入了你的舰队。", dialog.getTextPanel().getParagraphs().get(0).getText());
	}

	@Test
	void administratorFromMemoryVariableGrantsPlayerSkillFirst() {
		// $who is set in local memory, so the command must resolve the variable before looking the
		// name up.
		mem.get("local").set("$who", "maya");
		new mmAddOfficer().execute("r", dialog, Misc.tokenize("$who"), mem);
		assertTrue(Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy().isEmpty());
		PersonAPI adm = Global.getSector().getCharacterData().getAdmins().get(0);
		assertEquals("玛雅", adm.getName().getFirst());
		assertEquals(1, adm.getMemoryWithoutUpdate().get("$ome_adminTier"));
		assertEquals(1f, adm.getStats().getSkillLevel("industrial_planning"));
		// The player gains a skill alongside the new admin; the dialog then has two paragraphs,
		// the last announcing her.
		assertEquals(1f, Global.getSector().getPlayerPerson().getStats().getSkillLevel("Mimikko_addadmin2"));
		assertEquals(2, dialog.getTextPanel().getParagraphs().size());
		assertTrue(dialog.getTextPanel().getText().endsWith("玛雅成为了你的行政官。\n"));
		// A second administrator lands at index 1 with her own skill.
		new mmAddOfficer().execute("r", dialog, Misc.tokenize("rury"), mem);
		assertEquals(1f, Global.getSector().getCharacterData().getAdmins().get(1).getStats().getSkillLevel("Mimikko_rury_2"));
	}

	@Test
	void elitesOfNononaDependOnGameVersion() {
		new mmAddOfficer().execute("r", dialog, Misc.tokenize("nonona"), mem);
		assertEquals(-1f, officer().getStats().getDynamic().getMod("officer_max_elite_skills_mod").getFlatBonus());
		Game.newGame();
		((SettingsImpl) Global.getSettings()).versionString = "0.98a";
		new mmAddOfficer().execute("r", dialog, Misc.tokenize("nonona"), mem);
		assertEquals(-2f, officer().getStats().getDynamic().getMod("officer_max_elite_skills_mod").getFlatBonus());
	}

	@Test
	void simengComesTrainedWithoutCompanionIntel() {
		new mmAddOfficer().execute("r", dialog, Misc.tokenize("simeng"), mem);
		PersonAPI p = officer();
		// This officer arrives trained to level 2 with her skill and, unlike the others, without a
		// companion intel.
		assertEquals(2, p.getStats().getLevel());
		assertEquals(1f, p.getStats().getSkillLevel("Mimikko_simeng"));
		assertTrue(Global.getSector().getIntelManager().getIntel(Mimikko_interactionplugin.class).isEmpty());
	}

	@Test
	void unknownNameAddsNobodyYetSucceeds() {
		// An unknown name returns true but adds no officer and writes nothing.
		assertTrue(new mmAddOfficer().execute("r", dialog, Misc.tokenize("nobody"), mem));
		assertTrue(Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy().isEmpty());
		assertTrue(dialog.getTextPanel().getParagraphs().isEmpty());
	}
}

/*
 * Checks the fleet script that fills out a player-faction fleet. After one advance the escort
 * already in the fleet carries the built-in hull mod. After a second advance the fleet holds
 * exactly two members, and the first is a flagship drawn from six hammer or sunder variants. That
 * flagship also has the hull mod and a level 7, steady, player-faction captain.
 */
package data.scripts.campaign.plugins.camp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import standin.Game;
import standin.campaign.FleetImpl;

class Mimikko_xihefleet_scriptTest {
	@Test
	void firstFrameAddsOneCaptainedFlagshipAndEveryMemberGetsTheBuiltInMod() {
		Game.newGame();
		FleetImpl fleet = new FleetImpl("羲和", Global.getSector().getFaction("player"), null);
		FleetMemberAPI escort = fleet.getFleetData().addFleetMember("mimikko_xihe_escort");
		Mimikko_xihefleet_script ai = new Mimikko_xihefleet_script(fleet);
		ai.advance(0.1f);
		assertTrue(escort.getVariant().hasHullMod("mimikko_xihe_buildinhullmod"));
		ai.advance(0.1f);
		List<FleetMemberAPI> members = fleet.getFleetData().getMembersListCopy();
		// Two members means the escort plus exactly one added ship, so the second frame did not
		// add another flagship.
		assertEquals(2, members.size());
		FleetMemberAPI flag = members.get(0);
		assertTrue(flag.isFlagship());
		assertTrue(Arrays.asList("mimikko_xihe_hammer_override", "mimikko_xihe_hammer_stand", "mimikko_xihe_hammer_stand2",
				"mimikko_xihe_sunder_stand", "mimikko_xihe_sunder_stand2", "mimikko_xihe_sunder_stand3")
				.contains(flag.getVariant().getHullVariantId()));
		assertTrue(flag.getVariant().hasHullMod("mimikko_xihe_buildinhullmod"));
		PersonAPI captain = flag.getCaptain();
		assertEquals(7, captain.getStats().getLevel());
		assertEquals("steady", captain.getPersonalityId());
		assertEquals("player", captain.getFactionId());
	}
}

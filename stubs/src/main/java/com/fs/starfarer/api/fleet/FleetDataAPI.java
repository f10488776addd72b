// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.fleet;

import java.util.List;

import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;

/** A fleet's ships and officers. */
public interface FleetDataAPI {
	List<FleetMemberAPI> getMembersListCopy();
	void addFleetMember(FleetMemberAPI member);
	/** Adds a new ship of that variant and returns it. */
	FleetMemberAPI addFleetMember(String variantId);
	/** The member that person commands, or null. */
	FleetMemberAPI getMemberWithCaptain(PersonAPI captain);
	void addOfficer(PersonAPI person);
	void removeOfficer(PersonAPI person);
	List<OfficerDataAPI> getOfficersCopy();
	/** Orders the members: the flagship first, the rest as they were added. */
	void sort();
}

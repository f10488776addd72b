// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.List;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

/** One side of a battle: its deployed members and their ships. */
public interface CombatFleetManagerAPI {
	List<FleetMemberAPI> getDeployedCopy();
	ShipAPI getShipFor(FleetMemberAPI member);
	ShipAPI getShipFor(PersonAPI captain);
	CombatTaskManagerAPI getTaskManager(boolean ally);
}

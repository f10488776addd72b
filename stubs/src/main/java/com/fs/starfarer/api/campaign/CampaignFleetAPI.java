// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetDataAPI;

public interface CampaignFleetAPI extends SectorEntityToken {
	FleetDataAPI getFleetData();
	CargoAPI getCargo();
	/** Fleet orders and AI: the stand-in's fleets keep no orders and no AI. */
	void clearAssignments();
	void setAI(Object ai);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

/** A ship in a fleet. */
public interface FleetMemberAPI {
	String getId();
	ShipHullSpecAPI getHullSpec();
	ShipVariantAPI getVariant();
	MutableShipStatsAPI getStats();
	PersonAPI getCaptain();
	void setCaptain(PersonAPI captain);
	boolean isFlagship();
	void setFlagship(boolean flagship);
	/** The fleet data of the fleet the member is in (null when in none). */
	FleetDataAPI getFleetData();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.List;

public interface FighterWingAPI {
	List<ShipAPI> getWingMembers();
	ShipAPI getSourceShip();
	FighterLaunchBayAPI getSource();
}

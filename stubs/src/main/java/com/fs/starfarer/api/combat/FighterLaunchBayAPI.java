// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

public interface FighterLaunchBayAPI {
	FighterWingAPI getWing();
	/** A fighter of this bay's wing lands and leaves combat. */
	void land(ShipAPI fighter);
}

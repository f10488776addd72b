// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

/** A weapon's autofire AI. */
public interface AutofireAIPlugin {
	ShipAPI getTargetShip();
	void forceOff();
}

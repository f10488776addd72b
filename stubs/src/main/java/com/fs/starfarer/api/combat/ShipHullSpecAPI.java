// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

public interface ShipHullSpecAPI {
	String getHullId();
	String getBaseHullId();
	String getHullName();
	ShipAPI.HullSize getHullSize();
	float getCargo();
	float getFuel();
	int getFighterBays();
	float getSuppliesToRecover();
	boolean isPhase();
	ShieldSpecAPI getShieldSpec();
}

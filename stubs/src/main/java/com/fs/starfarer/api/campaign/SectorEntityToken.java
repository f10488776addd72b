// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

/** Something in the sector: a fleet, a planet, a station. */
public interface SectorEntityToken {
	Vector2f getLocation();
	Vector2f getVelocity();
	float getRadius();
	LocationAPI getContainingLocation();
	boolean isInCurrentLocation();
	MemoryAPI getMemoryWithoutUpdate();
	/** The market there (a colony, a station); null for none (e.g. a fleet). */
	MarketAPI getMarket();
}

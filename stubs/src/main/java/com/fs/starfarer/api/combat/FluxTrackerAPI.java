// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

public interface FluxTrackerAPI {
	float getCurrFlux();
	float getHardFlux();
	void setHardFlux(float flux);
	float getMaxFlux();
	float getFluxLevel();
	/** Adds flux (hard or soft), up to the maximum. */
	void increaseFlux(float amount, boolean hardFlux);
	/** Removes flux, soft flux first. */
	void decreaseFlux(float amount);
	boolean isOverloaded();
	boolean isVenting();
}

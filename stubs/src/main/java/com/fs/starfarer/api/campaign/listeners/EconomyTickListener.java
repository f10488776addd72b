// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.listeners;

/** Told at each economy tick and at the end of each month. */
public interface EconomyTickListener {
	void reportEconomyTick(int iterIndex);
	void reportEconomyMonthEnd();
}

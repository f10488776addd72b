// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.combat.MutableStat;

/** One commodity on a market. */
public interface CommodityOnMarketAPI {
	/** Units available: the market's industries' supply plus getAvailableStat() (imports). */
	int getAvailable();
	/** Availability from outside the market (imports); base 0. */
	MutableStat getAvailableStat();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.econ;

import java.util.List;

/** The sector's markets. */
public interface EconomyAPI {
	List<MarketAPI> getMarketsCopy();
	void addMarket(MarketAPI market);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.listeners;

import com.fs.starfarer.api.campaign.PlayerMarketTransaction;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

/** Told when the player opens and closes a market, and of each transaction there. */
public interface ColonyInteractionListener {
	void reportPlayerOpenedMarket(MarketAPI market);
	void reportPlayerClosedMarket(MarketAPI market);
	void reportPlayerOpenedMarketAndCargoUpdated(MarketAPI market);
	void reportPlayerMarketTransaction(PlayerMarketTransaction transaction);
}

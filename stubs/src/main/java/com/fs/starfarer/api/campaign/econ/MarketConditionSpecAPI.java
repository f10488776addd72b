// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.econ;

public interface MarketConditionSpecAPI {
	String getName();
	/** Class name of the condition's plugin, or null. */
	String getScriptClass();
}

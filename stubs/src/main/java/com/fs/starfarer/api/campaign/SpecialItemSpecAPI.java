// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

/** A special item's row from data/campaign/special_items.csv. */
public interface SpecialItemSpecAPI {
	String getName();
	String getDesc();
	String getManufacturer();
	float getBasePrice();
}

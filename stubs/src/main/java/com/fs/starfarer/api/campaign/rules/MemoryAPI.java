// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.rules;

import java.util.Collection;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

/** Keyed values (keys usually start with "$"). */
public interface MemoryAPI {
	Object get(String key);
	void set(String key, Object value);
	/** Set for a number of days (the stand-in keeps it; expiry is not simulated). */
	void set(String key, Object value, float days);
	void unset(String key);
	boolean contains(String key);
	boolean is(String key, Object value);
	boolean getBoolean(String key);
	float getFloat(String key);
	String getString(String key);
	CampaignFleetAPI getFleet(String key);
	Collection<String> getKeys();
}

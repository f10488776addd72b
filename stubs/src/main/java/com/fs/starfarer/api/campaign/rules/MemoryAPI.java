// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.rules;

import java.util.Collection;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

/** Keyed values (keys usually start with "$"). */
public interface MemoryAPI {
	Object get(String key);
	void set(String key, Object value);
	void unset(String key);
	boolean contains(String key);
	float getFloat(String key);
	CampaignFleetAPI getFleet(String key);
	Collection<String> getKeys();
}

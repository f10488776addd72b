// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

public interface MarketSkillEffect extends LevelBasedEffect {
	void apply(MarketAPI market, String id, float level);
	void unapply(MarketAPI market, String id);
}

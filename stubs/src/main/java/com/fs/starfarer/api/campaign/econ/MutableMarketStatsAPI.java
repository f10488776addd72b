// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.combat.DynamicStatsAPI;

public interface MutableMarketStatsAPI {
	/** Named market bonuses, e.g. "ground_defenses_mod", "patrol_num_medium_mod". */
	DynamicStatsAPI getDynamic();
}

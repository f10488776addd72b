// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.population;

import com.fs.starfarer.api.combat.MutableStat;

/** A market's incoming population; its weight drives growth. */
public class PopulationComposition {
	private final MutableStat weight = new MutableStat(0f);

	public MutableStat getWeight() { return weight; }
}

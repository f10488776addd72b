// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

/** Named stats and bonuses of a character, ship or market (made on first use). */
public interface DynamicStatsAPI {
	StatBonus getMod(String id);
	MutableStat getStat(String id);
}

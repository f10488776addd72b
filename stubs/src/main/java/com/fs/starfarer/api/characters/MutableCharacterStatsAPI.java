// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.combat.DynamicStatsAPI;

public interface MutableCharacterStatsAPI {
	float getSkillLevel(String skillId);
	void setSkillLevel(String skillId, float level);
	int getLevel();
	void setLevel(int level);
	long getXP();
	void addXP(long xp);
	DynamicStatsAPI getDynamic();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.characters;

public interface CharacterStatsSkillEffect extends LevelBasedEffect {
	void apply(MutableCharacterStatsAPI stats, String id, float level);
	void unapply(MutableCharacterStatsAPI stats, String id);
}

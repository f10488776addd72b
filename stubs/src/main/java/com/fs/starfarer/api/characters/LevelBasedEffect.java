// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.characters;

public interface LevelBasedEffect {
	public static enum ScopeDescription { PILOTED_SHIP, SHIP_FIGHTERS, GOVERNED_OUTPOST }

	String getEffectDescription(float level);
	String getEffectPerLevelDescription();
	ScopeDescription getScopeDescription();
}

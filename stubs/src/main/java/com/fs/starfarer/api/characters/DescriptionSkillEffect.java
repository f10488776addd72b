// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.characters;

import java.awt.Color;

public interface DescriptionSkillEffect {
	String getString();
	String[] getHighlights();
	Color[] getHighlightColors();
	Color getTextColor();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.ui;

import java.awt.Color;

public interface LabelAPI {
	void italicize();
	void setAlignment(Alignment alignment);
	void setHighlight(String... highlights);
	void setHighlightColors(Color... colors);
}

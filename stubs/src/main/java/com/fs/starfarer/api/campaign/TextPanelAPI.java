// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import java.awt.Color;

import com.fs.starfarer.api.ui.LabelAPI;

/** A dialog's text panel: paragraphs in order; each %s of a paragraph is filled with the next highlight. */
public interface TextPanelAPI {
	LabelAPI addParagraph(String text, Color color);
	LabelAPI addPara(String text);
	LabelAPI addPara(String text, Color color);
	LabelAPI addPara(String format, Color color, Color highlight, String... highlights);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.ui;

import java.awt.Color;

/** Text blocks; each paragraph keeps its text with every %s replaced by its highlight (and %% by %). */
public interface TooltipMakerAPI {
	LabelAPI addPara(String format, float pad);
	LabelAPI addPara(String format, Color color, float pad);
	LabelAPI addPara(String format, float pad, Color highlight, String... highlights);
	LabelAPI addPara(String format, float pad, Color color, Color highlight, String... highlights);
	LabelAPI addSectionHeading(String text, Alignment align, float pad);
	LabelAPI addSectionHeading(String text, Color color, Color bgColor, Alignment align, float pad);
	LabelAPI addTitle(String text);
	void addImage(String spriteName, float width, float height, float pad);
	/** A block beside an image; its text joins this tooltip at addImageWithText. */
	TooltipMakerAPI beginImageWithText(String spriteName, float imageSize);
	void addImageWithText(float pad);
	void beginTable(Color base, Color dark, Color bright, float rowHeight, boolean withBorder, boolean withHeader, Object... columns);
	void addRow(Object... cells);
	void addTable(String emptyText, int andMore, float pad);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.comm;

import java.util.Set;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** An intel entry: list item, description, icon, tags, map location. */
public interface IntelInfoPlugin {
	enum ListInfoMode { INTEL, IN_DESC }

	void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode);
	String getSmallDescriptionTitle();
	void createSmallDescription(TooltipMakerAPI info, float width, float height);
	String getIcon();
	Set<String> getIntelTags(SectorMapAPI map);
	String getSortString();
	SectorEntityToken getMapLocation(SectorMapAPI map);
	FactionAPI getFactionForUIColors();
}

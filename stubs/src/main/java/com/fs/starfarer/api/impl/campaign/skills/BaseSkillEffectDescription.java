// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.skills;

import java.awt.Color;

import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public abstract class BaseSkillEffectDescription implements LevelBasedEffect {
	/** Text and highlight colours, and their dimmed forms; set by init. */
	protected Color tc, hc, dtc, dhc;

	/** Sets the colours for a tooltip of this skill. */
	public void init(MutableCharacterStatsAPI stats, SkillSpecAPI skill) {
		tc = Misc.getTextColor();
		hc = Misc.getHighlightColor();
		dtc = Misc.getGrayColor();
		dhc = hc.darker();
	}

	public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
	}

	public String getEffectPerLevelDescription() {
		return null;
	}

	/** A civilian hull: the variant says so. */
	public static boolean isCivilian(MutableShipStatsAPI stats) {
		return stats != null && stats.getVariant() != null && stats.getVariant().isCivilian();
	}
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.intel;

import java.awt.Color;
import java.util.LinkedHashSet;
import java.util.Set;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

/**
 * An intel entry that is also a sector script: advance() calls advanceImpl() until the entry ends;
 * endAfterDelay(days) ends it that many days later, and an ended entry leaves the intel manager.
 */
public class BaseIntelPlugin implements IntelInfoPlugin, EveryFrameScript {
	protected boolean important;
	protected Float endingDays;
	protected boolean ended;

	public void advance(float amount) {
		if (ended) return;
		if (endingDays != null) {
			endingDays -= Misc.getDays(amount);
			if (endingDays <= 0f) {
				endImmediately();
				return;
			}
		}
		advanceImpl(amount);
	}

	protected void advanceImpl(float amount) {
	}

	public boolean isDone() { return ended; }
	public boolean runWhilePaused() { return false; }

	public void endAfterDelay(float days) {
		if (endingDays == null) endingDays = days;
	}

	public void endImmediately() {
		ended = true;
		Global.getSector().getIntelManager().removeIntel(this);
	}

	public boolean isEnding() { return endingDays != null && !ended; }
	public void setImportant(boolean important) { this.important = important; }

	/** Shows the entry again as an update message, if the player has it. */
	public void sendUpdateIfPlayerHasIntel(Object listInfoParam, boolean onlyIfImportant) {
		if (onlyIfImportant && !important) return;
		if (!Global.getSector().getIntelManager().hasIntel(this)) return;
		Global.getSector().getCampaignUI().addMessage(this, CommMessageAPI.MessageClickAction.INTEL_TAB);
	}

	public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
		info.addPara(getSmallDescriptionTitle(), getTitleColor(mode), 0f);
		addBulletPoints(info, mode);
	}

	protected void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode) {
		addBulletPoints(info, mode, false, Misc.getTextColor(), 3f);
	}

	protected void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
	}

	/** Bullet indentation: layout only, nothing to keep. */
	protected void bullet(TooltipMakerAPI info) {
	}

	protected void unindent(TooltipMakerAPI info) {
	}

	protected Color getTitleColor(ListInfoMode mode) {
		return ended ? Misc.getGrayColor() : Misc.getBasePlayerColor();
	}

	public String getName() { return getClass().getSimpleName(); }
	public String getSmallDescriptionTitle() { return getName(); }
	public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
	}
	public String getIcon() { return null; }
	public Set<String> getIntelTags(SectorMapAPI map) { return new LinkedHashSet<String>(); }
	public String getSortString() { return getName(); }
	public SectorEntityToken getMapLocation(SectorMapAPI map) { return null; }
	public FactionAPI getFactionForUIColors() { return Global.getSector().getPlayerFaction(); }
}

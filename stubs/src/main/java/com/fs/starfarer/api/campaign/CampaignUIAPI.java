// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.MessageDisplayAPI;

public interface CampaignUIAPI {
	/** The lines of text shown at the bottom left of the campaign screen. */
	MessageDisplayAPI getMessageDisplay();
	/** A message in the intel style (e.g. a MessageIntel). */
	void addMessage(IntelInfoPlugin intel, CommMessageAPI.MessageClickAction action);
	CoreUITabId getCurrentCoreTab();
	void showCoreUITab(CoreUITabId tab);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.PluginPick;

/** A campaign plugin that offers nothing; mods override what they offer. */
public class BaseCampaignPlugin implements CampaignPlugin {
	public boolean isTransient() {
		return true;
	}

	public PluginPick<AICoreOfficerPlugin> pickAICoreOfficerPlugin(String commodityId) {
		return null;
	}
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.PluginPick;

public interface CampaignPlugin {
	/** Priorities of plugin offers, lowest first. */
	enum PickPriority {
		MOD_GENERAL, MOD_SPECIFIC
	}

	/** A transient plugin is not kept in saves. */
	boolean isTransient();
	/** The officer plugin for an AI core commodity, or null to let other plugins decide. */
	PluginPick<AICoreOfficerPlugin> pickAICoreOfficerPlugin(String commodityId);
}

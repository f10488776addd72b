// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.CampaignPlugin;

/** A plugin offered by a campaign plugin, with the priority it is offered at. */
public class PluginPick<T> {
	public T plugin;
	public CampaignPlugin.PickPriority priority;

	public PluginPick(T plugin, CampaignPlugin.PickPriority priority) {
		this.plugin = plugin;
		this.priority = priority;
	}
}

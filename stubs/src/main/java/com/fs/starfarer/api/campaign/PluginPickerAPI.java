// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

/** Asks the registered campaign plugins and takes the offer with the highest priority. */
public interface PluginPickerAPI {
	AICoreOfficerPlugin pickAICoreOfficerPlugin(String commodityId);
}

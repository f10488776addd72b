// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api;

import java.util.List;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CharacterDataAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PluginPickerAPI;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public interface SectorAPI {
	/** The sector's global memory (kept in saves). */
	MemoryAPI getMemory();
	MemoryAPI getMemoryWithoutUpdate();

	/** Scripts run each frame by the sector (kept in saves). */
	void addScript(EveryFrameScript script);
	boolean hasScript(Class<?> c);

	ListenerManagerAPI getListenerManager();

	/** Campaign plugins: the game asks them, by priority, for plugins (e.g. an AI core's officer plugin). */
	void registerPlugin(CampaignPlugin plugin);
	List<CampaignPlugin> getAllPlugins();
	PluginPickerAPI getPluginPicker();

	IntelManagerAPI getIntelManager();
	CampaignUIAPI getCampaignUI();

	CampaignFleetAPI getPlayerFleet();
	void setPlayerFleet(CampaignFleetAPI fleet);
	PersonAPI getPlayerPerson();
	CharacterDataAPI getCharacterData();

	FactionAPI getPlayerFaction();
	FactionAPI getFaction(String factionId);

	EconomyAPI getEconomy();
	ImportantPeopleAPI getImportantPeople();
}

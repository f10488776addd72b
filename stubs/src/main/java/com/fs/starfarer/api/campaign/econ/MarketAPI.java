// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.econ;

import java.util.List;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.comm.CommDirectoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;

/** A colony: size, administrator, faction, conditions, industries and their supply and demand, stats. */
public interface MarketAPI {
	void setName(String name);
	int getSize();
	PersonAPI getAdmin();
	FactionAPI getFaction();
	/** True when the market belongs to the player's faction. */
	boolean isPlayerOwned();
	void setFreePort(boolean freePort);

	boolean hasCondition(String id);

	List<Industry> getIndustries();
	Industry getIndustry(String id);
	CommodityOnMarketAPI getCommodityData(String commodityId);

	MutableStat getStability();
	MutableStat getHazard();
	StatBonus getAccessibilityMod();
	MutableMarketStatsAPI getStats();

	/** Kept (once each) and asked by getIncoming. */
	void addTransientImmigrationModifier(MarketImmigrationModifier mod);

	CommDirectoryAPI getCommDirectory();
	void addPerson(PersonAPI person);
}

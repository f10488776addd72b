// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.econ;

import java.util.List;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.comm.CommDirectoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.impl.campaign.population.PopulationComposition;

/** A colony: size, administrator, faction, conditions, industries and their supply and demand, stats. */
public interface MarketAPI {
	String getId();
	String getName();
	void setName(String name);
	int getSize();
	void setSize(int size);
	PersonAPI getAdmin();
	void setAdmin(PersonAPI admin);
	FactionAPI getFaction();
	void setFactionId(String factionId);
	/** True when the market belongs to the player's faction. */
	boolean isPlayerOwned();
	boolean isFreePort();
	void setFreePort(boolean freePort);

	boolean hasCondition(String id);
	/** Adds a condition by spec id; a condition with a plugin class gets its plugin. */
	void addCondition(String id);
	/** Unapplies, then applies each condition's plugin. */
	void reapplyConditions();

	List<Industry> getIndustries();
	Industry getIndustry(String id);
	/** Adds an industry by spec id (its plugin class from the spec). */
	Industry addIndustry(String id);
	/** Unapplies, then applies each industry, in the order they were added. */
	void reapplyIndustries();
	CommodityOnMarketAPI getCommodityData(String commodityId);

	MutableStat getStability();
	MutableStat getHazard();
	StatBonus getAccessibilityMod();
	MutableMarketStatsAPI getStats();

	/** Kept (once each) and asked by getIncoming. */
	void addTransientImmigrationModifier(MarketImmigrationModifier mod);
	/** This month's incoming population, with each immigration modifier applied. */
	PopulationComposition getIncoming();

	CommDirectoryAPI getCommDirectory();
	void addPerson(PersonAPI person);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.econ;

import java.util.List;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.loading.IndustrySpecAPI;

/** An industry on a market: supply and demand of commodities. */
public interface Industry {
	public static enum IndustryTooltipMode { NORMAL }
	public static enum AICoreDescriptionMode { INDUSTRY_TOOLTIP, MANAGE_CORE_DIALOG_LIST, MANAGE_CORE_TOOLTIP }

	/** Called once when the industry is added to a market. */
	void init(String id, MarketAPI market);
	String getId();
	IndustrySpecAPI getSpec();

	void apply();
	void unapply();
	boolean isFunctional();
	boolean isAvailableToBuild();
	String getUnavailableReason();
	boolean showWhenUnavailable();

	List<MutableCommodityQuantity> getAllSupply();
	List<MutableCommodityQuantity> getAllDemand();
	/** The supply of a commodity; a new empty quantity (not kept) when there is none. */
	MutableCommodityQuantity getSupply(String commodityId);
	/** The demand for a commodity; a new empty quantity (not kept) when there is none. */
	MutableCommodityQuantity getDemand(String commodityId);
	/** Sets this source's part of the supply of a commodity (the same modId again replaces it). */
	void supply(String modId, String commodityId, int quantity, String desc);
	/** Flat bonus added to each of this industry's supplies. */
	MutableStat getSupplyBonus();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.econ.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Pair;

/**
 * An industry: apply() sets its supply and demand anew (after its AI core's modifiers) and its upkeep, from
 * the deficits of the previous apply; subclasses add their own in apply() after super.apply(true).
 */
public class BaseIndustry implements Industry {
	/** Upkeep multiplier of an alpha or beta core. */
	public static float UPKEEP_MULT = 0.75f;
	/** Units of demand an AI core removes. */
	public static int DEMAND_REDUCTION = 1;
	public static String BASE_VALUE_TEXT = "基础值";

	protected String id;
	protected MarketAPI market;
	protected String aiCoreId;
	protected Map<String, MutableCommodityQuantity> supply = new LinkedHashMap<String, MutableCommodityQuantity>();
	protected Map<String, MutableCommodityQuantity> demand = new LinkedHashMap<String, MutableCommodityQuantity>();
	protected MutableStat supplyBonus = new MutableStat(0f);
	protected MutableStat demandReduction = new MutableStat(0f);
	/**
	 * Upkeep keeps a fixed base of 1 in this stub, so only the deficit and core multipliers change
	 * it. The game's industry sets the base during apply from the industry spec and the market's
	 * size.
	 */
	protected MutableStat upkeep = new MutableStat(1f);
	protected boolean building, upgrading;
	protected float disruptedDays;

	public void init(String id, MarketAPI market) {
		this.id = id;
		this.market = market;
	}

	public String getId() { return id; }
	public IndustrySpecAPI getSpec() { return Global.getSettings().getIndustrySpec(id); }
	public String getModId() { return "ind_" + id; }
	public String getModId(int index) { return "ind_" + id + "_" + index; }
	public String getNameForModifier() { return getSpec().getName(); }

	public void apply() {
		apply(true);
	}

	public void apply(boolean withIncomeUpdate) {
		if (withIncomeUpdate) {
			Pair<String, Integer> deficit = getUpkeepAffectingDeficit();
			if (deficit != null && deficit.two > 0) upkeep.modifyMult(getModId() + "_deficit", 1f + getUpkeepPenalty(deficit));
			else upkeep.unmodify(getModId() + "_deficit");
		}
		supply.clear();
		demand.clear();
		demandReduction.unmodify(getModId(0));
		upkeep.unmodify(getModId() + "_core");
		if (aiCoreId == null) {
			applyNoAICoreModifiers();
		} else if (aiCoreId.equals("alpha_core")) {
			applyAlphaCoreModifiers();
			applyAlphaCoreSupplyAndDemandModifiers();
		} else if (aiCoreId.equals("beta_core")) applyBetaCoreSupplyAndDemandModifiers();
		else if (aiCoreId.equals("gamma_core")) applyGammaCoreSupplyAndDemandModifiers();
		if ("alpha_core".equals(aiCoreId) || "beta_core".equals(aiCoreId)) upkeep.modifyMult(getModId() + "_core", UPKEEP_MULT);
	}

	/**
	 * unapply does nothing in this stub. The game's industry removes the modifiers and commodity
	 * entries that apply added.
	 */
	public void unapply() {
	}

	protected void supply(String commodityId, int quantity) { supply(0, commodityId, quantity, BASE_VALUE_TEXT); }
	public void supply(int index, String commodityId, int quantity, String desc) { supply(getModId(index), commodityId, quantity, desc); }
	public void supply(String modId, String commodityId, int quantity, String desc) {
		MutableCommodityQuantity q = get(supply, commodityId);
		q.getQuantity().modifyFlat(modId, quantity, desc);
		if (quantity > 0) q.getQuantity().modifyFlat(getModId() + "_bonus", supplyBonus.getModifiedValue());
	}
	protected void demand(String commodityId, int quantity) { demand(0, commodityId, quantity, BASE_VALUE_TEXT); }
	public void demand(int index, String commodityId, int quantity, String desc) { demand(getModId(index), commodityId, quantity, desc); }
	public void demand(String modId, String commodityId, int quantity, String desc) {
		MutableCommodityQuantity q = get(demand, commodityId);
		q.getQuantity().modifyFlat(modId, quantity, desc);
		if (quantity > 0) q.getQuantity().modifyFlat(getModId() + "_reduction", -demandReduction.getModifiedValue());
	}
	private static MutableCommodityQuantity get(Map<String, MutableCommodityQuantity> map, String commodityId) {
		if (!map.containsKey(commodityId)) map.put(commodityId, new MutableCommodityQuantity(commodityId));
		return map.get(commodityId);
	}

	public List<MutableCommodityQuantity> getAllSupply() { return new ArrayList<MutableCommodityQuantity>(supply.values()); }
	public List<MutableCommodityQuantity> getAllDemand() { return new ArrayList<MutableCommodityQuantity>(demand.values()); }
	public MutableCommodityQuantity getSupply(String commodityId) {
		return supply.containsKey(commodityId) ? supply.get(commodityId) : new MutableCommodityQuantity(commodityId);
	}
	public MutableCommodityQuantity getDemand(String commodityId) {
		return demand.containsKey(commodityId) ? demand.get(commodityId) : new MutableCommodityQuantity(commodityId);
	}
	public MutableStat getSupplyBonus() { return supplyBonus; }
	public MutableStat getUpkeep() { return upkeep; }

	/** The largest shortfall (demand minus what the market has) among the commodities; 0 when none is short. */
	protected Pair<String, Integer> getMaxDeficit(String... commodityIds) {
		Pair<String, Integer> max = new Pair<String, Integer>(null, 0);
		for (String c : commodityIds) {
			int deficit = (int) getDemand(c).getQuantity().getModifiedValue() - market.getCommodityData(c).getAvailable();
			if (deficit > max.two) max = new Pair<String, Integer>(c, deficit);
		}
		return max;
	}
	protected Pair<String, Integer> getUpkeepAffectingDeficit() { return null; }
	protected float getUpkeepPenalty(Pair<String, Integer> deficit) { return 0f; }

	public boolean isFunctional() { return !isDisrupted() && (!isBuilding() || isUpgrading()); }
	public boolean isDisrupted() { return disruptedDays > 0f; }
	public boolean isBuilding() { return building; }
	public boolean isUpgrading() { return upgrading; }
	public void startBuilding() { building = true; }
	public void startUpgrading() { building = true; upgrading = true; }
	public boolean isAvailableToBuild() { return true; }
	public String getUnavailableReason() { return ""; }
	public boolean showWhenUnavailable() { return true; }
	public boolean canImprove() { return true; }

	public void setAICoreId(String aiCoreId) { this.aiCoreId = aiCoreId; }
	protected void applyNoAICoreModifiers() {}
	protected void applyAlphaCoreModifiers() {}
	/**
	 * In this stub an alpha core only cuts demand by DEMAND_REDUCTION. In the game an alpha core
	 * also raises the industry's supply by one unit through supplyBonus, so the supply figures in
	 * this stub come out lower for alpha-cored industries.
	 */
	protected void applyAlphaCoreSupplyAndDemandModifiers() { demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Alpha core"); }
	protected void applyBetaCoreSupplyAndDemandModifiers() { demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Beta core"); }
	protected void applyGammaCoreSupplyAndDemandModifiers() { demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Gamma core"); }

	public void createTooltip(IndustryTooltipMode mode, TooltipMakerAPI tooltip, boolean expanded) {
		tooltip.addTitle(getSpec().getName());
		tooltip.addPara(getSpec().getDesc(), 10f);
		addPostDescriptionSection(tooltip, mode);
		boolean hasDemand = !demand.isEmpty();
		if (hasPostDemandSection(hasDemand, mode)) addPostDemandSection(tooltip, hasDemand, mode);
		if (aiCoreId != null) addAICoreSection(tooltip, AICoreDescriptionMode.INDUSTRY_TOOLTIP);
	}
	public void addAICoreSection(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
		if ("alpha_core".equals(aiCoreId)) addAlphaCoreDescription(tooltip, mode);
		else if ("beta_core".equals(aiCoreId)) addBetaCoreDescription(tooltip, mode);
		else if ("gamma_core".equals(aiCoreId)) addGammaCoreDescription(tooltip, mode);
	}
	protected void addPostDescriptionSection(TooltipMakerAPI tooltip, IndustryTooltipMode mode) {}
	protected boolean hasPostDemandSection(boolean hasDemand, IndustryTooltipMode mode) { return false; }
	protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, IndustryTooltipMode mode) {}
	protected void addAlphaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {}
	protected void addBetaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {}
	protected void addGammaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {}
}

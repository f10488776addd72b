/*
 * An industry that only works while the market's administrator has the id "Mimikko_maya". Each
 * apply sets demand for crew, food, ore and rare ore, scaled by market size. It then supplies the
 * outputs tied to each input, but only for inputs whose demand is fully met. The same person's
 * relation to the player unlocks bonuses in stacking tiers: drug demand removed, then stability
 * and ground defense, then accessibility. All of these sit under one mod id that unapply removes.
 * An alpha core makes friendly non-player colonies demand a custom commodity that this shrine
 * supplies, and the tooltip methods repeat the thresholds used in apply.
 */
package data.scripts.campaign.industry;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.campaign.listeners.EconomyTickListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.Pair;

import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class mmMayaShrine extends BaseIndustry implements EconomyTickListener {

	/**
	 * Upkeep penalty per unit of the largest input shortfall. A deficit of 3 gives 3 × 0.1 = 0.3
	 * in getUpkeepPenalty.
	 */
	public static float UPKEEP_MULT_PER_DEFICIT = 0.1f;
	/**
	 * Multiplier on ground defenses at relation 0.36 or higher. 2.0 doubles them, which the
	 * tooltip shows as ×2.
	 */
	public static float Base_GroundEffect = 2.0f;

	@Override
	public boolean isAvailableToBuild() {
		// Building is allowed only while the market's own administrator carries this id.
		return this.market.getAdmin().getId().contentEquals("Mimikko_maya");
	}

	@Override
	public String getUnavailableReason() {
		// The message tells the player that only that administrator may oversee construction. This
		// matches the check in isAvailableToBuild.
		if (!this.market.getAdmin().getId().contentEquals("Mimikko_maya")) return "只能由 摩耶 主持建造";
		
		return "";
	}


	@Override
	public boolean showWhenUnavailable() {
		// The entry stays visible, even when it cannot be built, only if getAdmWithID finds that
		// administrator somewhere in the sector.
		return Mimikko_tools.getAdmWithID("Mimikko_maya", Global.getSector()) != null;
	}

	@Override
	public boolean isFunctional() {
		if (this.isDisrupted()) return false;
		// Changing the administrator switches the industry off at the next apply, even after it
		// has been built.
		if (!this.market.getAdmin().getId().contentEquals("Mimikko_maya")) return false;
		// An upgrade in progress keeps it working. Only the initial construction does not.
		if (this.isBuilding() && !isUpgrading()) return false;
		return true;
	}

	/**
	 * Collects the ids of commodities that any industry here supplies in a positive modified
	 * amount. An id is added once per supplying industry, so duplicates can appear.
	 */
	private List<String> getMarketSupply(MarketAPI market) {
        List<String> commodityIds = new ArrayList<String>();
        for (Industry ind : market.getIndustries()) {
            if (ind == null) continue;
            for (MutableCommodityQuantity quantity : ind.getAllSupply()) {
                if (quantity.getQuantity().getModifiedValue() > 0) {
                    commodityIds.add(quantity.getCommodityId());
                }
            }
        }
        return commodityIds;
    }

	/**
	 * Compares this industry's own demand, truncated to int, with what the market has available.
	 * Demand 7 with 5 available is a deficit of 2 and returns true; demand 7 with 7 available
	 * returns false. The demand must already be set, which is why apply calls this only after its
	 * demand lines.
	 */
	private boolean isDeficit(String commodityId){
		float deficit = 0.0f;
		int demand = (int)this.getDemand(commodityId).getQuantity().getModifiedValue();
		
		CommodityOnMarketAPI commodity = market.getCommodityData(commodityId);
		int available = commodity.getAvailable();
		deficit = demand-available;
		if (deficit > 0) return true;
		return false;
	}
	
	@Override
	public void apply() {
		super.apply(true);
		String desc = getNameForModifier();

		// If no such person is found, relation stays 0 and none of the bonus tiers apply.
		PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_maya", Global.getSector());	
		float relation = 0.0f;
		if (p==null) relation = 0.0f;
		else relation = p.getRelToPlayer().getRel();
		
		
		
		
		// bonuses unlock as the administrator's relation to the player rises
		if (relation >= 0.24)
		for (Industry ind : market.getIndustries()) {
			// At relation 0.24 or higher, drugs demand is multiplied by 0. Checking getAllDemand
			// first means only industries that already list drugs are touched.
			List<MutableCommodityQuantity> demands = ind.getAllDemand();
			boolean hasDrugDemand = false;
			for (MutableCommodityQuantity m : demands) {
				if (m.getCommodityId().contentEquals("drugs")) {
					hasDrugDemand = true;
					break;
				}
			}
			if (hasDrugDemand)
				ind.getDemand("drugs").getQuantity().modifyMult(getModId(0), 0f);
		}
		// At 0.36 the market gains +1 stability and ground defense ×Base_GroundEffect. The tiers
		// stack, so a relation of 0.5 gets all three.
		if (relation >= 0.36){
			market.getStability().modifyFlat(getModId(0), 1f);
			market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).modifyMult(getModId(0), Base_GroundEffect, desc);
		}
		if (relation >= 0.48){
			// At 0.48 accessibility rises by 0.10, which the tooltip shows as +10%.
			market.getAccessibilityMod().modifyFlat(getModId(0), .10f);
		}
		// Example: size 6 demands 8 crew, food and ore and 7 rare ore, and supplies 4 of each
		// output. Size 2 supplies 0, and size 1 gives -1.
		int size = market.getSize();
		int supplyQty = (int)(size-2f);
		int demandQty = size;
		
		this.demand("crew",demandQty+2);
		this.demand("food",demandQty+2);
		this.demand("ore",demandQty+2);
		this.demand("rare_ore",demandQty+1);
		// Each output depends on its matching input being fully met. Crew gates marines, food
		// gates organics, ore gates both metals, and rare ore gates volatiles and luxury goods.
		if (!this.isDeficit("crew"))this.supply("marines",supplyQty);
		
		if (!this.isDeficit("food"))this.supply("organics",supplyQty);
		if (!this.isDeficit("ore")){
			this.supply("metals",supplyQty);
			this.supply("rare_metals",supplyQty);
		}
		if (!this.isDeficit("rare_ore")){
			this.supply("volatiles",supplyQty);
			this.supply("luxury_goods",supplyQty);
		}
		
		
		// When not functional, for example under another administrator or while disrupted, supply
		// is cleared and unapply removes every modifier set above, so the bonuses do not stay on.
		if (!this.isFunctional()) {
            supply.clear();
            unapply();
        }
		
	}

	@Override
	public void unapply() {
		super.unapply();

		// Each market-level bonus is removed by the same getModId(0) key that apply used.
		market.getStability().unmodify(getModId(0));
		market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).unmodify(getModId(0));
		market.getAccessibilityMod().unmodify(getModId(0));
		for (Industry ind : market.getIndustries()) {
			// The zero multiplier is cleared from every industry's drugs demand, not only from
			// those that had one.
			ind.getDemand("drugs").getQuantity().unmodify(getModId(0));
		}
		// the demand an alpha core put on other colonies goes with the shrine; without a core,
		// apply has already cleared it
		if (aiCoreId != null) applyNoAICoreModifiers();
	}

	/**
	 * Both listener callbacks are empty, so nothing runs per economy tick or at month end.
	 */
	@Override
	public void reportEconomyTick(int iterIndex) {
	}
	
	@Override
	public void reportEconomyMonthEnd() {
	}

	@Override
	protected float getUpkeepPenalty(Pair<String, Integer> deficit) {
		// The penalty grows linearly with the shortfall; for example, 4 gives 0.4. A negative
		// value is clamped to 0.
		float loss = deficit.two * UPKEEP_MULT_PER_DEFICIT;
		if (loss < 0) loss = 0;
		return loss;
	}
	
	@Override
	protected Pair<String, Integer> getUpkeepAffectingDeficit() {
		// penalty follows the largest shortfall among the four inputs it demands
		return getMaxDeficit(Commodities.CREW, Commodities.FOOD, Commodities.ORE, Commodities.RARE_ORE);
	}

	@Override
	protected void addPostDescriptionSection(TooltipMakerAPI tooltip, IndustryTooltipMode mode) {
		// Returns early on markets the player does not own. Otherwise it adds nothing to the
		// tooltip.
		if (!market.isPlayerOwned()) return;
		float opad = 10f;
	}
	
	@Override
	protected boolean hasPostDemandSection(boolean hasDemand, IndustryTooltipMode mode) {
		// Uses the same condition as addPostDemandSection, so the section is declared exactly when
		// that method draws into it.
		return mode != IndustryTooltipMode.NORMAL || isFunctional();
	}
	private String getCommodityName(String id){
		// Looks up the commodity's display name from its spec in the game settings.
		return Global.getSettings().getCommoditySpec(id).getName();
	}
	@Override
	protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, IndustryTooltipMode mode) {		
		if (mode != IndustryTooltipMode.NORMAL || isFunctional()) {
			Color highlight = Misc.getHighlightColor();
			float opad = 10f;
			float pad = 3f;
			PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_maya", Global.getSector());	
		 	tooltip.addPara("需求的物资未赤字时,会提供额外产出", opad, highlight,
					new String[] {});
			// Without the administrator the method stops after the first line, so the table and
			// the reward list require that person to exist.
			if (p==null) return;
			tooltip.addPara("%s的好感度达到一定阶段时提供额外奖励.", pad, highlight,
					new String[] { p.getNameString() });
					
			float columnWidth = 200;
			Color textColor = Misc.getTextColor();
			tooltip.addSectionHeading("额外产出", Alignment.MID, opad);
			// Each row pairs a demanded input with the outputs it unlocks, matching the isDeficit
			// gates in apply.
			tooltip.beginTable(Misc.getBasePlayerColor(), Misc.getDarkPlayerColor(), Misc.getBrightPlayerColor(), 20f,
					true, true, new Object[] { "需求", columnWidth, "产出", columnWidth });
			tooltip.addRow(new Object[] { 
					Alignment.MID, textColor,this.getCommodityName("crew") , 
					Alignment.MID, textColor, this.getCommodityName("marines")});
			tooltip.addRow(new Object[] { Alignment.MID, textColor,this.getCommodityName("food"), Alignment.MID,
					textColor,this.getCommodityName("organics")});
			tooltip.addRow(new Object[] { Alignment.MID, textColor,this.getCommodityName("ore"), Alignment.MID,
					textColor,this.getCommodityName("metals")+"、"+this.getCommodityName("rare_metals")});
			tooltip.addRow(new Object[] { Alignment.MID, textColor, this.getCommodityName("rare_ore"), Alignment.MID,
					textColor, this.getCommodityName("volatiles")+"、"+this.getCommodityName("luxury_goods") });
			tooltip.addTable("", 0, opad);
			// Uses the same person and the same thresholds (0.24, 0.36, 0.48) as apply, so the
			// listed rewards match what is in effect.
			float rel = p.getRelToPlayer().getRel();
			if (rel >= 0.24) {
				tooltip.addSectionHeading("额外奖励:", Alignment.MID, opad);
				// The highlighted value is the raw id "drugs", not a display name.
				tooltip.addPara("消除本地对}%s}的需求", pad, highlight, new String []{"drugs"});
			}
			if (rel >= 0.36) {
				tooltip.addPara("稳定性奖励:}%s}", pad, highlight, new String []{"+1"});
				tooltip.addPara("地面防御奖励:}%s}", pad, highlight, new String []{"×2"});
			}
			if (rel >= 0.48){
				tooltip.addPara("流通性奖励:}%s}", pad, highlight, new String []{"+10%"});
			}
			tooltip.addSectionHeading("祝愿", Alignment.MID, opad);
			tooltip.addPara("吾辈之愿，乃是汝之平安", pad, highlight, new String[] { });
		}
	}

	@Override
	protected void applyAlphaCoreModifiers() {
		// friendly non-player colonies demand the commodity this shrine supplies
		for (MarketAPI m : Global.getSector().getEconomy().getMarketsCopy()){
			if (m.getFaction().getId().contentEquals("player")) continue;
			// Skips player-faction markets and any faction whose relation to the player is 0.10 or
			// lower.
			if (!(m.getFaction().getRelToPlayer().getRel() > 0.10f)) continue;
			Industry ind =  m.getIndustry("population");
			if(ind instanceof BaseIndustry){
				BaseIndustry baseind = (BaseIndustry)ind;
				// Uses slot 9 and the same description as applyNoAICoreModifiers. That method
				// calls this again with quantity 0 to take the demand back.
				baseind.demand(9, "mimikko_foxudon",1,"狐狸\"乌冬\"");
			}
		}
		int size = market.getSize();
		// The shrine supplies one unit of the commodity the friendly colonies now demand.
		supply(9,"mimikko_foxudon", 1,"狐狸\"乌冬\"");
	}

	@Override
	protected void applyNoAICoreModifiers() {		
		 
		// Goes over every market, including those the alpha pass skipped. This resets that demand
		// wherever a population industry exists, even if faction relations have changed since.
		for (MarketAPI m : Global.getSector().getEconomy().getMarketsCopy()){
			Industry ind =  m.getIndustry("population");
			if(ind instanceof BaseIndustry){
				BaseIndustry baseind = (BaseIndustry)ind;
				baseind.demand(9, "mimikko_foxudon",0,"狐狸\"乌冬\"");
			}
		}
		supply(9,"mimikko_foxudon", 0,"狐狸\"乌冬\"");
	}

	@Override
	protected void applyAlphaCoreSupplyAndDemandModifiers() {
		// All three core tiers register the same flat DEMAND_REDUCTION under this industry's mod
		// id, each labelled with its tier name.
		demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Alpha core");
	}
	
	@Override
	protected void applyBetaCoreSupplyAndDemandModifiers() {
		demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Beta core");
	}
	@Override
	protected void applyGammaCoreSupplyAndDemandModifiers() {
		demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Gamma core");
	}
	
	
	
	@Override
	protected void addAlphaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
		// In the industry tooltip the text sits beside the core icon; in other modes it is a plain
		// paragraph. The four highlights are the upkeep cut as a percent (for example, a
		// multiplier of 0.75 would show 25%), DEMAND_REDUCTION in the negative color, and the
		// custom commodity name twice.
		float opad = 10f;
		Color highlight = Misc.getHighlightColor();
		
		String desc = "Alpha级AI核心已安装. ";
		// List and tooltip views use the shorter heading.
		if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST || 
			mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
			desc = "Alpha级AI核心. ";
		}
		String d1 = "维护费用减少}%s}.";
		String d2 = "需求增加}%s}单位.";
		String d3 = "使设施开始生产}%s}.其他友好的殖民地会产生对}%s}的需求.";
		String foxudonname = "狐狸\"乌冬\"";
		
		if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
			CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
			TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
			LabelAPI lab = text.addPara(desc + d1 + d2 + d3, 0f, highlight, 
					"" + (int) ((1f - UPKEEP_MULT) * 100) + "%", 
					"" + DEMAND_REDUCTION, foxudonname,foxudonname);
			lab.setHighlight("" + (int) ((1f - UPKEEP_MULT) * 100) + "%", 
					"" + DEMAND_REDUCTION, foxudonname,foxudonname);
			lab.setHighlightColors(highlight, Misc.getNegativeHighlightColor(),highlight,highlight);
			
			tooltip.addImageWithText(opad);
			return;
		}
		LabelAPI lab = tooltip.addPara(desc + d1 + d2 + d3, 0f, highlight,
				"" + (int) ((1f - UPKEEP_MULT) * 100) + "%", 
				"" + DEMAND_REDUCTION, foxudonname, foxudonname);
		lab.setHighlight("" + (int) ((1f - UPKEEP_MULT) * 100) + "%", 
				"" + DEMAND_REDUCTION,foxudonname, foxudonname);
		lab.setHighlightColors(highlight, Misc.getNegativeHighlightColor(),highlight,highlight);

	}
	
	@Override
	protected void addBetaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
		float opad = 10f;
		Color highlight = Misc.getHighlightColor();
		
		String desc = "Beta级AI核心已安装. ";
		String d1 = "维护费用减少}%s}.";
		String d2 = "需求减少}%s}单位.";
		
 
		if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST || 
			mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
			desc = "Beta级AI核心. ";
		}		
		
		// Beta and gamma also use the icon layout in the manage-core tooltip, whereas alpha uses
		// it only in the industry tooltip.
		if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP || mode == AICoreDescriptionMode.MANAGE_CORE_TOOLTIP) {
			CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
			TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
			text.addPara(desc + d1 + d2, opad, highlight,
					"" + (int) ((1f - UPKEEP_MULT) * 100) + "%", "" + DEMAND_REDUCTION);
			tooltip.addImageWithText(opad);
			return;
		}
		
		
		tooltip.addPara(desc + d1 + d2, opad, highlight,
				"" + (int) ((1f - UPKEEP_MULT) * 100) + "%", "" + DEMAND_REDUCTION);
	}

	@Override
	protected void addGammaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
		float opad = 10f;
		Color highlight = Misc.getHighlightColor();
		
		String desc = "Gamma级AI核心已安装. ";
		String d2 = "需求减少}%s}单位.";
		
		if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST || 
			mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
			desc = "Gamma级AI核心. ";
		}		
		
		if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP || mode == AICoreDescriptionMode.MANAGE_CORE_TOOLTIP) {
			CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
			TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
			// The gamma text carries only the demand line and no upkeep figure.
			text.addPara(desc + d2 ,opad, highlight,"" + DEMAND_REDUCTION);
			tooltip.addImageWithText(opad);
			return;
		}
		
		tooltip.addPara(desc + d2 , opad, highlight,"" + DEMAND_REDUCTION);
		
	}

	@Override
	public boolean canImprove() {
		// Improvements cannot be applied to this industry.
		return false;
	}
	
	
}

/*
 * Builds a colony industry that is allowed only when the administrator with id Mimikko_rury runs a
 * water-covered world that already has a mining-tagged industry. isAvailableToBuild,
 * getUnavailableReason and showWhenUnavailable decide whether it can be built. isFunctional
 * decides whether apply keeps its hazard and ground-defense modifiers, and unapply removes them by
 * the same mod ids. Demand for four commodities grows with market size, and the largest shortfall
 * among them raises upkeep. AI cores only shift demand, and an alpha core also adds one medium
 * patrol; the tooltip methods describe these effects with fixed text.
 */
package data.scripts.campaign.industry;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.Pair;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class mmRuryPalace extends BaseIndustry {
	/**
	 * Upkeep penalty fraction per unit of the largest deficit, used by getUpkeepPenalty.
	 */
	public static float UPKEEP_MULT_PER_DEFICIT = 0.1f;
	/**
	 * Subtracted flat from market hazard in apply; the demand tooltip shows it as the literal
	 * "-25%", so change both together.
	 */
	public static float Base_HazardEffect = 0.25f;//危险度
	/**
	 * Multiplies ground defenses after the flat +100 bonus; the tooltip's literal "×2" must match
	 * it.
	 */
	public static float Base_GroundEffect = 2f;//地面防御
	public static float ALPHA_CORE_ACCESSIBILITY = 0.20f;

    @Override
    public boolean isAvailableToBuild() {
		// Rury's skill is checked on the sector-wide lookup, but this market's own admin must also
		// be Rury. The method returns true only if at least one industry here carries the mining
		// tag, so removing the last mining industry blocks new builds.
		PersonAPI rury = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
		if(rury!=null && rury.getStats().getSkillLevel("Mimikko_rury_2")>0.0F && market.getAdmin().getId().contentEquals("Mimikko_rury") && market.hasCondition("water_surface")){
			for (Industry ind : market.getIndustries()) {
				if (ind.getSpec().hasTag("mining")) {
					return true;
				}
			}
		}
		return false;
	}
	
    @Override
    public String getUnavailableReason() {
        // Checks run in a fixed order and the first failure is the reason shown; if all pass, an
        // empty string is returned. Unlike isAvailableToBuild, the skill here is read from this
        // market's admin.
        if (!market.getAdmin().getId().contentEquals("Mimikko_rury")){
			return "只能由 琉璃 主持建造";
        }
		if (market.getAdmin().getStats().getSkillLevel("Mimikko_rury_2")<=0.0F){
			return "琉璃 还未获取这段记忆";
		}
		if (!market.hasCondition("water_surface")){
			return "殖民地不具有\"海洋覆盖\"";
		}
		boolean hasMining=false;
		for (Industry ind : market.getIndustries()) {
			if (ind.getSpec().hasTag("mining")) {
				hasMining=true;
				break;
			}
		}
		if (!hasMining) {
			return "殖民地必须先建设开采设施";
		}
		return "";
    }
	
	@Override
    public boolean showWhenUnavailable() {
		PersonAPI rury = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        // Showing the entry needs the skill at level 1 or more, while availability accepts any
        // level above 0. The entry appears in the build list once Rury anywhere has the skill,
        // even where the other conditions fail.
        if(rury!=null && rury.getStats().getSkillLevel("Mimikko_rury_2")>=1.0F){
			return true;
		}
		return false;
    }
	
	@Override
	public boolean isFunctional() {
		if(isDisrupted()){
			return false;
		}
		// Replacing Rury as administrator switches the industry off, which makes apply strip its
		// bonuses on the next pass.
		if(!market.getAdmin().getId().contentEquals("Mimikko_rury")){
			return false;
		}
		// A build in progress counts as nonfunctional unless it is an upgrade.
		return !isBuilding() || isUpgrading();
	}

	public void apply() {
		super.apply(true);

		// Demand follows size: a size 6 colony demands 4 food, 4 supplies, 4 crew and 6 marines.
		int size = market.getSize();
		
		demand("food", size - 2);
		demand("supplies", size - 2);
		demand("crew", size - 2);
		demand("marines", size);

		String desc = getNameForModifier();
		
		// Each modifier is keyed by getModId(0), getModId(1) or getModId(2) so that unapply can
		// remove exactly these; the null check covers markets with no admin.
		if (market.getAdmin()!=null && market.getAdmin().getId().contentEquals("Mimikko_rury")) {
			market.getHazard().modifyFlat(getModId(0), -Base_HazardEffect, desc);
			market.getStats().getDynamic().getMod("ground_defenses_mod").modifyFlat(getModId(1), 100, desc);
			market.getStats().getDynamic().getMod("ground_defenses_mod").modifyMult(getModId(2), Base_GroundEffect, desc);
		}

		// When not functional, the bonuses just added are removed again and supply is cleared, so
		// the effects persist only while the industry is functional.
		if (!isFunctional()) {
			supply.clear();
			unapply();
		}
	}
	
	@Override
	public void unapply() {
		super.unapply();
		market.getHazard().unmodifyFlat(getModId(0));
		market.getStats().getDynamic().getMod("ground_defenses_mod").unmodify(getModId(1));
		market.getStats().getDynamic().getMod("ground_defenses_mod").unmodify(getModId(2));
		// Also clears the alpha-core patrol bonus, which shares getModId(0) but sits on a
		// different stat than the hazard modifier.
		market.getStats().getDynamic().getMod("patrol_num_medium_mod").unmodify(getModId(0));
	}

	
    @Override
    protected float getUpkeepPenalty(Pair<String, Integer> deficit) {
        // Example: a deficit of 3 units gives 3 × 0.1 = 0.3, and a negative amount is clamped to
        // 0.
        float loss = deficit.two * UPKEEP_MULT_PER_DEFICIT;
        if (loss < 0) loss = 0;
        return loss;
    }

    @Override
    protected Pair<String, Integer> getUpkeepAffectingDeficit() {
        // The penalty follows the single largest shortfall among the four commodities it demands.
        return getMaxDeficit("food", "supplies", "crew", "marines");
    }
	
	
    @Override
    protected void addPostDescriptionSection(TooltipMakerAPI tooltip, IndustryTooltipMode mode) {
        if (!market.isPlayerOwned()) return;

        float opad = 10f;
    }
    
	@Override
    protected boolean hasPostDemandSection(boolean hasDemand, IndustryTooltipMode mode) {
        // Must use the same condition as addPostDemandSection; otherwise the section header could
        // show with an empty body, or the body could be skipped.
        return mode != IndustryTooltipMode.NORMAL || isFunctional();
    }

    @Override
    protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, IndustryTooltipMode mode) {
        if (mode != IndustryTooltipMode.NORMAL || isFunctional()) {
			Color highlight=Mimikko_color.MIMIKKO_ZERO;
            float opad = 10f;
			float pad = 3f;

			// These figures are literals and are not read from Base_HazardEffect or
			// Base_GroundEffect.
			tooltip.addPara("危险度奖励:}%s}", opad, highlight, "-25%");
			tooltip.addPara("地面防御奖励:}%s}", pad, highlight, "+100");
			tooltip.addPara("地面防御奖励:}%s}", pad, highlight, "×2");
			tooltip.addPara("但使龙城飞将在, 不教胡马度阴山", opad);
        }
    }
    @Override
    protected void applyAlphaCoreModifiers() {
        // An alpha core adds one medium patrol, labelled with the alpha core commodity's name;
        // applyNoAICoreModifiers and unapply remove it.
        market.getStats().getDynamic().getMod("patrol_num_medium_mod").modifyFlat(getModId(0), 1f, 
								Global.getSettings().getCommoditySpec("alpha_core").getName());
    }

    @Override
    protected void applyNoAICoreModifiers() {
        market.getStats().getDynamic().getMod("patrol_num_medium_mod").unmodify(getModId(0));
    }

    @Override
    protected void applyAlphaCoreSupplyAndDemandModifiers() {
        // The negative value raises demand by DEMAND_REDUCTION under an alpha core, while beta and
        // gamma cores lower it by the same amount.
        demandReduction.modifyFlat(getModId(0), -DEMAND_REDUCTION, "Alpha core");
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
        float opad = 10f;
        Color highlight = Misc.getHighlightColor();
		String pre = "Alpha级AI核心已安装. ";
        // List and industry-tooltip modes use the short label; every other mode keeps the longer
        // "installed" wording.
        if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST || mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
            pre = "Alpha级AI核心. ";
        }
		
        float a = ALPHA_CORE_ACCESSIBILITY;
        String accStr = "" + Math.round(a*100f) + "%";
		
        String str = "维护费用减少}%s}.";
        String demandText = "需求增加}%s}单位.";
        String patText = "中型巡逻队数量增加}%s}单位.";
        // Only the industry tooltip puts the core icon beside the text; other modes add a plain
        // paragraph.
        if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
            CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
            TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
            // Upkeep reduction is shown as (1 - UPKEEP_MULT) × 100 truncated to an int, so 0.75
            // would show 25%. The three values fill the three %s slots in order.
            LabelAPI label = text.addPara(pre + str + demandText + patText,
                    0f, highlight,
                    "" + (int)((1f - UPKEEP_MULT) * 100f) + "%",
                    "" + DEMAND_REDUCTION,
                    "" + 1);
            label.setHighlight("" + (int)((1f - UPKEEP_MULT) * 100f) + "%", "" + DEMAND_REDUCTION, "" + 1);
            // The demand figure gets the negative highlight color because an alpha core increases
            // demand.
            label.setHighlightColors(highlight, Misc.getNegativeHighlightColor(), highlight, highlight);

            tooltip.addImageWithText(opad);
            return;
        }

        LabelAPI label = tooltip.addPara(pre + str + demandText + patText,
                0f, highlight,
                "" + (int)((1f - UPKEEP_MULT) * 100f) + "%",
                "" + DEMAND_REDUCTION,
                "" + 1);
        label.setHighlight("" + (int)((1f - UPKEEP_MULT) * 100f) + "%", "" + DEMAND_REDUCTION, "" + 1);
        label.setHighlightColors(highlight, Misc.getNegativeHighlightColor(), highlight, highlight);
    }

    @Override
    protected void addBetaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        float opad = 10f;
        Color highlight = Misc.getHighlightColor();
		String pre = "Beta级AI核心已安装. ";
        if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST || mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
            pre = "Beta级AI核心. ";
        }
		

        String str = "维护费用减少}%s}.";
        String demandText = "需求减少}%s}单位.";

        // Beta and gamma use the icon layout in both the industry tooltip and manage-core tooltip
        // modes, unlike alpha.
        if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP || mode == AICoreDescriptionMode.MANAGE_CORE_TOOLTIP) {
            CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
            TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
            text.addPara(pre + str + demandText, opad, highlight,
                    "" + (int)((1f - UPKEEP_MULT) * 100f) + "%",
                    "" + DEMAND_REDUCTION);
            tooltip.addImageWithText(opad);
            return;
        }

        tooltip.addPara(pre + str + demandText,
                opad, highlight,
                "" + (int)((1f - UPKEEP_MULT) * 100f) + "%",
                "" + DEMAND_REDUCTION);
    }

    @Override
    protected void addGammaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        float opad = 10f;
        Color highlight = Misc.getHighlightColor();
		String pre = "Gamma级AI核心已安装. ";
	    // The gamma text mentions only the demand change, not upkeep.
	    String demandText = "需求减少}%s}单位.";

        if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST || mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
            pre = "Gamma级AI核心. ";
        }

        if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP || mode == AICoreDescriptionMode.MANAGE_CORE_TOOLTIP) {
            CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
            TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
            text.addPara(pre + demandText,
                    opad, highlight,
                    "" + DEMAND_REDUCTION);
            tooltip.addImageWithText(opad);
            return;
        }

        tooltip.addPara(pre + demandText,
                opad, highlight,
                "" + DEMAND_REDUCTION);
    }
	/**
	 * This industry can never be improved.
	 */
	public boolean canImprove() {
        return false;
    }
}

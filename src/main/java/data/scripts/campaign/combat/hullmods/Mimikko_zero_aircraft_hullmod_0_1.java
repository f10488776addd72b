/*
 * Works as a one-shot repair for the fighterbay hull. It can be installed only while the
 * bay-removing mod Mimikko_zero_aircraft_hullmod_0 is on the variant and the base hull id matches.
 * When a player fleet exists, that fleet's cargo must also hold at least 500 rare_metals. On the
 * next stats build it removes the bay-removing mod, charges the 500 metals and then removes
 * itself, so neither mod stays on the variant.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_zero_aircraft_hullmod_0_1 extends BaseHullMod {

	public static final String id = "mimikko_zero_aircraft_hullmod0_1";

	@Override
	public void advanceInCombat(ShipAPI  ship, float amount) {}

	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		// The charge happens only while the bay-removing mod is present, so a later call after it
		// is gone costs nothing.
		if(stats.getVariant().hasHullMod(Mimikko_zero_aircraft_hullmod_0.id)) {
			stats.getVariant().removeMod(Mimikko_zero_aircraft_hullmod_0.id);
			stats.getVariant().removePermaMod(Mimikko_zero_aircraft_hullmod_0.id);
			// isApplicableToShip already required at least 500 in the player cargo; with no player
			// fleet it skipped that check, and there is no cargo to charge.
			if(Global.getSector().getPlayerFleet() != null) {
				Global.getSector().getPlayerFleet().getCargo().removeCommodity("rare_metals",500);
			}
		}
		// Removed on every call, even when there was nothing to repair, so this mod never remains
		// on the variant.
		stats.getVariant().removeMod(this.id);
	}

	@Override
	public void applyEffectsAfterShipCreation(ShipAPI  ship, String  id) {
		
	}


	@Override
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		return null;
	}
	
	@Override
	public boolean isApplicableToShip(ShipAPI  ship) {
		if(!ship.getVariant().hasHullMod(Mimikko_zero_aircraft_hullmod_0.id)) {return false;}
		// With no player fleet the metal check is skipped, so only the mod and hull checks decide.
		if(Global.getSector().getPlayerFleet() != null) {
			if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals") < 500) {return false;}
		}
		return ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay");
	}
	
	@Override
	public String getUnapplicableReason(ShipAPI  ship) { 
		if(!ship.getVariant().hasHullMod(Mimikko_zero_aircraft_hullmod_0.id)) {
			return "只能用于修复损坏的}星之眷-级}电容甲板";
		}
		
		if(!ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay")) {
			return "只能安装在}星之眷-级}的电容甲板上";
		}
		if(Global.getSector().getPlayerFleet() != null) {
			if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals") < 500) {return "没有足够的稀有金属";}
		}
		return null;
	}

	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI  ship, float width, boolean isForModSpec) {
		float pad = 10f;
		float pads = 3f;
		// The 500 here is display text only; the amount actually charged is written in
		// applyEffectsBeforeShipCreation.
		tooltip.addPara("修复损坏的}%s}电容甲板。",pads,Misc.getTextColor(),Mimikko_color.MIMIKKO_ZERO,"星之眷-级");
		tooltip.addPara("需要消耗}%s}单位稀有金属。",pads,Misc.getTextColor(),Mimikko_color.MIMIKKO_ZERO,"500");

	}
	
	
}

/*
 * A hullmod for the deck module that trades 30% of fighter engagement range for a much shorter
 * teleport cooldown. The hullmod1 listener checks for this hullmod and uses 3 seconds instead of
 * 20 when it is present. It can be fitted only on fighter bay hulls that do not carry hullmod0,
 * and it adds its own tooltip section.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_zero_aircraft_hullmod_2 extends BaseHullMod{
    
    public static final String id = "mimikko_zero_aircraft_hullmod2";
    
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {}
    
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id){
        //战机作战距离
        stats.getFighterWingRange().modifyMult(id, 0.7f);
    }
    
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id){}
    
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize){
        return null;
    }
    
    @Override
    public boolean isApplicableToShip(ShipAPI ship){
        // Checked before the hull id, so a damaged deck is always refused with the damaged reason,
        // the same order getUnapplicableReason uses.
        if(ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")){
            return false;
        }
        // A substring match, so any base hull id that contains the fighter bay id is accepted.
        return ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay");
    }
    
    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        if(ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")){
            return "这个电容甲板已损坏";
        }
        if (!ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay")) {
                return "只能安装在}星之眷-级}的电容甲板上";
            }
        return null;
	}
    
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec){
        float pad = 10f;
        float pads = 3f;

        tooltip.addSectionHeading("特殊效果", Alignment.MID, pads);
        // The %s placeholder is filled with the highlighted term in the mod's own colour.
        tooltip.addPara("超载电容甲板的灵能传输模块，使战机几乎能够无限制的进行}%s}。", pads, Misc.getTextColor(),Mimikko_color.MIMIKKO_ZERO,"灵能折跃");
        // The 30% shown here matches the 0.7 range multiplier applied before ship creation.
        tooltip.addPara("但是超载会使甲板信息传输效率下降，战机作战距离减少}%s}。", pads, Misc.getTextColor(),Misc.getNegativeHighlightColor(),"30%");
    }
    
}

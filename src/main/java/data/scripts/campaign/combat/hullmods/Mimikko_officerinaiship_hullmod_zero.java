/*
 * Makes this hullmod a one-shot switch that puts the officer "Mimikko_zero" in command of an
 * automated ship, or removes her if she already commands it. applyEffectsBeforeShipCreation does
 * the captain swap as soon as the mod is installed and strips the mod off the variant on every
 * path. isApplicableToShip and getUnapplicableReason decide when installing is allowed, and the
 * tooltip explains the toggle.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_officerinaiship_hullmod_zero extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    private static final String id = "mimikko_officerinaiship_hullmod_zero";
    public static final Color color_1 = new Color(255,50,50,203);
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        if(Global.getSector()==null){
            stats.getVariant().removeMod(id);
            return;
        }
        PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector());
        if(person != null){
            // Installing on her own ship means unassign: she is made removable again and a newly
            // created person takes the seat.
            if(stats.getFleetMember().getCaptain()==person){
                Misc.setUnremovable(person,false);
                PersonAPI officer = Global.getFactory().createPerson();
                stats.getFleetMember().setCaptain(officer);
                stats.getVariant().removeMod(id);
                return;
            }
            // Whatever ship she currently leads is given a blank new captain, so she is never left
            // commanding two ships.
            FleetMemberAPI member = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(person);
            if(member != null){
                PersonAPI officer = Global.getFactory().createPerson();
                member.setCaptain(officer);
            }
            // A displaced AI core goes back into the player's cargo as one commodity of its core
            // id.
            if(stats.getFleetMember().getCaptain().isAICore()){
                String aiid = stats.getFleetMember().getCaptain().getAICoreId();
                Global.getSector().getPlayerFleet().getCargo().addCommodity(aiid,1);
            }
            stats.getFleetMember().setCaptain(person);
            // Unremovable from here on, until this mod is installed again on her ship.
            Misc.setUnremovable(person,true);
        }
        stats.getVariant().removeMod(id);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        if(ship == null)return false;
        if(ship.getCaptain()==null)return false;
        // Her own ship always passes this check, which is what makes removal by reinstalling
        // possible.
        if(ship.getCaptain().getId().contentEquals("Mimikko_zero"))return true;
        if(ship.getVariant().hasHullMod("automated") && Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector())!=null)return true;
        return false;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // The reasons follow isApplicableToShip's order: first the automated hullmod, then whether
        // she can be found. Null means no reason applies.
        if(!ship.getVariant().hasHullMod("automated"))return "只能安装在}自动舰船}上";
        else if(Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector())==null)return "}阿尔法零}不在你的舰队中";
        return null;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 3f;
        // Unlike the other lines, her name is highlighted in her own color rather than the
        // standard highlight.
        tooltip.addPara("让}%s}接管这艘无人船，或者将她卸下。",pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO,"阿尔法零");
        tooltip.addPara("以这种方式分配军官的无人船会产生}%s}点无人战舰点数。",pad,Misc.getTextColor(),Misc.getHighlightColor(),"它的部署点+10");
        LabelAPI lab = tooltip.addPara("如果你发现她不能被卸下了请再次安装该船插以卸下。",10f,Misc.getGrayColor(),Mimikko_color.MIMIKKO_ZERO);
        lab.italicize();
    }
}

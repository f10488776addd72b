/*
 * Makes this hullmod a one-shot switch that seats the officer "Mimikko_miruku" on an automated
 * ship or takes her off it again. Installing it runs applyEffectsBeforeShipCreation, which looks
 * her up in the sector, swaps captains on the fleet members involved and then removes the hullmod
 * from the variant, so it never stays installed. isApplicableToShip allows it on her current ship,
 * which unassigns her, or on an automated ship while she can be found.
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

public class Mimikko_officerinaiship_hullmod_miruku extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    private static final String id = "mimikko_officerinaiship_hullmod_miruku";
    public static final Color color_1 = new Color(255,50,50,203);
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        if(Global.getSector()==null){
            stats.getVariant().removeMod(id);
            return;
        }
        PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_miruku",Global.getSector());
        if(person != null){
            // She already commands this ship, so this is the unassign branch. It frees her, seats
            // a freshly created person in her place and stops.
            if(stats.getFleetMember().getCaptain()==person){
                Misc.setUnremovable(person,false);
                PersonAPI officer = Global.getFactory().createPerson();
                stats.getFleetMember().setCaptain(officer);
                stats.getVariant().removeMod(id);
                return;
            }
            // Any other player fleet member she commands gets a new person first, so she does not
            // captain two ships.
            FleetMemberAPI member = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(person);
            if(member != null){
                PersonAPI officer = Global.getFactory().createPerson();
                member.setCaptain(officer);
            }
            // An AI core captain that she replaces is returned to cargo as one unit under its core
            // id, rather than being lost.
            if(stats.getFleetMember().getCaptain().isAICore()){
                String aiid = stats.getFleetMember().getCaptain().getAICoreId();
                Global.getSector().getPlayerFleet().getCargo().addCommodity(aiid,1);
            }
            stats.getFleetMember().setCaptain(person);
            // Once marked unremovable, she leaves the ship only through the unassign branch above.
            Misc.setUnremovable(person,true);
        }
        stats.getVariant().removeMod(id);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        if(ship == null)return false;
        if(ship.getCaptain()==null)return false;
        // Her own ship qualifies without the automated check, so the mod can be installed again to
        // take her off.
        if(ship.getCaptain().getId().contentEquals("Mimikko_miruku"))return true;
        if(ship.getVariant().hasHullMod("automated") && Mimikko_tools.getPersonWithID("Mimikko_miruku",Global.getSector())!=null)return true;
        return false;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // Checks run in the same order as in isApplicableToShip: missing automated hullmod first,
        // then the person not found. Null means there is no reason to give.
        if(!ship.getVariant().hasHullMod("automated"))return "只能安装在}自动舰船}上";
        else if(Mimikko_tools.getPersonWithID("Mimikko_miruku",Global.getSector())==null)return "}米瑚库}不在你的舰队中";
        return null;
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 3f;
        tooltip.addPara("让}%s}接管这艘无人船，或者将她卸下。",pad, Misc.getTextColor(),Misc.getHighlightColor(),"米瑚库");
        tooltip.addPara("以这种方式分配军官的无人船会产生}%s}点无人战舰点数。",pad,Misc.getTextColor(),Misc.getHighlightColor(),"它的部署点+10");
        // This gray italic note points the player to the unassign branch: installing the mod again
        // removes her.
        LabelAPI lab = tooltip.addPara("如果你发现她不能被卸下了请再次安装该船插以卸下。",10f,Misc.getGrayColor(), Mimikko_color.MIMIKKO_ZERO);
        lab.italicize();
    }
}

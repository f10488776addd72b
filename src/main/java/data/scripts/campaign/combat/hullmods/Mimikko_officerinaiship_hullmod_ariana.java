/*
 * Works as a one-shot toggle for placing a specific officer on an automated ship. Applying it
 * either makes her captain or, if she already captains this ship, unassigns her. Either way the
 * hullmod strips itself from the variant, so it never stays installed. isApplicableToShip and
 * getUnapplicableReason decide when it may be installed.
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

public class Mimikko_officerinaiship_hullmod_ariana extends BaseHullMod {
    private static final String mid = "mimikko_officerinaiship_hullmod_ariana";
    public static final Color color_1 = new Color(255,50,50,203);
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Outside a campaign there is no sector to search, so the mod only removes itself.
        if(Global.getSector() == null){
            stats.getVariant().removeMod(id);
            return;
        }
        PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_ariana",Global.getSector());
        // The tag is added on every campaign application, including the toggle-off path. It is not
        // removed with the mod, so it stays on the variant.
        stats.getVariant().addTag("ship_can_not_scuttle");
        if(person != null) {
            // Identity comparison: if she already captains this ship, the unremovable flag is
            // cleared and a freshly created person takes the seat. Then the method returns.
            if (stats.getFleetMember().getCaptain() == person) {
                Misc.setUnremovable(person,false);
                PersonAPI newPerson = Global.getFactory().createPerson();
                stats.getFleetMember().setCaptain(newPerson);
                stats.getVariant().removeMod(id);
                return;
            }
            // Any other ship in the player fleet she captains gets a new person, so she ends up
            // commanding only this one.
            FleetMemberAPI member = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(person);
            if (member != null) {
                PersonAPI newPerson = Global.getFactory().createPerson();
                member.setCaptain(newPerson);
            }
            // An AI core serving as captain is returned to fleet cargo as one unit of its core id
            // before it is replaced.
            if (stats.getFleetMember().getCaptain().isAICore()) {
                String aiid = stats.getFleetMember().getCaptain().getAICoreId();
                Global.getSector().getPlayerFleet().getCargo().addCommodity(aiid, 1);
            }
            stats.getFleetMember().setCaptain(person);
            // Marked unremovable so she can't be reassigned through normal means. Only the
            // toggle-off branch above clears this flag.
            Misc.setUnremovable(person,true);
        }
        // Also reached when she isn't found, so the mod never remains on the variant.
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
        if(ship == null) return false;
        if(ship.getCaptain() == null) return false;
        // Her being captain already allows installation on any hull, which enables the toggle-off.
        // Otherwise the hull must be automated and she must be found in the sector.
        if(ship.getCaptain().getId().contentEquals("Mimikko_ariana")) return true;
        if(ship.getVariant().hasHullMod("automated"))
            if(Mimikko_tools.getPersonWithID("Mimikko_ariana",Global.getSector()) != null) return true;
        return false;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // The automated-hull reason is checked first, so a non-automated ship reports that even
        // when she is also missing.
        if(!ship.getVariant().hasHullMod("automated")) return "只能安装在}自动舰船}上";
        if(Mimikko_tools.getPersonWithID("Mimikko_ariana",Global.getSector()) == null) return "}爱莉安娜}不在你的舰队中";
        return null;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

        float pad = 3f;
        tooltip.addPara("让}%s}接管这艘无人船，或者将她卸下。", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO,
                "爱莉安娜");
        // Text only: this method does not change deployment points or the automated-ship points it
        // describes.
        tooltip.addPara("以这种方式分配军官的无人船会产生}%s}点无人战舰点数。", pad, Misc.getTextColor(), Misc.getHighlightColor(), "它的部署点+10");
        LabelAPI lab = tooltip.addPara("如果你发现她不能被卸下了请再次安装该船插以卸下。", 10f, Misc.getGrayColor(), Mimikko_color.MIMIKKO_ZERO);
        lab.italicize();
    }
}

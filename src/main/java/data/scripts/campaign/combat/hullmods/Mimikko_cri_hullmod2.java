/*
 * Phase-only hull mod whose phase cloak upkeep discount grows with how many ships in the same
 * fleet carry it. Before the ship is built, applyEffectsBeforeShipCreation walks the fleet's
 * member list, sums a count and turns it into a multiplier on upkeep. isApplicableToShip and
 * getUnapplicableReason use the same isPhase test to turn away non-phase hulls.
 * addPostDescriptionSection draws the whole tooltip, showing -1% per ship and an S-mod weight of
 * three, which matches the counting loop.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_cri_hullmod2 extends BaseHullMod {

    public static final String id = "Mimikko_cri_hullmod2";

    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // With no fleet member, or a member that belongs to no fleet, the method returns before
        // adding any modifier, so upkeep stays at its base value.
        if (stats.getFleetMember() == null) {
            return;
        }
        if (stats.getFleetMember().getFleetData() == null) {
            return;
        }
        // Each ship with this hullmod counts once; as an S-mod it counts three times
        float count = 0f;
        // The ship being built is counted as well when its own variant carries the mod.
        for (FleetMemberAPI s : stats.getFleetMember().getFleetData().getMembersListCopy()) {
            if (s.getVariant().hasHullMod("mimikko_cri_hullmod2")) {
                count = count + 1f;
            }
            if (s.getVariant().getSMods().contains("mimikko_cri_hullmod2")) {
                count = count + 2f;
            }
        }
        // Each counted ship removes one percentage point. For example, three fitted ships with one
        // of them an S-mod give a count of 3 + 2 = 5 and a factor of (100 - 5) * 0.01 = 0.95.
        stats.getPhaseCloakUpkeepCostBonus().modifyMult(id, (100f - (count)) * 0.01f);
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id){

    }

    public boolean isApplicableToShip(ShipAPI ship) {
        return ship.getHullSpec().isPhase();
    }

    public String getUnapplicableReason(ShipAPI ship) {
        if (!ship.getHullSpec().isPhase()) {
            return "只能安装在 相位舰 上";
        }
        return null;
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pads = 10f;
        float pad = 3f;
        LabelAPI lab = tooltip.addPara("\"让我们一起来...\"", pad, Mimikko_color.MIMIKKO_CRI, Misc.getTextColor());
        lab.italicize();
        lab = tooltip.addPara("--衿", pad, Misc.getGrayColor(), Misc.getTextColor());
        lab.setAlignment(Alignment.RMID);
        tooltip.addSectionHeading("效果", Misc.getBasePlayerColor(), Misc.getDarkPlayerColor(), Alignment.MID, pads);
        tooltip.addPara("舰队中每有一艘相位舰安装了该船插,安装的舰船相位线圈的维持成本}%s}", pads,
                Misc.getTextColor(),
                Mimikko_color.MIMIKKO_CRI,
                "-1%");
        lab = tooltip.addPara("在战役中无效", pad, Misc.getGrayColor(), Misc.getTextColor());
        lab.italicize();
        tooltip.addSectionHeading("S-mod bonus", Misc.getStoryOptionColor(), Misc.getStoryDarkColor(), Alignment.MID, pads);
        tooltip.addPara("该舰将会计为}%s}艘", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_CRI, "3");
    }

    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }

    public Color getNameColor(){
        return Mimikko_color.MIMIKKO_CRI;
    }

}

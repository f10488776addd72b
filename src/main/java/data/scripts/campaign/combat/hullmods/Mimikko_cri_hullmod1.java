/*
 * Hull mod that multiplies the ship's phase cloak upkeep cost by 0.9 before the ship is built. It
 * draws its own tooltip, with a quoted line, an effects heading and a -10% figure, in place of the
 * standard description. The stats change and the tooltip text are set separately, so changing the
 * 0.9 factor means updating the "-10%" argument too.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_cri_hullmod1 extends BaseHullMod {

    public static final String id = "Mimikko_cri_hullmod1_hullmod";

    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // The game passes in the id that keys this modifier, and this parameter hides the static
        // field of the same name. The modifier multiplies upkeep by 0.9, so an upkeep of 100
        // becomes 90.
        stats.getPhaseCloakUpkeepCostBonus().modifyMult(id, 0.9f);
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        // Returning false suppresses the standard description, so addPostDescriptionSection
        // supplies all of the tooltip text.
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pads = 10f;
        float pad = 3f;
        Color pc = Mimikko_color.MIMIKKO_CRI;
        LabelAPI lab = tooltip.addPara("\"跟随我的步伐...\"", pad, pc, Misc.getTextColor());
        lab.italicize();
        lab = tooltip.addPara("--衿", pad, Misc.getGrayColor(), Misc.getTextColor());
        lab.setAlignment(Alignment.RMID);
        tooltip.addSectionHeading("效果", Misc.getBasePlayerColor(), Misc.getDarkPlayerColor(), Alignment.MID, pads);
        lab = tooltip.addPara("相位线圈的维持成本}%s}", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_CRI, "-10%");
    }

    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }

}

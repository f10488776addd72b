/*
 * A hull mod that adds one fighter bay and raises the deployment-point cost by 4, both applied
 * under the id the game passes in. It is refused on hulls whose base hull id lacks
 * "mimikko_zeroship_fighterbay" or whose variant already carries "mimikko_zero_aircraft_hullmod0".
 * getUnapplicableReason mirrors those two checks in the same order, and the tooltip restates the
 * bay and the 4 points as fixed text.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_zero_aircraft_hullmod_3 extends BaseHullMod {

    public static final String id="mimikko_zero_aircraft_hullmod3";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

        // Flat +1 on the bay count, keyed by id, so applying it again under the same id replaces
        // the bonus rather than stacking it.
        stats.getNumFighterBays().modifyFlat(id,1);

        // The deployment cost goes through the dynamic stat looked up by its string key, which
        // must match the key the game reads.
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id,4);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    public boolean isApplicableToShip(ShipAPI ship) {
        // Checked before the hull id, so a ship carrying that mod is refused even on a matching
        // hull.
        if(ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")){return false;}
        return ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay");
    }

    public String getUnapplicableReason(ShipAPI ship)
    {
        // Same order as isApplicableToShip, so the reason shown is the check that failed; null
        // means both passed.
        if(ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")){return "这个电容甲板已损坏";}
        if(!ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay")){return "只能安装在}星之眷-级}的电容甲板上";}
        return null;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

        float pad = 10f;
        float pads = 3f;
        tooltip.addSectionHeading("特殊效果", Alignment.MID, pads);

        tooltip.addPara("扩展电容甲板的载荷，使模块能够}%s}战机LPC。", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO,
                "额外安装一组");
        // The "4" is plain text and must be kept in step with the flat 4 applied above.
        tooltip.addPara( "额外的载荷使模块需要占用额外的部署资源，部署点提高}%s}点。", pads, Misc.getTextColor(), Misc.getNegativeHighlightColor(),
                "4");
    }
}

/*
 * Stops the ship from firing its own weapons and shrinks their reach. Each combat frame the FIRE
 * command is blocked, and before ship creation the ballistic, energy and missile range bonuses and
 * missile max speed are multiplied by 0.01. The tooltip states that the hullmod gives no combat
 * ability and only affects the ship system when projectile weapons are mounted.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_maya_kilitachi_tachi_hullmod_1 extends BaseHullMod {
    public static final Color color_1 = new Color(255,50,50,203);
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // The block lasts a single frame, so it has to be renewed in every advanceInCombat call to
        // keep the ship from firing.
        ship.blockCommandForOneFrame(ShipCommand.FIRE);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getBallisticWeaponRangeBonus().modifyMult(id,0.01f);
        stats.getEnergyWeaponRangeBonus().modifyMult(id,0.01f);
        // A threshold of 1 together with the 0.01 multiplier on range past the threshold scales
        // nearly all weapon range down to one percent, on top of the per-type range multipliers.
        stats.getWeaponRangeThreshold().modifyFlat(id,1);
        stats.getWeaponRangeMultPastThreshold().modifyMult(id,0.01f);
        stats.getMissileWeaponRangeBonus().modifyMult(id,0.01f);
        stats.getMissileMaxSpeedBonus().modifyMult(id,0.01f);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

        float pad = 10f;
        float pads = 3f;
        tooltip.addPara("该模块不会提供任何作战能力，当装备射弹武器时，会对杀阵切的战术系统产生影响。", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO);
    }
}

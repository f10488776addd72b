/*
 * Ties its effects to a captain whose id is "Mimikko_zero". Before ship creation it sets this
 * mod's fighter-bay bonus to 1 plus the "converted_hangar_mod" effective value for that captain,
 * and to 0 for any other captain. isApplicableToShip and getUnapplicableReason run the same checks
 * in the same order: captain id, skill levels, then built-in bays. Fighters launched under that
 * captain get 0.95 multipliers on damage taken and dealt, and a 0.9 speed multiplier unless the
 * variant carries "Mimikko_zero_hullmod2"; with no captain those modifiers are removed. The
 * tooltip shows fixed text in place of the default description.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_zero_hullmod1 extends BaseHullMod {

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

        // Without a fleet member there is no captain to check, so the bay stat is left untouched.
        if(stats.getFleetMember()!=null){
            // Exactly one of these two opposite tests runs. For another captain, a flat 0 under
            // this id overwrites any earlier bonus given under the same id.
            if(!stats.getFleetMember().getCaptain().getId().equals("Mimikko_zero")){
                stats.getNumFighterBays().modifyFlat(id,0);
            }
            if(stats.getFleetMember().getCaptain().getId().equals("Mimikko_zero")){
                float numBays = 1;
                // computeEffective(0) applies the mod to a base of 0, so only flat parts count; a
                // flat +1 there gives numBays = 2.
                numBays += stats.getDynamic().getMod("converted_hangar_mod").computeEffective(0);
                stats.getNumFighterBays().modifyFlat(id,numBays);
            }
        }
    }

    public boolean isApplicableToShip(ShipAPI ship) {

        // With no captain the captain checks are skipped and only the hull's bay count decides.
        if(ship.getCaptain()!=null){
            if(!ship.getCaptain().getId().equals("Mimikko_zero")) {
                return false;
            }
            // The mod is refused only when both skills are below level 1; either one at 1 is
            // enough.
            if(ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_2") < 1f
                    && ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_4") < 1f) {
                return false;
            }
        }
        // Reads the hull spec's own bays, so bays added by other mods do not qualify a ship.
        if(ship.getHullSpec().getFighterBays()==0){
            return false;
        }
        return true;
    }

    public String getUnapplicableReason(ShipAPI ship) {
        if(ship.getCaptain()!=null){
            if(!ship.getCaptain().getId().equals("Mimikko_zero"))
            {
                return "只能安装在 阿尔法零 指挥的舰船上";
            }
            if(ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_2") < 1f
                    && ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_4") < 1f){
                return "阿尔法零 的技能等级不够！";
            }
        }
        if(ship.getHullSpec().getFighterBays()==0){
            return "舰船原始不具有甲板";
        }
        return null;
    }

    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
        // A captain with a different id matches neither branch, so fighters get nothing applied
        // and nothing removed.
        if(ship.getCaptain()!=null) {
            if (ship.getCaptain().getId().equals("Mimikko_zero")){
                // Each 0.95 multiplier turns 100 damage into 95, both for damage taken and for
                // damage dealt to every hull size.
                fighter.getMutableStats().getShieldDamageTakenMult().modifyMult(id,0.95f);
                fighter.getMutableStats().getArmorDamageTakenMult().modifyMult(id,0.95f);
                fighter.getMutableStats().getHullDamageTakenMult().modifyMult(id,0.95f);
                fighter.getMutableStats().getDamageToFighters().modifyMult(id,0.95f);
                fighter.getMutableStats().getDamageToFrigates().modifyMult(id,0.95f);
                fighter.getMutableStats().getDamageToDestroyers().modifyMult(id,0.95f);
                fighter.getMutableStats().getDamageToCruisers().modifyMult(id,0.95f);
                fighter.getMutableStats().getDamageToCapital().modifyMult(id,0.95f);

                if(!ship.getVariant().hasHullMod("Mimikko_zero_hullmod2")){
                    fighter.getMutableStats().getMaxSpeed().modifyMult(id,0.9f);
                }
            }
        }else{
            // unmodify by this id clears only the multipliers this mod added.
            fighter.getMutableStats().getShieldDamageTakenMult().unmodify(id);
            fighter.getMutableStats().getArmorDamageTakenMult().unmodify(id);
            fighter.getMutableStats().getHullDamageTakenMult().unmodify(id);
            fighter.getMutableStats().getMaxSpeed().unmodify(id);

            fighter.getMutableStats().getDamageToFighters().unmodify(id);
            fighter.getMutableStats().getDamageToFrigates().unmodify(id);
            fighter.getMutableStats().getDamageToDestroyers().unmodify(id);
            fighter.getMutableStats().getDamageToCruisers().unmodify(id);
            fighter.getMutableStats().getDamageToCapital().unmodify(id);
        }
    }

    /**
     * Returning false hides the default description, leaving only the section added below.
     */
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {return false;}

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

        float pad = 10f;
        float pads = 3f;

        // These hard-coded figures must match the values applied above.
        tooltip.addPara("零骇入舰船的纳米复制中心，通过调校设备数据，使得舰船的纳米复制中心得以承载额外的LPC，为舰船提供 %s 甲板数量",
                pads, Misc.getTextColor(),Mimikko_color.MIMIKKO_ZERO,"1");

        // The 5% figures come from the 0.95 multipliers and the 10% from the 0.9 speed multiplier.
        tooltip.addPara("零带有额外灵魂标签的数据得以被调校后的纳米复制中心读取，为制造的战机额外提供 %s 的减伤，但是会使得战机的最大速度下降 %s ，造成的伤害减少 %s 。",
                pads,Mimikko_color.MIMIKKO_ZERO,"5%","10%","5%");

        // The two colors alternate over the %s values: the first value in the mod color, the
        // second in normal text color.
        tooltip.addPara("%s 原始具有甲板 %s  ",pads, Mimikko_color.MIMIKKO_ZERO, Misc.getTextColor(),
                "只能安装在", "的舰船上。");

        tooltip.addPara("%s 阿尔法零 %s  ",pads, Mimikko_color.MIMIKKO_ZERO, Misc.getTextColor(),
                "只能在", "指挥的舰船上生效。");
    }

    @Override
    public Color getBorderColor() {return Mimikko_color.MIMIKKO_ZERO;}
    @Override
    public Color getNameColor() {return Mimikko_color.MIMIKKO_ZERO;}
}

/*
 * Grants a ship skill in two levels. Level one adds a flat 4 to the piloted ship's
 * "electronic_warfare_flat" dynamic stat. Level two attaches an advance listener once the ship is
 * created. Once a second, that listener sums the stat over the deployed members of the ship's side
 * and turns the total into a multiplier on the ship's maximum weapon recoil. The recoil cut
 * therefore grows with the side's combined flat electronic warfare, and that total includes this
 * ship's own level-one bonus.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_miruko_2 {
    
     /**
      * The Level2 description uses this key to read how many levels of this skill the character
      * has.
      */
     public static final String SKILL_ID = "Mimikko_miruko_2";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // The bonus is keyed by the skill's id, so unapply removes exactly this contribution.
            // The level-two listeners here and in Mimikko_miruko_4 sum this same stat name.
            stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id,4f);
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDynamic().getMod("electronic_warfare_flat").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "+}5%}电子战强度";

        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                TooltipMakerAPI info, float width) {
            // init must run first, because it fills the inherited colour fields such as tc that
            // the addPara calls below pass in.
            init(stats, skill);
            
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_2_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI, "+4%");
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_2_Level1_2"),  0f, Mimikko_color.MIMIKKO_KASUTARIRI, tc);
            
           
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The guard stops a second listener from being added when the skill is applied to the
            // same ship again.
            if (!ship.hasListenerOfClass(mimikko_miruko_skill_2.class)) {
                ship.addListener(new mimikko_miruko_skill_2(ship));
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(mimikko_miruko_skill_2.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";

        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                TooltipMakerAPI info, float width) {
           init(stats, skill);
            // Below level 2, the level-two lines are drawn in the dimmed text colour, showing the
            // tier as not taken.
            if (stats.getSkillLevel(SKILL_ID) < 2f) {
                tc = dtc;
            }
             info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_2_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,  Mimikko_tools.mmGetTxt("Mimikko_miruko_2_Level2_1_h"),"2.5%");
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_2_Level2_2"),  0f, Mimikko_color.MIMIKKO_KASUTARIRI, tc);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    
    
    
    
    
    
    /**
     * One listener is attached per ship, and each keeps its own timer, so ships update their
     * recoil independently.
     */
    public static class mimikko_miruko_skill_2 implements AdvanceableListener {

        String id = "mimikko_miruko_skill_2";
        protected ShipAPI ship;
        /**
         * This holds the accumulated frame time in seconds. It is compared against the one-second
         * interval below.
         */
        float time = 0f;
        float time_interv = 1f;

        public mimikko_miruko_skill_2(ShipAPI ship) {

            this.ship = ship;

        }

        public void advance(float amount) {

            if (Global.getCombatEngine() == null) {
                return;
            }
            // A destroyed ship is skipped, but the listener stays attached and its last recoil
            // multiplier is left in place.
            if (!ship.isAlive()) {
                return;
            }

            time += amount;

            if (time >= time_interv) {
                // The timer is reset to zero instead of having the interval subtracted. The
                // leftover fraction of the frame is dropped, so updates run at most once per
                // second.
                time = 0;
                //一次 电子战强度 -2.5%火炮后坐力 使用叠加效果 4船 -10% 10电子战 -25% 

                float effect = 0f;
                // This iterates the deployed list of the ship's original side. Each member's stat
                // is evaluated from a base of 0, so the sum is that side's total flat electronic
                // warfare.
                for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getDeployedCopy()) {
                    effect += member.getStats().getDynamic().getMod("electronic_warfare_flat").computeEffective(0f);
                }
                // Each point removes 2.5% of recoil. A side total of 10 gives 1 - 0.25 = 0.75, and
                // a total of 40 gives exactly 0.
                float effectmult = 1f- effect * 0.025f;

                // The clamp keeps the multiplier from going negative. A total of 50 would give
                // -0.25, which is stored as 0.
                if (effectmult <= 0) {
                    effectmult = 0f;
                }
                // The same id is used on every tick, so each update replaces the previous
                // multiplier instead of stacking on it.
                ship.getMutableStats().getMaxRecoilMult().modifyMult(id, effectmult);

            }

        }

    }
    
}

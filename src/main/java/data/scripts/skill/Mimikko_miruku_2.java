/*
 * Defines a two-level piloted-ship skill built on electronic warfare. Level one adds 4 to the
 * ship's flat electronic-warfare dynamic mod and removes it on unapply. Level two attaches one
 * listener per ship, removed on unapply, which once a second sums that mod over every deployed
 * member of the ship's original side and turns the total into a flat shield soft-flux conversion
 * bonus. The level-one bonus on other deployed ships therefore feeds the level-two effect.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import static data.scripts.Mimikko_tools.mmGetTxt;

public class Mimikko_miruku_2 {
    public static final String SKILL_ID = "Mimikko_miruku_2";


    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Flat +4 keyed by this skill's id on the electronic_warfare_flat key; the listener
            // below reads the same key from every deployed ship.
            stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id, 4f);
        }


        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDynamic().getMod("electronic_warfare_flat").unmodify(id);
        }


        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "+}5%}战备值(CR)上限";
        }


        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            info.addPara(mmGetTxt("Mimikko_miruku_2_Level1_1"), 0f, tc, hc, "+4%");
            info.addPara(mmGetTxt("Mimikko_miruku_2_Level1_2"), 0f,hc,tc);

        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }


    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }


        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }


        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The guard keeps one listener per ship; unapply removes it by class.
            if (!ship.hasListenerOfClass(mimikko_miruku_2_listener.class)) {
                ship.addListener(new mimikko_miruku_2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

            ship.removeListenerOfClass(mimikko_miruku_2_listener.class);
        }

        public String getEffectDescription(float level) {
            return "";
        }


        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Below level 2 only the text color is dimmed; highlights keep their normal color.
            if (stats.getSkillLevel("Mimikko_miruku_2") < 2) {
                tc = dtc;
            }
            info.addPara(mmGetTxt("Mimikko_miruku_2_Level2_1"),0f,tc,hc,"1%");
            info.addPara(mmGetTxt("Mimikko_miruku_2_Level2_2"),0f,hc,tc);

        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class mimikko_miruku_2_listener implements AdvanceableListener {
        String id = "mimikko_miruku_2_listener";
        protected ShipAPI ship;

        /**
         * time accumulates frame time until it reaches time_interv seconds and then resets to 0,
         * dropping any overshoot, so with 0.6 s frames the update runs every 1.2 s.
         */
        float time = 0;
        float time_interv = 1.0f;


        public mimikko_miruku_2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }

            // A dead ship skips updates but keeps the listener and the conversion modifier that
            // was last set.
            if (!ship.isAlive()) {
                return;
            }

            time += amount;

            if(time >= time_interv){
                time = 0f;
                // sum of the deployed fleet's electronic warfare, 1% soft flux conversion per point
                float effect = 0;
                for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getDeployedCopy()) {
                    // computeEffective(0) applies the mod to a base of 0, which gives its total
                    // flat bonus.
                    effect += member.getStats().getDynamic().getMod("electronic_warfare_flat").computeEffective(0f);
                }
                // E.g. three deployed ships with 4 each give 12, so the conversion bonus is 0.12.
                float effectmult = effect * 0.01f;
                // A negative total is clamped to 0.
                if (effectmult <= 0f) {
                    effectmult = 0f;
                }
                // modifyFlat with the fixed id replaces the previous value on each update instead
                // of stacking.
                ship.getMutableStats().getShieldSoftFluxConversion().modifyFlat(id,effectmult);
            }

        }


    }
}

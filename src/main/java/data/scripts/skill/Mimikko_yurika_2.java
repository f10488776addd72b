/*
 * Defines a two-level skill whose first level only adds a tooltip line and whose second level
 * attaches a per-ship listener that lowers armor, hull and shield damage taken. Level2 installs
 * the listener after the ship is built. On each advance, the listener checks whether a specific
 * person's ship is deployed on the same side and counts enemies within 1500 units. It writes the
 * reduction to the ship's three damage-taken multipliers under one shared id, so Level2's unapply
 * must clear that same id when it removes the listener.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_yurika_2 {
    public static final String SKILL_ID="Mimikko_yurika_2";
    /**
     * This level's apply hooks are empty and it sets no stats; it only contributes a tooltip
     * paragraph.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }
        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI,skillSpecAPI);
            // init fills the inherited text colours, so it must run before tc is read here.
            tooltipMakerAPI.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_2_Level1_1"),0f, Mimikko_color.MIMIKKO_YURIKA,tc);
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

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps repeated calls from giving one ship two listeners that would
            // write the same multipliers.
            if (!ship.hasListenerOfClass(Mimikko_yurika_2_skill2_listener.class))
            {
                ship.addListener(new Mimikko_yurika_2_skill2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Removing the listener alone would leave its last multiplier on the stats, so the
            // three entries it writes under its id are cleared here too.
            ship.removeListenerOfClass(Mimikko_yurika_2_skill2_listener.class);
            ship.getMutableStats().getArmorDamageTakenMult().unmodifyMult(Mimikko_yurika_2_skill2_listener.id);
            ship.getMutableStats().getHullDamageTakenMult().unmodifyMult(Mimikko_yurika_2_skill2_listener.id);
            ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(Mimikko_yurika_2_skill2_listener.id);
        }

        @Override
        public String getEffectDescription(float level) {
            return "当 诺诺娜 也在场时，1500su 范围内每个敌方舰船都为优莉卡提供 8% 的减伤，最高 24%";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI,skillSpecAPI);
            // Below level 2 the text colour is swapped for the inherited dimmed colour, so the
            // tooltip still shows the effect, greyed out.
            if (mutableCharacterStatsAPI.getSkillLevel(SKILL_ID)<2)
            {
                tc=dtc;
            }
            LabelAPI lab=tooltipMakerAPI.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_2_Level2_1"),0f,tc, Mimikko_color.MIMIKKO_YURIKA
                    ,Mimikko_tools.mmGetTxt("Mimikko_yurika_2_Level2_2"),"1500su","8%","24%");
            // The four highlight colours pair with the four highlight strings in order: the keyed
            // text gets the other character's colour and the three numbers get this character's.
            lab.setHighlightColors(Mimikko_color.MIMIKKO_NONONA,Mimikko_color.MIMIKKO_YURIKA,Mimikko_color.MIMIKKO_YURIKA,Mimikko_color.MIMIKKO_YURIKA);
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

    public static class Mimikko_yurika_2_skill2_listener implements AdvanceableListener {
        protected ShipAPI ship;
        private boolean testkey=false;
        private float time=0;
        private float time_interv=1;
        private static final String id="Mimikko_yurika_2_skill2_listener";
        public Mimikko_yurika_2_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            // Without a combat engine there are no fleets or nearby enemies to query, so nothing
            // changes.
            if (Global.getCombatEngine()==null)
            {
                return;
            }
            time+=time_interv;
            if (time>=time_interv) {
                time=0;
            }
            else
            {
                return;
            }
            // The partner is looked up by a fixed id in the sector. testkey is true only when the
            // fleet manager for this ship's original owner has a ship for that person, and false
            // when no such person exists.
            PersonAPI nonona=Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
            if (nonona!=null)
            {
                testkey=Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(nonona)!=null;
            }
            else
            {
                testkey=false;
            }
            if (testkey&&AIUtils.getNearbyEnemies(ship,1500).size()>0)
            {
                // Each nearby enemy is worth 8%, capped at 24%. With 2 enemies, effect is 0.16 and
                // the multipliers become 0.84; with 5 enemies, 0.40 is cut to 0.24, giving 0.76.
                float effect=AIUtils.getNearbyEnemies(ship,1500).size()*0.08f;
                if (effect>=0.24f)
                {
                    effect=0.24f;
                }
                MutableShipStatsAPI stat=ship.getMutableStats();
                // Reusing one id replaces the previous multiplier instead of stacking it, so the
                // reduction follows the current enemy count.
                stat.getArmorDamageTakenMult().modifyMult(id,1-effect);
                stat.getHullDamageTakenMult().modifyMult(id,1-effect);
                stat.getShieldDamageTakenMult().modifyMult(id,1-effect);
            }
            else
            {
                // With no partner on the field or no enemy in range, the entries are removed and
                // damage taken returns to unmodified.
                MutableShipStatsAPI stat=ship.getMutableStats();
                stat.getArmorDamageTakenMult().unmodifyMult(id);
                stat.getHullDamageTakenMult().unmodifyMult(id);
                stat.getShieldDamageTakenMult().unmodifyMult(id);
            }
        }
    }
}

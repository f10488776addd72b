/*
 * Defines a two-level skill built from damage listeners. Level1 attaches a damage-dealt modifier
 * that raises damage against any captained ship in proportion to the captain's level, with twice
 * the rate on hits that miss shields. Level2 adds a 100% time-flow bonus and attaches a second
 * modifier that plants a damage listener on each non-fighter ship it hits. That listener reports
 * this ship's hull damage back as a fraction of the target's maximum hull. Once the fractions sum
 * to 0.5, the source listener adds a timed extra time-flow bonus with jitter.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_yurika_3 {
    public static final String SKILL_ID="Mimikko_yurika_3";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            // One modifier per ship, so repeated calls do not apply the level bonus twice.
            if (!ship.hasListenerOfClass(mimikko_yurika_3_skill2_listener.class))
            {
                ship.addListener(new mimikko_yurika_3_skill2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(mimikko_yurika_3_skill2_listener.class);
        }
        @Override
        public String getEffectDescription(float level) {
            return "哼，与本魔王大人决斗的勇者在哪里？";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI,skillSpecAPI);
            Mimikko_tools.addPartmodskilldes(tooltipMakerAPI);
            tooltipMakerAPI.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level1_1"),0f,Mimikko_color.MIMIKKO_YURIKA,tc);
            // The highlighted 1.5% is the per-level rate that DAMAGEEFFECT applies to shield hits.
            tooltipMakerAPI.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level1_2"),0f,tc,Mimikko_color.MIMIKKO_YURIKA
            ,"1.5%");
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
     * Percent bonus per enemy captain level: DAMAGEEFFECT for shield hits, DAMAGEEFFECT2 for hits
     * that miss the shield.
     */
    static public final float DAMAGEEFFECT=1.5f;
    static public final float DAMAGEEFFECT2=3.0f;
    static public class mimikko_yurika_3_skill2_listener implements DamageDealtModifier {
        private String id = "mimikko_yurika_3_skill2_listener";
        private ShipAPI ship;
        public mimikko_yurika_3_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }
        /**
         * Against a level-10 captain, a hull or armor hit gets +30% and a shield hit +15%. The
         * same id is reused, so a value already on this damage is replaced, not added to.
         */
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (target instanceof ShipAPI)
            {
                ShipAPI emyship=(ShipAPI) target;
                PersonAPI p=emyship.getCaptain();
                // A ship without a captain gets no bonus, and null reports no change.
                if (p==null)
                {
                    return null;
                }
                float EMYLEVEL=p.getStats().getLevel();
                if (!shieldHit) {
                    damage.getModifier().modifyPercent(id, DAMAGEEFFECT2*EMYLEVEL);
                }
                else {
                    damage.getModifier().modifyPercent(id, DAMAGEEFFECT*EMYLEVEL);
                }
            }
            // Non-ship targets such as missiles or asteroids get null; ship targets that reached
            // this point get the id of the applied modification.
            return target instanceof ShipAPI ? id : null;
        }
    }


    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // This flat +100% is kept apart from the timed bonus of mimikko_yurika_3_skill4_1,
            // which uses its own id.
            stats.getTimeMult().modifyPercent(id,100f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getTimeMult().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if (!ship.hasListenerOfClass(mimikko_yurika_3_skill4_1.class))
            {
                ship.addListener(new mimikko_yurika_3_skill4_1(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(mimikko_yurika_3_skill4_1.class);
            // This literal must equal the id field of mimikko_yurika_3_skill4_1. It clears a timed
            // bonus that would otherwise stay if the listener is removed mid-window.
            ship.getMutableStats().getTimeMult().unmodify("mimikko_yurika_3_skill4_1");
        }
        @Override
        public String getEffectDescription(float level) {
            return "";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI,skillSpecAPI);
            if (mutableCharacterStatsAPI.getSkillLevel(SKILL_ID)<2)
            {
                tc=dtc;
            }
            tooltipMakerAPI.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level2_1"),0f,tc,Mimikko_color.MIMIKKO_YURIKA, Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level2_1_h"),Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level2_1_h2"));
            tooltipMakerAPI.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_3_Level2_1"),0f,hc,Mimikko_color.MIMIKKO_YURIKA, "50%","5s","100%");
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
     * Attached to the skill holder. It installs trackers on the ships it hits and, through
     * advance, runs a timed time-flow boost once the summed hull-damage fractions those trackers
     * report reach 0.5.
     */
    static public class mimikko_yurika_3_skill4_1 implements DamageDealtModifier,AdvanceableListener {
        private ShipAPI ship;
        private final String id="mimikko_yurika_3_skill4_1";
        public static final Color JITTER_COLOR = new Color(129,62,53);
        public static final Color JITTER_UNDER_COLOR = Mimikko_color.MIMIKKO_YURIKA;
        private boolean effect_key=false;
        private float time=0;
        private float time_interv=5f;
        /**
         * Running sum of the fractions added by mimikko_yurika_3_skill4_2 instances; it resets to
         * 0 when a window starts.
         */
        private float count=0;
        public mimikko_yurika_3_skill4_1(ShipAPI ship) {
            this.ship=ship;
        }
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Once the holder is dead the listener removes itself, but the current hit is still
            // processed below.
            if (!ship.isAlive())
            {
                ship.removeListenerOfClass(this.getClass());
            }
            if (target instanceof ShipAPI)
            {
                ShipAPI emyship=(ShipAPI) target;
                if (!emyship.isAlive())
                {
                    return null;
                }
                if (emyship.getHullSize().equals(ShipAPI.HullSize.FIGHTER)) //排除战机
                {
                    return null;
                }
                // The check is by class, so a target keeps only the first tracker it receives; a
                // later hit from another holder of this skill does not add a second one.
                if (!emyship.hasListenerOfClass(mimikko_yurika_3_skill4_2.class))
                {
                    emyship.addListener(new mimikko_yurika_3_skill4_2(emyship,ship));
                }
            }
            return null;
        }

        @Override
        public void advance(float amount) {
            // Reaching 0.5 opens a window, or restarts a running one, because time goes back to 0.
            if (count>=0.5f)
            {
                effect_key=true;
                count=0;
                time=0;
            }
            if (effect_key)
            {
                // time grows by half of each amount, so the 5 of time_interv is reached only after
                // the amounts add up to 10.
                time+=amount/2;
                ship.getMutableStats().getTimeMult().modifyPercent(id,50f);
                ship.setJitter(this,JITTER_COLOR,1,3,0,8);
                ship.setJitterUnder(this,JITTER_UNDER_COLOR,1,25,0,15);
            }
            // Closing the window removes only this listener's entry, leaving Level2's 100% bonus
            // in place.
            if (time>=time_interv)
            {
                time=0;
                effect_key=false;
                ship.getMutableStats().getTimeMult().unmodify(id);
            }
        }
        /**
         * Called from mimikko_yurika_3_skill4_2, which can reach this private method because both
         * classes are nested in the same outer class.
         */
        private void addcount(float count)
        {
            this.count+=count;
        }
    }

    /**
     * Sits on a damaged target and forwards the hull damage dealt by one specific ship to that
     * ship's mimikko_yurika_3_skill4_1.
     */
    static public class mimikko_yurika_3_skill4_2 implements DamageListener {
        private ShipAPI sourceship;
        private ShipAPI ship;
        public mimikko_yurika_3_skill4_2(ShipAPI ship,ShipAPI sourceship)
        {
            this.ship=ship;
            this.sourceship=sourceship;
        }
        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            // A dead target's tracker removes itself, yet the damage that killed it is still
            // counted below.
            if (!ship.isAlive())
            {
                ship.removeListenerOfClass(this.getClass());
            }
            if (!(source instanceof ShipAPI))
            {
                return;
            }
            ShipAPI sour=(ShipAPI)source;
            // Only damage whose reported source is the exact ship that installed this tracker
            // counts; other attackers are ignored.
            if (sourceship!=sour)
            {
                return;
            }
            // Hull damage as a fraction of the target's maximum: 600 hull damage on a
            // 3000-hitpoint target adds 0.2, so three such hits reach the 0.5 that starts a
            // window.
            float count=result.getDamageToHull()/target.getMaxHitpoints();
                List<mimikko_yurika_3_skill4_1> l1 = sourceship.getListeners(mimikko_yurika_3_skill4_1.class);
                // Only the first listener of that class on the source ship gets the count; if it
                // has none, the damage is not counted.
                if (l1.size()>0)
                {
                    mimikko_yurika_3_skill4_1 m1=l1.get(0);
                    if (m1==null)
                    {
                        return;
                    }
                    m1.addcount(count);
                }
        }
    }
}

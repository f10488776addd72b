/*
 * Defines the four tiers of a piloted-ship skill and the combat listeners that carry their
 * effects. Level1 to Level3 each attach one listener to the piloted ship after creation. Each of
 * those listeners runs on its own timer, does nothing outside combat and detaches itself once the
 * ship dies. Level1 and Level2 look up the person with id Mimikko_zero and the player-side ship
 * that person commands; they lower that ship's damage taken while it is within 2000 su, or speed
 * this ship up while it heads toward that ship. Level3 gives nearby friendly fighters a second
 * listener that copies half of this ship's energy and ballistic range modifiers for as long as it
 * keeps being refreshed. Level4 only adds tooltip text.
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
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_ariana_2 {

    //技能ID，需与skills文件夹下的技能id一致
    public static final String SKILL_ID = "Mimikko_ariana_2";

    /**
     * Reads a string from the "skill" category of the game's settings strings; every tooltip here
     * builds its body text and highlighted words through it.
     */
    public static String mmGetTxt(String key){
        return Global.getSettings().getString("skill",key);
    }

    /**
     * First tier: it makes no stat changes of its own, and its whole effect comes from the
     * listener attached after ship creation.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,
            AfterShipCreationSkillEffect{


        /**
         * Left empty because the damage change lands on another ship's stats, which the listener
         * sets during combat.
         */
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }



        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Skips adding the listener when one is already attached, so applying the effect again
            // does not double the per-frame polling on the same ship.
            if (ship.hasListenerOfClass(Mimikko_ariana_2_level1_listener.class)) {
                return;
            }
            ship.addListener(new Mimikko_ariana_2_level1_listener(ship));
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                                            TooltipMakerAPI info, float width) {
            // init must run first because it sets the text colors, such as tc, that the paragraph
            // below uses.
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            // tc colors the body text and MIMIKKO_ZERO colors the three highlighted substitutions,
            // which are also read from settings.
            info.addPara(mmGetTxt("Mimikko_ariana_2_Level1_1"),0f,
                    tc,Mimikko_color.MIMIKKO_ZERO,
                    mmGetTxt("Mimikko_ariana_2_Level1_1_h"),
                    mmGetTxt("Mimikko_ariana_2_Level1_1_h2"),
                    mmGetTxt("Mimikko_ariana_2_Level1_1_h3"));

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
     * Once per second, finds the ship commanded by Mimikko_zero on the player side and, while it
     * is within 2000 su of this ship, multiplies its hull, shield and armor damage taken by 0.9;
     * the single id keys all three modifiers so they can be removed together.
     */
    public static class Mimikko_ariana_2_level1_listener implements AdvanceableListener {
        private final String id = "Mimikko_ariana_2_level1";
        protected ShipAPI ship;
        /**
         * Kept from the last poll so that the death branch can take the modifiers off the same
         * ship without a new lookup.
         */
        protected ShipAPI zero;

        /**
         * Seconds accumulated since the last poll; it is reset to 0 each time it reaches
         * time_interv.
         */
        private float time = 0;
        private float time_interv = 1f;

        public Mimikko_ariana_2_level1_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            //不在战斗中就不作用了
            if (Global.getCombatEngine() == null) {
                return;
            }
            // The modifiers are removed before detaching, because nothing else would take the 0.9
            // multipliers off the target ship once this listener is gone.
            if (!ship.isAlive()) {
                if (zero != null) {
                    zero.getMutableStats().getHullDamageTakenMult().unmodify(id);
                    zero.getMutableStats().getShieldDamageTakenMult().unmodify(id);
                    zero.getMutableStats().getArmorDamageTakenMult().unmodify(id);
                }
                ship.removeListenerOfClass(getClass());
                return;
            }

            time += amount;
            if (time >= time_interv){
                time = 0;

                //获取零
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
                if (person != null) {
                    // The player fleet manager may return null for this person, and the null check
                    // below handles that.
                    zero = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person);
                }else {
                    zero = null;
                }

                if (zero != null){
                    float dist_sqr = Misc.getDistanceSq(ship.getLocation(),zero.getLocation());
                    // The squared distance is compared with 2000 squared, which avoids a square
                    // root; e.g. ships 1500 su apart give 2,250,000 ≤ 4,000,000, so a 100-damage
                    // hit on the target counts as 90.
                    if (dist_sqr <= 2000*2000){
                        zero.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0.9f);
                        zero.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 0.9f);
                        zero.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 0.9f);
                        return;
                    }else {
                        // Out of range the modifiers come off, so the reduction holds only while
                        // the two ships stay close, checked again at the next one-second poll.
                        zero.getMutableStats().getHullDamageTakenMult().unmodify(id);
                        zero.getMutableStats().getShieldDamageTakenMult().unmodify(id);
                        zero.getMutableStats().getArmorDamageTakenMult().unmodify(id);
                    }
                }
            }
        }
    }

    /**
     * Second tier: like Level1, it only attaches its listener after ship creation and describes
     * itself in the tooltip.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,
            AfterShipCreationSkillEffect{


        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Skips adding the listener when one is already present, so the ship carries only one
            // of these listeners.
            if (ship.hasListenerOfClass(Mimikko_ariana_2_level2_listener.class)) {
                return;
            }
            ship.addListener(new Mimikko_ariana_2_level2_listener(ship));
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "向着}零}指挥的舰船航行时，获得额外}100%}加速度和}25su/s}的最大航速加成";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                            float width) {
            init(stats, skill);
            info.addPara(mmGetTxt("Mimikko_ariana_2_Level2_1"),0f,
                    tc,Mimikko_color.MIMIKKO_ZERO,
                    mmGetTxt("Mimikko_ariana_2_Level2_1_h"),
                    mmGetTxt("Mimikko_ariana_2_Level2_1_h2"),
                    mmGetTxt("Mimikko_ariana_2_Level2_1_h3"));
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
     * Compares this ship's direction of travel with the direction to the ship commanded by
     * Mimikko_zero, and grants +100% acceleration and +25 flat max speed under one id while the
     * two line up within 10 degrees.
     */
    public static class Mimikko_ariana_2_level2_listener implements AdvanceableListener {
        protected ShipAPI ship;
        protected ShipAPI zero;

        /**
         * Reaches time_interv after one second and is not reset in advance, so from then on the
         * check below runs on every frame.
         */
        private float time = 0;
        private float time_interv = 1f;

        /**
         * Stays the zero vector, so measuring each angle from it turns the offset and the velocity
         * into plain headings.
         */
        protected final Vector2f origin = new Vector2f();

        private final String id = "Mimikko_ariana_2_level2";

        public Mimikko_ariana_2_level2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            //不在战斗中就不作用了
            if (Global.getCombatEngine() == null) {
                return;
            }
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(getClass());
                return;
            }

            time += amount;
            if (time >= time_interv){

                //获取零
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
                if (person != null) {
                    zero = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person);
                }else {
                    zero = null;
                }

                if (zero != null){
                    //计算夹角
                    Vector2f offset = new Vector2f();
                    // The offset points from this ship toward the target ship. Both angles below
                    // are headings from the origin, so they can be compared directly.
                    Vector2f.sub(zero.getLocation(), ship.getLocation(), offset);
                    // For example, an offset of (100,100) gives a heading of 45; a velocity of
                    // (0,50) gives 90; the difference of 45 exceeds 10, so the bonus is removed
                    // below.
                    float angle_to_zero = Misc.getAngleInDegrees(origin, offset);
                    float angle_of_vel = Misc.getAngleInDegrees(origin, ship.getVelocity());

                    // The bonus applies only while the velocity is within 10 degrees of the
                    // direction to the target ship, on either side of 0/360. The return skips
                    // the removal below.
                    if (Misc.getAngleDiff(angle_to_zero, angle_of_vel)<=10){
                        // A percent modifier of 100 doubles base acceleration, e.g. 50 becomes
                        // 100, while max speed gets a flat +25, e.g. 120 becomes 145.
                        ship.getMutableStats().getAcceleration().modifyPercent(id, 100f);
                        ship.getMutableStats().getMaxSpeed().modifyFlat(id, 25f);
                        return;
                    }
                }
                // Reached when there is no target ship or the heading is off by more than 10
                // degrees; unmodify does nothing when no modifier with this id exists.
                ship.getMutableStats().getAcceleration().unmodify(id);
                ship.getMutableStats().getMaxSpeed().unmodify(id);
            }
        }
    }

    /**
     * Third tier: it attaches a listener that shares the piloted ship's weapon range modifiers
     * with nearby fighters.
     */
    public static class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect,
            AfterShipCreationSkillEffect{

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if (ship.hasListenerOfClass(Mimikko_ariana_2_level3_listener.class)) {
                return;
            }
            ship.addListener(new Mimikko_ariana_2_level3_listener(ship));
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "使友方战机在自身1500su范围内时获得同等自身能量和实弹武器射程增益50%的增益";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                            float width) {
            init(stats, skill);

            //技能等级低于2时描述置灰
            if (stats.getSkillLevel(Mimikko_ariana_2.SKILL_ID)<2f){
                tc=dtc;
            }

            info.addPara(mmGetTxt("Mimikko_ariana_2_Level3_1"),0f,
                    tc,Mimikko_color.MIMIKKO_ZERO,
                    mmGetTxt("Mimikko_ariana_2_Level3_1_h"),
                    mmGetTxt("Mimikko_ariana_2_Level3_1_h2"),
                    mmGetTxt("Mimikko_ariana_2_Level3_1_h3"));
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
     * Once per second, gathers fighters within 1500 su through Mimikko_tools.getNearbyWings and
     * skips any not owned by side 0. Each remaining fighter gets a fighter listener pointing back
     * to this ship, or has its existing listener refreshed.
     */
    public static class Mimikko_ariana_2_level3_listener implements AdvanceableListener {
        private final String id = "Mimikko_ariana_2_level3";
        protected ShipAPI ship;


        private float time = 0;
        private final float time_interv = 1f;


        public Mimikko_ariana_2_level3_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            //不在战斗中就不作用了
            if (Global.getCombatEngine() == null) {
                return;
            }
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(getClass());
                return;
            }

            time += amount;
            if (time >= time_interv){
                time = 0;
                List<ShipAPI> wings = Mimikko_tools.getNearbyWings(ship,1500f);
                for (ShipAPI fighter:wings){
                    // Owner 0 is the player side, so fighters of other sides are left alone.
                    if (fighter.getOwner() != 0) continue;
                    if (!fighter.hasListenerOfClass(Mimikko_ariana_2_level3_fighter_listener.class)) {
                        fighter.addListener(new Mimikko_ariana_2_level3_fighter_listener(fighter,ship));
                    }else {
                        //刷新存续时间
                        List<Mimikko_ariana_2_level3_fighter_listener> listeners = fighter.getListeners(Mimikko_ariana_2_level3_fighter_listener.class);
                        // The hasListenerOfClass check above means this code attaches at most one
                        // such listener per fighter, so refreshing the first one is enough.
                        Mimikko_ariana_2_level3_fighter_listener listener = listeners.get(0);
                        listener.refresh();
                    }
                }
            }
        }
    }

    /**
     * Lives on one fighter. While its timer stays at or below 3 seconds, it copies half of the
     * mother ship's energy and ballistic range modifiers on every frame and draws a jitter glow.
     * The mother's listener resets the timer about once a second, so the bonus lapses about 3
     * seconds after the fighter leaves range.
     */
    public static class Mimikko_ariana_2_level3_fighter_listener implements AdvanceableListener {
        private final String id = "Mimikko_ariana_2_level3_fighter_listener";
        protected ShipAPI ship;

        protected ShipAPI sourceship;
        /**
         * Identifies this listener's jitter effects on the fighter.
         */
        public Object KEY_SHIP = new Object();
        private final Color c1 = new Color(2,225,255,115);
        private final Color c2 = new Color(0,158,180);

        private float time = 0;
        private final float time_interv = 1f;


        public Mimikko_ariana_2_level3_fighter_listener(ShipAPI ship, ShipAPI sourceship) {
            this.ship = ship;
            this.sourceship = sourceship;
        }

        @Override
        public void advance(float amount) {
            //不在战斗中就不作用了
            if (Global.getCombatEngine() == null) {
                return;
            }
            // When the fighter or the mother ship dies the bonus ends at once: the clearing
            // below removes the modifiers and then the listener.
            if (!ship.isAlive() || !sourceship.isAlive()) {
                // Float.MAX_VALUE plus a frame time stays far above 3, so the bonus branch is
                // skipped and cleanup runs on this same frame.
                time = Float.MAX_VALUE;
            }

            time += amount;
            // The three-second window lets a fighter that drifts briefly past 1500 su keep the
            // bonus through about two missed one-second polls.
            if (time <= 3f){

                //射程增益实际依赖于母舰，所以只能在这里执行持续的修改了
                float sourcevalue = sourceship.getMutableStats().getEnergyWeaponRangeBonus().getFlatBonus();
                // The flat bonus is halved: a mother bonus of +200 su gives the fighter +100 su.
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyFlat(id, sourcevalue*0.5f);
                sourcevalue = sourceship.getMutableStats().getEnergyWeaponRangeBonus().getMult();
                // The multiplier keeps half of its distance from 1: a mother mult of 1.4 gives 1 +
                // 0.4 × 0.5 = 1.2, and a mult of 1.0 leaves the fighter unchanged.
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyMult(id, 1f+(sourcevalue-1f)*0.5f);
                sourcevalue = sourceship.getMutableStats().getEnergyWeaponRangeBonus().getPercentMod();
                // The percent bonus is halved as well, e.g. 30% becomes 15%; setting all three
                // again each frame follows any change on the mother ship.
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent(id, sourcevalue*0.5f);

                // The same three halvings are repeated for ballistic range.
                sourcevalue = sourceship.getMutableStats().getBallisticWeaponRangeBonus().getFlatBonus();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyFlat(id, sourcevalue*0.5f);
                sourcevalue = sourceship.getMutableStats().getBallisticWeaponRangeBonus().getMult();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyMult(id, 1f+(sourcevalue-1f)*0.5f);
                sourcevalue = sourceship.getMutableStats().getBallisticWeaponRangeBonus().getPercentMod();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent(id, sourcevalue*0.5f);

                // The jitter is set on every active frame: an over-jitter of intensity 0.2 with 5
                // copies out to 4, and an under-jitter of intensity 0.4 with 10 copies out to 8.
                ship.setJitter(KEY_SHIP, c1, 0.2f, 5, 0f, 4f);
                ship.setJitterUnder(KEY_SHIP, c2, 0.4f, 10, 0f, 8f);
                return;
            }
            // Once the window closes, both range modifiers with this id are removed before the
            // listener detaches itself.
            ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify(id);
            ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify(id);
            ship.removeListenerOfClass(getClass());
        }

        //刷新战机存续时间
        private void refresh(){
            time = 0;
        }
    }

    /**
     * Fourth tier: it has no listener and no stat change, and only adds tooltip text, which is
     * dimmed below skill level 2.
     */
    public static class Level4 extends BaseSkillEffectDescription implements ShipSkillEffect{

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "广域目标反馈已开启";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                                            TooltipMakerAPI info, float width) {
            init(stats, skill);

            //技能等级低于2时描述置灰
            if (stats.getSkillLevel(Mimikko_ariana_2.SKILL_ID)<2f){
                tc=dtc;
            }

            info.addPara(mmGetTxt("Mimikko_ariana_2_Level4_1"),0f,
                    tc,Mimikko_color.MIMIKKO_ZERO,
                    mmGetTxt("Mimikko_ariana_2_Level4_1_h"));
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

}

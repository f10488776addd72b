/*
 * Two piloted-ship skill levels change a ship's maximum speed through per-frame listeners attached
 * after ship creation; the stat-based apply hooks are empty. Level1 attaches
 * Mimikko_simeng_skill1_1, which gives a flat speed bonus sized by hull class while the ship moves
 * within 20 degrees of the bearing to its current ship target. Level2 attaches
 * Mimikko_simeng_skill1_2, which adds one percent of maximum speed for each percent of hull lost.
 * Each listener writes under its own modifier key, and the unapply hooks remove the listener and
 * then clear that same key.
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
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_simeng {

    /**
     * Skill id that Level2's tooltip checks to decide whether the second level has been learned.
     */
    public static final String SKILL_ID = "Mimikko_simeng";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }
        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps one listener of this kind per ship when the effect is applied
            // to the same ship again.
            if(!ship.hasListenerOfClass(Mimikko_simeng_skill1_1.class)){
                ship.addListener(new Mimikko_simeng_skill1_1(ship));}
        }
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Removing the listener also clears the last speed bonus it set.
            ship.removeListenerOfClass(Mimikko_simeng_skill1_1.class);
            ship.getMutableStats().getMaxSpeed().unmodify("Mimikko_simeng_skill1_1_listener");
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // The four numbers are the frigate, destroyer, cruiser and capital bonuses set in the
            // switch of Mimikko_simeng_skill1_1, in that order, so the text and those values must
            // be edited together.
            info.addPara("向着}%s}敌方舰船航行时，根据舰船级别获得}%s/%s/%s/%s}最大航速加成",
                    0.0f,tc, Misc.getHighlightColor(),
                    "锁定的","50","40","35","30su/s");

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
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }
        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if(!ship.hasListenerOfClass(Mimikko_simeng_skill1_2.class)){
                ship.addListener(new Mimikko_simeng_skill1_2(ship));}
        }
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_simeng_skill1_2.class);
            // This key must equal Mimikko_simeng_skill1_2.id, or the percentage bonus would stay
            // on the ship after the listener is removed.
            ship.getMutableStats().getMaxSpeed().unmodify("Mimikko_simeng_skill1_2_listener");
        }

        @Override
        public String getEffectDescription(float level) {
            return "当}玩家}操作的舰船在自身}2000su}以内时，使其受到的伤害增加}50%，自身受到的伤害减少}20%";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Below level two, the text and highlight colors are replaced by the inherited
            // disabled colors, so the unlearned level is shown greyed out.
            if(stats.getSkillLevel(SKILL_ID)<2f){
                tc=dtc;hc=dhc;
            }
            info.addPara("每损失}%s}结构值,额外获得}%s}最大航速", 0.0f,tc,hc, "1%", "1%");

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
     * Per-frame listener that keeps a flat max-speed modifier under id only while the ship is
     * alive, has a ship target and is heading toward it; in every other frame the modifier is
     * removed.
     */
    public static class Mimikko_simeng_skill1_1 implements AdvanceableListener{
        protected ShipAPI ship;
        String id="Mimikko_simeng_skill1_1_listener";
        /**
         * Fixed origin used to turn the offset and velocity vectors into angles with
         * Misc.getAngleInDegrees.
         */
        Vector2f zero=new Vector2f(0.0f, 0.0f);
        public Mimikko_simeng_skill1_1(ShipAPI ship) {
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            // With no combat engine, the listener returns without touching the stats.
            if (Global.getCombatEngine() == null) return;
            // A dead ship removes this listener and its bonus itself instead of waiting for the
            // skill to be unapplied.
            if(!ship.isAlive()){
                ship.removeListenerOfClass(this.getClass());
                ship.getMutableStats().getMaxSpeed().unmodify(id);
                return;
            }
            // Only the ship's selected target counts; with no target, the bonus is cleared every
            // frame.
            ShipAPI enmship = ship.getShipTarget();
            if(enmship==null){
                ship.getMutableStats().getMaxSpeed().unmodify(id);
                return;
            }
            Vector2f v1 = new Vector2f();
            // v1 is the offset from this ship to its target, so its angle is the bearing to the
            // target.
            v1 = Vector2f.sub(enmship.getLocation(), ship.getLocation(), v1);
            // 目标方向与速度方向的夹角
            float facing = Misc.getAngleDiff(Misc.getAngleInDegrees(zero, v1), Misc.getAngleInDegrees(zero, ship.getVelocity()));
            // Example: a bearing of 90 degrees and a velocity heading of 75 give a difference of
            // 15, which is inside the 20-degree cone, so a frigate gets +50.
            if (Math.abs(facing) <= 20) {
                // 10 is the bonus for any hull size not listed in the switch below.
                float effect = 10;
                switch (ship.getHullSize()) {
                    case CRUISER:
                        effect = 35;
                        break;
                    case FRIGATE:
                        effect = 50;
                        break;
                    case DESTROYER:
                        effect = 40;
                        break;
                    case CAPITAL_SHIP:
                        effect = 30;
                        break;
                    default:
                        break;
                }
                // modifyFlat with the same key replaces last frame's value, so the bonus does not
                // stack across frames.
                ship.getMutableStats().getMaxSpeed().modifyFlat(id, effect);
            } else {
                ship.getMutableStats().getMaxSpeed().unmodify(id);
            }
        }
    }

    /**
     * Per-frame listener with no removal path of its own; while attached, it recomputes a
     * percentage max-speed bonus from current hull integrity every frame.
     */
    public static class Mimikko_simeng_skill1_2 implements AdvanceableListener{
        protected ShipAPI ship;
        String id="Mimikko_simeng_skill1_2_listener";
        public Mimikko_simeng_skill1_2(ShipAPI ship) {
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            MutableShipStatsAPI stats=ship.getMutableStats();
            // Fraction of hull remaining, from 0 to 1; for example, 600 of 1000 hitpoints gives
            // 0.6.
            float effectlevel=ship.getHitpoints()/ship.getMaxHitpoints();
            // Continuing the example, (1 - 0.6) * 100 = 40, a 40 percent speed increase; full hull
            // gives 0, and reusing the key overwrites the previous frame's value.
            stats.getMaxSpeed().modifyPercent(id,(1-effectlevel)*100f);
        }
    }

}

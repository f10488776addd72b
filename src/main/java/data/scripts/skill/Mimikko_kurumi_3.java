/*
 * Defines a two-level ship skill for the piloted ship. Level1 changes stats directly: it adds flat
 * peak CR time and an energy rate-of-fire multiplier, and it passes the ship to
 * Mimikko_combatrelayadder after creation. Level2 attaches a per-ship advanceable listener. When
 * the ship's assignment targets the player's flagship and the ship is more than 3000 units away,
 * that listener adds a second listener, raises the ship's time multiplier and starts a cooldown
 * set by hull size. The second listener plays a jitter effect for about four seconds and, from two
 * seconds on, moves the ship once to a clear spot near the player ship.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kurumi_3 {

    /**
     * Matches the literal id that Level2's tooltip uses for its skill-level check.
     */
    public static final String SKILL_ID = "Mimikko_kurumi_3";

    // 1技能 战斗峰值与rof

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public Level1() {
        }

        /**
         * Both modifiers are registered under the id passed in, so unapply can remove exactly
         * these two with unmodify(id). The level argument is ignored, so the bonus is the same at
         * any level: +100 seconds of peak CR and energy weapons firing 5% faster (x1.05).
         */
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            stats.getPeakCRDuration().modifyFlat(id, 100f);
            stats.getEnergyRoFMult().modifyMult(id, 1.05f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getPeakCRDuration().unmodify(id);
            stats.getEnergyRoFMult().unmodify(id);
        }

        /**
         * Runs once the ship object exists; the ship is handed to Mimikko_combatrelayadder, and
         * unapplyEffectsAfterShipCreation undoes nothing of it.
         */
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "}+100}秒作战峰值";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // init fills the inherited colour fields (tc, hc, dtc, dhc) from the skill state, so
            // it has to run before any of them are read below.
            init(stats, skill);

            // The highlighted '+100' and '+5%' mirror the flat 100 and the 1.05 multiplier in
            // apply; change them together.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_KURUMI, "+100");
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level1_2"), 0f, tc, Mimikko_color.MIMIKKO_KURUMI, "+5%");

            info.addPara("%s}", 0f, tc, Mimikko_color.MIMIKKO_KURUMI, Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level1_3_h"));
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }

    }

    /**
     * Has no stat effect; all of its behaviour comes from the teleport listener added after ship
     * creation.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {


        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

            // The class check keeps one listener per ship even if the effect is applied again, and
            // unapply removes it by the same class.
            if (!ship.hasListenerOfClass(Mimikko_kurumi_1_skill_2_listener.class)) {
                ship.addListener(new Mimikko_kurumi_1_skill_2_listener(ship));
            }

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_kurumi_1_skill_2_listener.class);
        }


        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

            // Below level 2 the text and highlight colours are swapped for the dimmed variants, so
            // the tooltip shows the effect as not yet unlocked.
            if (stats.getSkillLevel("Mimikko_kurumi_3") < 2) {
                tc = dtc;
                hc = dhc;
            }
            // The '3000su' shown here matches the 3000-unit distance threshold the listener
            // checks.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_KURUMI, Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1_h"), Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1_h2"), "3000su", Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1_h3"));
            // The '5%' shown here matches the per-teleport step of count * 5 percent on the time
            // multiplier.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_3_Level2_1"), 0f, hc, Mimikko_color.MIMIKKO_KURUMI, "5%");
            LabelAPI label;
            label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_3_Level2_1_i"), 0f, dtc, Mimikko_color.MIMIKKO_KURUMI);
            label.italicize();
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Works as a per-ship lock: key true means ready and key false means cooling down. While key
     * is false, cooldown counts down in seconds, and key turns true again once cooldown reaches
     * zero or below.
     */
    public static class Mimikko_kurumi_1_skill_2_listener implements AdvanceableListener {

        /**
         * Source id for the time-multiplier bonus. Because every modifyPercent reuses it, each
         * call replaces the earlier value instead of adding a second modifier, so the bonus always
         * equals count * 5 percent.
         */
        String id = "Mimikko_kurumi_1_skill_2_listene";
        /**
         * Number of teleports this listener has started; it only ever grows.
         */
        float count = 0;

        protected ShipAPI ship;
        public CombatEngineAPI engine;
        public float time = 0f;
        private final float time_interv = 1f;
        /**
         * Starts at 0, so the first advance finds the skill ready.
         */
        private float cooldown = 0f;
        private boolean key = false;
        /**
         * Serves only as the key for maintainStatusForPlayerShip, so the same status entry is
         * refreshed each frame.
         */
        private Object o = new Object();

        private final String s = Global.getSettings().getSpriteName("icons", "TELEPORTER");

        public Mimikko_kurumi_1_skill_2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        public void advance(float amount) {

            if (Global.getCombatEngine() == null) {
                return;
            } else {
                engine = Global.getCombatEngine();
            }

            // A destroyed ship, or a module that has a parent station, drops this listener by its
            // class and stops at once.
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
                return;
            }

            if (ship.getParentStation() != null) {
                ship.removeListenerOfClass(this.getClass());
                return;
            }


            // A cooldown at zero or below opens the lock; this is also the path taken on the very
            // first frame.
            if (cooldown <= 0) {
                key = true;
            }
            if (key == false) {
                cooldown -= amount;
                // The countdown goes to the player-ship status display, truncated to whole
                // seconds, so 59.7 shows as 59.
                engine.maintainStatusForPlayerShip(
                        o,
                        s,
                        "怪盗的最后一个工作",
                        "剩余冷却时间：" + ((int) cooldown),
                        false
                );
                return;
            }

            // Every check that follows needs a player ship to compare against.
            if (Global.getCombatEngine().getPlayerShip() == null) {
                return;
            }


            // The ship must have an assignment whose target lies at exactly the player ship's
            // location, that is an order aimed at the flagship. A missing or different order ends
            // the frame here.
            if (engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship) == null) {
                return;
            }

            if (engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship).getTarget() == null) {
                return;
            }

            if (!engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship).getTarget().getLocation().equals(engine.getPlayerShip().getLocation())) {
                return;
            }
            // time grows only on frames that pass all the checks above and is not reset, so after
            // the first such second every qualifying frame reaches the distance check.
            time += amount;
            if (time >= time_interv) {

                //距旗舰3000su以上时传送至旗舰附近
                float d1 = Misc.getDistanceSq(ship.getLocation(), Global.getCombatEngine().getPlayerShip().getLocation());

                // Comparing squared distances avoids a square root: 3000 * 3000 = 9,000,000. A
                // ship 2500 away (6,250,000) stays put, while one 3500 away (12,250,000)
                // teleports.
                if (d1 < 3000 * 3000) {
                    return;
                }

                // A fresh listener_2 performs the move over the next seconds; this listener only
                // starts it and applies the cooldown.
                ship.addListener(new Mimikko_kurumi_1_skill_2_listener_2(ship));
                // Each teleport raises count, and the bonus under id is reset to count * 5
                // percent: 5% after the first, 10% after the second, and so on.
                count += 1;
                //加速效果
                ship.getMutableStats().getTimeMult().modifyPercent(id, count * 5f);

                key = false;

                // Cooldown in seconds by hull size: 360 for a capital ship, 180 for a cruiser, 120
                // for a destroyer and 60 for a frigate. Any other hull size keeps the current
                // value, which is zero or below here, so the lock opens again on the next frame.
                switch (ship.getHullSize()) {
                    case CAPITAL_SHIP:
                        cooldown = 60f * 6;
                        break;
                    case CRUISER:
                        cooldown = 60f * 3;
                        break;
                    case DESTROYER:
                        cooldown = 60f * 2;
                        break;
                    case FRIGATE:
                        cooldown = 60.f;
                        break;
                }
            }
        }
    }

    /**
     * One-shot effect that jitters for four seconds, moves the ship once near the player ship from
     * two seconds on, and then removes itself.
     */
    public static class Mimikko_kurumi_1_skill_2_listener_2 implements AdvanceableListener {
        protected ShipAPI ship;
        public CombatEngineAPI engine;
        public float time = 0f;

        /**
         * Lifetime in seconds of the jitter effect and of the listener.
         */
        private final float time_interv = 4f;

        /**
         * Lets the move and its sound happen once, even though the move block runs on every frame
         * after two seconds.
         */
        private boolean soundkey = false;

        public Mimikko_kurumi_1_skill_2_listener_2(ShipAPI ship) {
            this.ship = ship;
        }


        public static final Color JITTER_COLOR = new Color(90, 165, 255, 55);
        public static final Color JITTER_UNDER_COLOR = new Color(90, 165, 255, 155);

        public void advance(float amount) {

            if (Global.getCombatEngine() == null) {
                return;
            } else {
                engine = Global.getCombatEngine();
            }

            if (!ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
                return;
            }

            time += amount;

            // sin(time) sets the jitter strength: about 0.84 at 1 s, a peak of 1 near 1.57 s and
            // back to about 0 near 3.14 s. The listener itself serves as the jitter source key.
            if (time <= time_interv) {

                float jitterlevel = (float) Math.sin(time);

                ship.setJitter(this, JITTER_COLOR, jitterlevel, 7, 0f, 0f + jitterlevel * 10f);
                ship.setJitterUnder(this, JITTER_UNDER_COLOR, jitterlevel, 25, 0f, 7f + jitterlevel * 10f);

            } else {
                // Past four seconds the listener removes itself, but the move block below still
                // runs for the rest of this frame.
                ship.removeListenerOfClass(this.getClass());
            }

            //move
            //找到附近的目的点
            // Without a player ship there is no destination, so the ship stays where it is.
            if (time >= 2f && Global.getCombatEngine().getPlayerShip() != null) {

                // A clear spot is searched on every frame from two seconds on, but only the first
                // result is used.
                Vector2f v1 = findClearLocation(ship, Global.getCombatEngine().getPlayerShip().getLocation());
                if (!soundkey) {
                    // The location vector is overwritten in place, so the ship jumps with no
                    // travel; the sound plays at the new spot.
                    ship.getLocation().set(v1.x, v1.y);
                    Global.getSoundPlayer().playSound("system_phase_teleporter", 1f, 1f, v1, new Vector2f());
                    soundkey = true;
                }

            }
        }

        /**
         * Tries dest itself first, then rings of six points 60 degrees apart at 50, 100, 200, 400,
         * 800 and 1600 units (incr * distIndex, with distIndex doubling from 1 to 32). The first
         * clear point is returned; if none of the 36 points is clear, one of them is picked at
         * random.
         */
        private Vector2f findClearLocation(ShipAPI ship, Vector2f dest) {
            if (isLocationClear(dest, ship)) return dest;

            float incr = 50f;

            WeightedRandomPicker<Vector2f> tested = new WeightedRandomPicker<Vector2f>();
            for (float distIndex = 1f; distIndex <= 32f; distIndex *= 2f) {
                // A random start angle keeps ships from always landing on the same side of the
                // destination.
                float start = (float) Math.random() * 360f;
                for (float angle = start; angle < start + 360f; angle += 60f) {
                    Vector2f loc = Misc.getUnitVectorAtDegreeAngle(angle);
                    loc.scale(incr * distIndex);
                    Vector2f.add(dest, loc, loc);
                    tested.add(loc);
                    if (isLocationClear(loc, ship)) {
                        return loc;
                    }
                }
            }

            if (tested.isEmpty()) return dest;

            return tested.pick();
        }

        /**
         * A point is clear when it lies outside every ship's shield circle (the collision circle
         * for pieces) plus a margin, and outside every asteroid plus a margin. Fighters and
         * shuttle pods are ignored.
         */
        private boolean isLocationClear(Vector2f loc, ShipAPI ship) {
            //onto ships and asteroids

            for (ShipAPI other : Global.getCombatEngine().getShips()) {

                if (other.isShuttlePod()) continue;
                if (other.isFighter()) continue;

                Vector2f otherLoc = other.getShieldCenterEvenIfNoShield();
                float otherR = other.getShieldRadiusEvenIfNoShield();
                if (other.isPiece()) {
                    otherLoc = other.getLocation();
                    otherR = other.getCollisionRadius();
                }

                float dist = Misc.getDistance(loc, otherLoc);
                float r = otherR;
                // The margin is this ship's shield radius plus 50, or a flat 200 when the other
                // ship is a frigate. Example: with a 150 shield radius the margin is 200, so a
                // point 550 from a ship of radius 400 is blocked (550 < 600).
                float checkDist = ship.getShieldRadiusEvenIfNoShield() + 50f;
                if (other.isFrigate()) checkDist = 200f;
                if (dist < r + checkDist) {
                    return false;
                }
            }

            for (CombatEntityAPI other : Global.getCombatEngine().getAsteroids()) {
                float dist = Misc.getDistance(loc, other.getLocation());
                // Asteroids use the same non-frigate margin, added to their collision radius.
                if (dist < other.getCollisionRadius() + ship.getShieldRadiusEvenIfNoShield() + 50f) {
                    return false;
                }
            }

            return true;
        }

    }
}

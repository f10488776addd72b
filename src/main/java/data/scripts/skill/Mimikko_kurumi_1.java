/*
 * Gives the piloted ship two skill levels. Level1 adds flat peak CR time and faster energy weapon
 * fire, and hands the ship to Mimikko_combatrelayadder once it exists. Level2 attaches a per-ship
 * listener. The listener first counts down a cooldown. Once it is ready, it waits until the ship
 * is ordered onto the player ship's exact location while at least 3000 units away. It then adds a
 * second listener and restarts the cooldown by hull size. The second listener jitters the ship for
 * four seconds and, from two seconds on, moves it once to a free spot near the player ship.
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

public class Mimikko_kurumi_1 {
	
	/**
	 * Skill id; Level2's tooltip compares the skill level stored under this same literal.
	 */
	public static final String SKILL_ID="Mimikko_kurumi_1";
	
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
		
		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
			// The flat +100 matches the "+100s" shown in the tooltip, and the 1.05 multiplier
			// matches its "+5%".
			stats.getPeakCRDuration().modifyFlat(id,100);
			stats.getEnergyRoFMult().modifyMult(id,1.05f);
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
			// Both modifiers are removed by id, so this must receive the same id that apply used.
			stats.getPeakCRDuration().unmodify(id);
			stats.getEnergyRoFMult().unmodify(id);
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			 // Both adder methods get the same ship; the empty unapplyEffectsAfterShipCreation
			 // below leaves whatever they register in place.
			 Mimikko_combatrelayadder.addCommenRelayAdder(ship);
			 Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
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
			// init prepares the base class's colours, such as tc and dtc, before any paragraph
			// below uses them.
			init(stats,skill);
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level1_1"),0,tc,Mimikko_color.MIMIKKO_KURUMI,"+100s");
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level1_2"),0,tc,Mimikko_color.MIMIKKO_KURUMI,"+5%");
			info.addPara("%s}",0,tc,Mimikko_color.MIMIKKO_KURUMI,Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level1_3_h"));
		}

		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}

		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}

	}

	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The class check keeps a second apply on the same ship from stacking two countdowns
			// and two teleports.
			if(!ship.hasListenerOfClass(Mimikko_kurumi_1_skill_2_listener.class))
			ship.addListener(new Mimikko_kurumi_1_skill_2_listener(ship));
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
			init(stats,skill);
            // Below level 2, tc becomes the dimmed colour, so the description is greyed out. The
            // "3000su" shown matches the 3000-unit threshold in the listener.
            if(stats.getSkillLevel("Mimikko_kurumi_1")<2){tc=dtc;}
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1"),0,tc,Mimikko_color.MIMIKKO_KURUMI,
					Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1_h"),
                    Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1_h2"),
                    "3000su",
					Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1_h3"));
			// The italic line is always drawn in the dimmed colour, whatever the skill level.
			LabelAPI label=info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_1_Level2_1_i"),0,dtc,Mimikko_color.MIMIKKO_KURUMI);
			label.italicize();
		}

		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}

		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}

	// Teleports the ship to the player ship when it is ordered onto the player ship's location and is far away
	public static class Mimikko_kurumi_1_skill_2_listener implements AdvanceableListener{
        protected ShipAPI ship;

        public Mimikko_kurumi_1_skill_2_listener(ShipAPI ship) {
            this.ship=ship;
        }

        public CombatEngineAPI engine;
        /**
         * Grows only on frames that pass every order check and is never reset. After one second of
         * such frames, the distance test runs on every qualifying frame.
         */
        public float time=0;
        private final float time_interv=1f;


        public float relaycount=0;

        /**
         * Starting at 60 means a fresh ship waits 60 seconds of combat before the first teleport.
         * key becomes true once the countdown ends.
         */
        private float cooldown=60f;
        private boolean key=false;
        /**
         * The fixed key object lets the status line for the player ship be replaced each frame
         * instead of piling up.
         */
        private Object o=new Object();
        private final String s= Global.getSettings().getSpriteName("icons","TELEPORTER");
        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine()==null)
                return;
            else {
                engine = Global.getCombatEngine();
                // A destroyed ship drops the listener so nothing runs for it again.
                if (!ship.isAlive()) {
                    ship.removeListenerOfClass(getClass());
                    return;
                }
                // Modules attached to a parent station drop the listener, so only a free-standing
                // ship can teleport.
                if (ship.getParentStation() != null
                ) {
                    ship.removeListenerOfClass(getClass());
                    return;
                }

                // Once set, key stays true until a teleport clears it, so a ready ability waits
                // for the right order indefinitely.
                if(cooldown<=0){
                    key=true;
                }

                // The int cast truncates the shown time, so 59.7 seconds left displays as 59.
                if(!key){
                    cooldown-=amount;
                    engine.maintainStatusForPlayerShip(o,s,"怪盗的最后一个工作","CoolDown Remain:"+((int)cooldown),false);
                    return;
                }

                if(Global.getCombatEngine().getPlayerShip()==null)
                    return;
                // Checked in order: the ship needs an assignment, the assignment needs a target,
                // and the target's location must equal the player ship's location. Otherwise
                // nothing happens this frame.
                if (engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship) == null) {
                    return;
                }
                if (engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship).getTarget() == null) {
                    return;
                }
                if (!engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship).getTarget().getLocation().equals(engine.getPlayerShip().getLocation())) {
                    return;
                }

                time += amount;

                if(time>=time_interv){
                    float d1=Misc.getDistanceSq(ship.getLocation(), Global.getCombatEngine().getPlayerShip().getLocation());
                    // squared distance, 3000 units
                    if(d1>=9000000) {
                        // The second listener performs the move. Clearing key sends the next
                        // frames back into the cooldown branch, so no further second listener is
                        // added.
                        ship.addListener(new Mimikko_kurumi_1_skill_2_listener_2(ship));
                        key=false;

                        // Frigate 60, destroyer 120, cruiser 180, capital 360 seconds. Any other
                        // hull size leaves cooldown at or below zero, so key is set true again on
                        // the next frame.
                        switch (ship.getHullSize()) {
							case FRIGATE:
								cooldown=60f;
								break;
							case CRUISER:
								cooldown=180f;
								break;
							case CAPITAL_SHIP:
								cooldown=360f;
								break;
							case DESTROYER:
								cooldown=120f;
								break;
						}
                    }
                }

            }
        }
    }

	public static class Mimikko_kurumi_1_skill_2_listener_2 implements AdvanceableListener{
        protected ShipAPI ship;

        public Mimikko_kurumi_1_skill_2_listener_2(ShipAPI ship) {
            this.ship=ship;
        }

        public CombatEngineAPI engine;
        public float time=0;
        /**
         * Length of the jitter effect in seconds. The move itself happens at the 2-second mark
         * inside it.
         */
        private final float time_interv=4f;

        /**
         * Set after the first move so the relocation and the sound each happen only once.
         */
        private boolean soundkey=false;

        public static final Color JITTER_COLOR = new Color(90,165,255,55);
        public static final Color JITTER_UNDER_COLOR = new Color(90,165,255,155);

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine()==null)
                return;
            else {
                engine = Global.getCombatEngine();
                if (!ship.isAlive()) {
                    ship.removeListenerOfClass(getClass());
                    return;
                }

                time+=amount;

                // The level is sin(time). It climbs from 0 to about 1 near 1.57 s, returns to 0
                // near 3.14 s, and is negative from there to the 4 s cut-off, about -0.76 at 4 s.
                if(time<=time_interv){
                    float jitterlevel = (float) Math.sin(time);
                    ship.setJitter(this,JITTER_COLOR,jitterlevel,7,0f,0f+jitterlevel*10);
                    ship.setJitterUnder(this,JITTER_UNDER_COLOR,jitterlevel,25,0f,7f+jitterlevel*10);
                }else{
                    // The listener removes itself after 4 s, but the move check below still runs
                    // in this same frame.
                    ship.removeListenerOfClass(getClass());
                }

                // soundkey makes sure the move and the sound happen only once, even though this
                // branch runs every frame after 2 seconds. It needs a player ship to move to.
                if(time>=2f && Global.getCombatEngine().getPlayerShip()!=null){
                    Vector2f v1=findClearLocation(ship, Global.getCombatEngine().getPlayerShip().getLocation());
                    if(!soundkey) {
                        ship.getLocation().set(v1.x, v1.y);
                        // The sound plays at the new position with zero velocity.
                        Global.getSoundPlayer().playSound("system_phase_teleporter", 1.0f, 1.0f, v1, new Vector2f());
                        soundkey = true;
                    }
                }
            }
        }
        /**
         * Returns dest if it is free. Otherwise it probes six rings at 50, 100, 200, 400, 800 and
         * 1600 units, with six points 60 degrees apart from a random starting angle on each ring,
         * and returns the first free point. If all 36 points are blocked, it returns one of them
         * at random.
         */
        private Vector2f findClearLocation(ShipAPI ship, Vector2f dest) {
            if (isLocationClear(dest, ship)) return dest;

            float incr = 50f;
            WeightedRandomPicker<Vector2f> tested = new WeightedRandomPicker<Vector2f>();
            for (float distIndex = 1; distIndex <= 32f; distIndex *= 2f) {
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
         * A point is blocked if it lies too close to any non-fighter, non-shuttle ship or any
         * asteroid. For a ship, the gap needed is that ship's shield radius plus this ship's
         * shield radius plus 50, but only 200 plus the radius when the other ship is a frigate.
         * Example: another ship of radius 300 and this ship of radius 150 block everything within
         * 500 units. A frigate of radius 60 blocks within 260.
         */
        private boolean isLocationClear(Vector2f loc, ShipAPI ship) {
            for (ShipAPI other : Global.getCombatEngine().getShips()) {
                if (other.isShuttlePod()) continue;
                if (other.isFighter()) continue;

                Vector2f otherLoc = other.getShieldCenterEvenIfNoShield();
                float otherR = other.getShieldRadiusEvenIfNoShield();
                // Pieces use their plain location and collision radius instead of the shield
                // centre and radius.
                if (other.isPiece()) {
                    otherLoc = other.getLocation();
                    otherR = other.getCollisionRadius();
                }

                float dist = Misc.getDistance(loc, otherLoc);
                float r = otherR;
                float checkDist = ship.getShieldRadiusEvenIfNoShield() + 50;
                if (other.isFrigate()) checkDist = 200f;

                if (dist < r + checkDist) {
                    return false;
                }
            }

            for (CombatEntityAPI other : Global.getCombatEngine().getAsteroids()) {
                float dist = Misc.getDistance(loc, other.getLocation());
                // Asteroids block within their collision radius plus this ship's shield radius
                // plus 50.
                if (dist < other.getCollisionRadius() + ship.getShieldRadiusEvenIfNoShield() + 50) return false;
            }

            return true;
        }
    }
}

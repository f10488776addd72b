/*
 * Defines two levels of a piloted-ship skill and the combat objects behind the second level.
 * Level1 adds a flat 100 to a phase-cloak dynamic stat and hands the ship to a relay adder once it
 * is built. Level2 raises phase cloak upkeep by 20 percent and attaches one listener per ship.
 * That listener waits until hull falls to 10 percent of maximum, then spawns an FX drone and a
 * layered rendering plugin. The plugin pins the drone to the ship every frame, holds the ship's
 * hull during the first second, grows the drone's shield until ten seconds have passed, then
 * shrinks it and removes the drone.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;

public class Mimikko_cri_1 {

    public static final String SKILL_ID = "Mimikko_cri_1";
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // The entry is keyed by the id passed in, so unapply removes only this skill's 100 and
            // leaves other contributions to the same key alone.
            stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").modifyFlat(id, 100.0F);
        }

        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Called after the ship is built; unapplyEffectsAfterShipCreation does nothing, so
            // whatever this adds stays for the ship's lifetime.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public String getEffectDescription(float level) {
            return "相位状态下,大幅减少线圈累计的压力";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats,skill);
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_CRI,Mimikko_tools.mmGetTxt("Mimikko_cri_1_Level1_1_h"));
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

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // A percent modifier scales the base upkeep, so an upkeep of 100 becomes 120 while
            // this id is applied.
            stats.getPhaseCloakUpkeepCostBonus().modifyPercent(id, 20);
        }
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            stats.getPhaseCloakUpkeepCostBonus().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps a single listener per ship even when the effect is applied
            // more than once.
            if (!ship.hasListenerOfClass(Mimikko_cri_1_skill_2_listener.class)){
                ship.addListener(new Mimikko_cri_1_skill_2_listener(ship));
            }
        }
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.removeListenerOfClass(Mimikko_cri_1_skill_2_listener.class);
        }

        public String getEffectDescription(float level) {
            return "护盾无人机";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats,skill);
            // Below level 2 the main line is drawn in the dimmed colour, marking the effect as
            // inactive in the tooltip.
            if (stats.getSkillLevel(SKILL_ID) < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_1_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_CRI,"10%");
            LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_1_Level2_1_i"), 0f, dtc, Mimikko_color.MIMIKKO_CRI);
            lab.italicize();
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

    /**
     * Watches one ship's hull and fires the shield drone the first frame the trigger condition
     * holds.
     */
    public static class Mimikko_cri_1_skill_2_listener implements AdvanceableListener {
        protected ShipAPI ship;
        /**
         * Set on the first trigger and never cleared, so each listener spawns at most one drone.
         */
        boolean shieldkey = false;
        String id = "Mimikko_cri_1_skill_2_listener";
        public Mimikko_cri_1_skill_2_listener (ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            // Without a combat engine there is nothing to spawn into, so the frame is skipped.
            if (Global.getCombatEngine() == null) {
                return;
            }

            // Trigger is at or below a tenth of maximum hull: a ship with 8000 max hull fires at
            // 800 or less.
            if (!shieldkey && ship.getHitpoints() <= ship.getMaxHitpoints()*0.1f) {
                shieldkey = true;
                ShipHullSpecAPI spec = Global.getSettings().getHullSpec("mimikko_cri_shield_drone");
                ShipVariantAPI variant = Global.getSettings().createEmptyVariant("mimikko_cri_shield_drone", spec);
                ShipAPI drone = Global.getCombatEngine().createFXDrone(variant);
                drone.setLayer(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER);
                // The shield starts almost invisible at radius 1; the render plugin grows it from
                // here.
                drone.getShield().setRadius(1);
                drone.getShield().setRingColor(new Color(155,2,2));
                drone.getShield().setInnerColor(new Color(241,74,74,139));
                drone.setOwner(ship.getOriginalOwner());
                // Raises the drone's flux capacity by the parent ship's full maximum flux, on top
                // of the drone's own base.
                drone.getMutableStats().getFluxCapacity().modifyFlat(id,ship.getMaxFlux());
                // A multiplier of 0 makes hull damage to the drone count for nothing.
                drone.getMutableStats().getHullDamageTakenMult().modifyMult(id,0);
                // Multiplying unfold and turn rates by 1000 lets the shield reach full arc and
                // follow its facing almost at once.
                drone.getMutableStats().getShieldUnfoldRateMult().modifyMult(id,1000);
                drone.getMutableStats().getShieldTurnRateMult().modifyMult(id,1000);
                drone.setCollisionClass(CollisionClass.FIGHTER);
                Global.getCombatEngine().addEntity(drone);
                // Argument order matters: the first parameter becomes sourceship (the parent ship)
                // and the second becomes ship (the drone).
                CombatLayeredRenderingPlugin plugin = new Mimikko_cri_1_skill_2_render(ship, drone);
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                // The drone is placed on the parent after it is added; from then on the plugin
                // copies the parent's location every frame.
                drone.getLocation().set(ship.getLocation());
            }
        }
    }

    /**
     * Drives the drone's lifetime: pins it to the parent, animates its shield radius and a glow
     * sprite, and removes the drone when done.
     */
    public static class Mimikko_cri_1_skill_2_render extends BaseCombatLayeredRenderingPlugin {
        private ShipAPI ship;
        private ShipAPI sourceship;
        public boolean should_expired = false;
        float time = 0f;
        /**
         * Seconds the drone stays up before it starts shrinking; time_interv1 is the length of the
         * opening phase.
         */
        float time_interv = 10f;
        float time_interv1 = 1f;
        String id = "Mimikko_cri_1_skill_2_listener_2";
        public float facing = 0;
        public Color color_1 = new Color(183,3,3,255);
        public Color color_2 = new Color(227,150,150,255);
        /**
         * Glow opacity as a percentage from 0 to 100; render divides it by 100 for the sprite's
         * alpha multiplier.
         */
        float alpha = 0;
        boolean ripkey = false;
        public SpriteAPI sprite1 = Global.getSettings().getSprite("fx","mimikko_cri_shielddrone");
        private CombatEngineAPI engine = null;
        public Mimikko_cri_1_skill_2_render(ShipAPI sourceship,ShipAPI ship) {
            this.sourceship = sourceship;
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        @Override
        public boolean shouldPause(){
            // engine is only assigned in advance, so the plugin counts as paused until its first
            // advance call.
            if (engine == null) {
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            // While the drone is out of play the plugin freezes, and advance stops moving it or
            // counting time.
            if (!engine.isEntityInPlay(ship)){
                return true;
            }
            return false;
        }

        @Override
        public float getRenderRadius() {
            // An unbounded radius keeps the plugin from ever being culled by distance.
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return should_expired;
        }
        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();

            // Returning here means time only accumulates while combat runs, so the ten-second span
            // is measured in unpaused combat time.
            if (shouldPause()) {return;}
            ship.getLocation().set(sourceship.getLocation());
            time += amount;
            if (time < time_interv){
                if (time < time_interv1){
                    // In the first second the jitter intensity equals elapsed time: at 0.5 s it is
                    // 0.5, with ranges 4 over and 9.5 under.
                    sourceship.setJitter(this,color_2,time,3,3f+2f*time);
                    sourceship.setJitterUnder(this,color_1,time,8,7f+5f*time);
                    // Sets hull to exactly a tenth of maximum each frame of the first second, so
                    // damage then cannot drop it lower, and a lower value is raised back to that
                    // level.
                    sourceship.setHitpoints(sourceship.getMaxHitpoints()*0.1f);
                } else {
                    // While the drone's shield is no larger than the parent's, it grows at 500 per
                    // second: from radius 1 to a parent radius of 200 takes about 0.4 s.
                    if (ship.getShield().getRadius() <= sourceship.getShieldRadiusEvenIfNoShield()){
                        ship.getShield().setRadius(ship.getShield().getRadius()+500f*amount);

                        // Between 1 and 2 seconds the jitter intensity is 2 minus time, fading it
                        // from 1 to 0.
                        if (time < 2f){
                            sourceship.setJitter(this,color_2,2f-time,3,3f+2f*time);
                            sourceship.setJitterUnder(this,color_1,2f-time,8,7f+5f*time);
                        }
                        // ripkey makes the ripple a one-time effect, and it is only made when
                        // Mimikko_tools.isModEnable("gra") reports true.
                        if (Mimikko_tools.isModEnable("gra") && (!ripkey)){
                            ripkey = true;

                            RippleDistortion ripple = new RippleDistortion();
                            ripple.setLocation(ship.getLocation());
                            ripple.setIntensity(150f);
                            ripple.setLifetime(1f);
                            ripple.setFrameRate(60f);
                            ripple.setCurrentFrame(0f);
                            // Size is twice the parent's shield radius, so the ripple spans the
                            // shield's full diameter.
                            ripple.setSize(sourceship.getShieldRadiusEvenIfNoShield()*2f);
                            ripple.fadeInSize(0.25f);
                            ripple.fadeOutIntensity(0.2f);
                            ripple.flip(true);
                            DistortionShader.addDistortion(ripple);
                        }
                    } else {
                        // Once past the parent's shield radius the shield keeps creeping outward
                        // at only 3 per second.
                        ship.getShield().setRadius(ship.getShield().getRadius()+3f*amount);
                    }
                }

                // Alpha rises 200 per second from the start and snaps to 100 once it reaches 97,
                // about half a second in.
                if (alpha < 97f){
                    alpha += 200 * amount;
                } else {
                    alpha = 100f;
                }
            }
            // After ten seconds the shield shrinks 80 per second: a radius of 230 takes about 2.75
            // s to drop below 10.
            if (time >= time_interv) {
                if (ship.getShield().getRadius() >= 10f ){
                    ship.getShield().setRadius(ship.getShield().getRadius()-80f*amount);
                    if (alpha > 3f){
                        alpha -= 200f * amount;
                    } else {
                        alpha = 0f;
                    }
                }
                else {
                    // Only here, with the shield under 10, is the drone removed and the plugin
                    // marked expired.
                    Global.getCombatEngine().removeEntity(ship);
                    should_expired = true;
                }
            }
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // A removed or dead drone draws nothing, which also covers frames after removal and
            // before the plugin is dropped.
            if (!ship.isAlive()) return;

            //正常发光
            sprite1.setAdditiveBlend();

            // Rotation follows the parent's facing with a 90-degree offset, not the drone's.
            sprite1.setAngle(sourceship.getFacing()-90f);
            sprite1.setSize(76.8f, 76.8f);
            // Both layers share this alpha, so they fade in and out together.
            sprite1.setAlphaMult(alpha/100f);
            sprite1.setColor(color_1);
            sprite1.renderAtCenter(ship.getLocation().x, ship.getLocation().y);
            sprite1.setSize(64f, 64f);
            sprite1.setColor(color_2);
            sprite1.renderAtCenter(ship.getLocation().x, ship.getLocation().y);
            // Drawn a second time with identical settings; under additive blending the second pass
            // adds the same light again.
            sprite1.renderAtCenter(ship.getLocation().x, ship.getLocation().y);

        }
    }

}

/*
 * Gives the captain's ship a one-time emergency sequence when its hull falls below 30%. Level
 * one's after-creation hook calls Mimikko_combatrelayadder.addCommenRelayAdder and attaches a
 * listener, taking its elite flag from the captain's level in this skill. Level two has no effect
 * of its own and only changes its tooltip. Once triggered, the listener makes the hull immune to
 * damage for two seconds while slowing the ship and drawing glow and jitter. It then restores full
 * hull and either detaches or, when elite, vents flux and refills missiles until the ten-second
 * mark.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.EnumSet;

public class Mimikko_miruko_3 {
    
     public static final String SKILL_ID = "Mimikko_miruko_3";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            
            // This call runs on every application, before the listener guard and regardless of its
            // outcome.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            if (!ship.hasListenerOfClass(Mimikko_miruko_3_skill1_listener.class)) {
                // Only exact levels 1 and 2 attach a listener, and the elite flag is true only for
                // level 2. Any other level leaves the ship without one.
                if (ship.getCaptain().getStats().getSkillLevel(SKILL_ID)==1) {
                    ship.addListener(new Mimikko_miruko_3_skill1_listener(ship,false));
                }
                if (ship.getCaptain().getStats().getSkillLevel(SKILL_ID)==2) {
                    ship.addListener(new Mimikko_miruko_3_skill1_listener(ship,true));
                }
                
            }
            
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "";

        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                TooltipMakerAPI info, float width) {
            init(stats, skill);
            
            // The lines below reuse text keys from Mimikko_miruko_1 with this skill's own
            // highlight values. The second line is always drawn dimmed, and the third in the
            // highlight colour.
            Mimikko_tools.addPartmodskilldes(info);
            
            
             info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI, "30%", Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_h"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_2"),  0f, dtc, Mimikko_color.MIMIKKO_KASUTARIRI);
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_3_Level1_1"),  0f, hc, Mimikko_color.MIMIKKO_KASUTARIRI,Mimikko_tools.mmGetTxt("Mimikko_miruko_3_Level1_1_h"));
            
            

            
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

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "为底力爆发添加以下效果：";

        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Below level 2, the level-two line is drawn in the dimmed text colour.
            if (stats.getSkillLevel(SKILL_ID) < 2f) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI, "100%", Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level2_1_h"));
            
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
     * An instance is created per ship, and all of its state is per instance except KEY_SHIP.
     */
    public static class Mimikko_miruko_3_skill1_listener implements AdvanceableListener {
            String id = "Mimikko_miruko_3_skill1_listener_effect";
            /**
             * This is static, so every instance uses the same key object for its colour fade,
             * engine fade and jitter calls.
             */
            public static Object KEY_SHIP = new Object();
            protected ShipAPI ship;
            /**
             * elitekey comes from the constructor. effectkey latches the trigger, and recoverkey
             * makes sure the heal happens only once.
             */
            boolean elitekey = false;
            boolean effectkey = false;
            boolean recoverkey = false;
            
            /**
             * time only grows while effectkey is set, so it counts seconds since the trigger. The
             * immune phase ends at 2 s and the elite bonus at 10 s.
             */
            float time = 0f;
            float time_interv = 2f;
            float time_interv2 = 10f;

         public Mimikko_miruko_3_skill1_listener(ShipAPI ship,boolean elitekey) {

            this.ship = ship;         
            this.elitekey=elitekey;
 
    }

    public void advance(float amount) {
        if (Global.getCombatEngine() == null) {
            return;
        }

        if (!ship.isAlive()) {
            // Unlike the listeners in Mimikko_miruko_2 and Mimikko_miruko_4, this one detaches
            // from a destroyed ship.
            ship.removeListenerOfClass(this.getClass());
            return;
            
        }
       
        // This check runs every frame but only ever sets the flag, and nothing clears it. After
        // the first drop, the sequence runs to its end. For example, a ship with 10000 max hull
        // triggers below 3000.
        if ( ship.getHitpoints()<ship.getMaxHitpoints()*0.3f) {
            effectkey=true;
        }


        if (effectkey) {
            time += amount;
            // This branch is the immune phase, strictly between 0 and 2 seconds after the trigger.
            if (time > 0f && time < time_interv) {
                ship.fadeToColor(KEY_SHIP, new Color(75, 75, 75, 255), 0.1f, 0.1f, 1f);
                ship.setWeaponGlow(1f, new Color(100, 165, 255, 255), EnumSet.of(WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponType.ENERGY,WeaponAPI.WeaponType.MISSILE));
                ship.getEngineController().fadeToOtherColor(KEY_SHIP, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), 1f, 0.75f);
                ship.setJitterUnder(KEY_SHIP, new Color(100, 165, 255, 255), 1f, 15, 0f, 15f);
                
                // The slowdown grows linearly with elapsed time. Speed and turn rate are
                // multiplied by 0.75 at 0.5 s and by 0.5 at 1 s, approaching 0 as time nears 2 s.
                ship.getMutableStats().getMaxSpeed().modifyMult(id, 1f - time * 0.5f);
                ship.getMutableStats().getMaxTurnRate().modifyMult(id, 1f - time * 0.5f);
                // A multiplier of 0 blocks all hull damage for the rest of the phase.
                ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0f);
            } else if (time >= time_interv) {

                // The full heal happens once, on the first frame at or after 2 s. Later frames in
                // this branch leave hitpoints alone.
                if (!recoverkey) {
                    ship.setHitpoints(ship.getMaxHitpoints());
                    recoverkey=true;
                }
                
                
                // These clears are repeated on every later frame that reaches this branch.
                ship.setWeaponGlow(0f, new Color(100, 165, 255, 255), EnumSet.of(WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponType.ENERGY,WeaponAPI.WeaponType.MISSILE));
                ship.getMutableStats().getMaxSpeed().unmodify(id);
                ship.getMutableStats().getMaxTurnRate().unmodify(id);
                ship.getMutableStats().getHullDamageTakenMult().unmodify(id);
                
                // The non-elite listener detaches right after the heal, so it runs its sequence
                // once for that ship.
                if (!elitekey) {
                    ship.removeListenerOfClass(this.getClass());
                    return;
                }
               // The elite bonus covers roughly eight seconds, from 2 s to 10 s. After that, the
               // listener stays attached but only repeats the clears above.
               if (time<time_interv2) {
                   
                    // Venting is scaled by frame time, so flux falls by 10% of capacity per
                    // second. A ship with 10000 max flux sheds about 1000 per second, or up to
                    // about 8000 over the window.
                    ship.getFluxTracker().decreaseFlux(ship.getFluxTracker().getMaxFlux()*0.1f*amount);
                    ship.setJitterUnder(KEY_SHIP, new Color(100, 165, 255, 255), 1f, 15, 0f, 15f);
                    for (WeaponAPI wea : ship.getAllWeapons()) {
                        // Every frame, each missile weapon below its maximum ammo is refilled, so
                        // missile ammo stays full during the window.
                        if (wea.getType().equals(WeaponAPI.WeaponType.MISSILE) && wea.getAmmo() < wea.getMaxAmmo()) {
                            wea.resetAmmo();
                        }
                    }
               }
                
            } else {
                // This branch is reached only while time is not above 0, such as on a zero-length
                // first frame, and the listener detaches.
                ship.removeListenerOfClass(this.getClass());
            }
            
            
        }
        
    }

   

    }
       
    
    
    
    
}

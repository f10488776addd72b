/*
 * Lets a ship speed up its own time in steps while its ship system charges, and charges flux for
 * the speed-up. The hullmod shortens peak CR time and attaches one listener per ship. Each frame
 * the listener reads the multiplier stored in the ship's custom data under its id, charges flux,
 * and applies the multiplier to ship time; for the player ship it also divides engine time by it.
 * Charge-up multiplies the stored value, and a timer, an overload or a vent returns it to 1. A
 * mission score of 80 or more switches the growth factor, flux rates and tooltip values.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;

import java.awt.Color;

public class Mimikko_karutariri_radiant_mainship_hullmod extends BaseHullMod {

    /**
     * The tooltip reads this, so it shows the values for the score last read in
     * applyEffectsBeforeShipCreation, and the below-80 values before that first read.
     */
    float MISSION_SCORE = 0;

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        MISSION_SCORE =Global.getSettings().getMissionScore("atraya");
        stats.getPeakCRDuration().modifyMult(id, 0.9f); // 出力时间减少
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        if(!ship.hasListenerOfClass(Mimikko_karutariri_radiant_mainship_hullmod_listener.class))
        {
            // The key joins the hullmod id and the fleet member id. The listener uses it both as
            // the custom data key for the multiplier and as the source of its time modifiers.
            ship.addListener(new Mimikko_karutariri_radiant_mainship_hullmod_listener(ship, id+"_"+ship.getFleetMemberId()));
        }

    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if(index == 0){
            return "-10%";
        }
        else if(index == 1){
            return "2";
        }
        else if(index == 2) {
            if(MISSION_SCORE >=80f){return "2.2";}
            return "2";
        }
        else if(index == 3) {
            if(MISSION_SCORE >=80f){return "80/200×当前时流倍数";}
            return "100/250×当前时流倍数";
        }
        else if(index == 4) {
            return "莉莉";
        }
        else if(index == 5) {
            return "神恩台";
        }
        else if(index == 6) {
            if(MISSION_SCORE >=80f){return "80%";}
            return "50%";
        }else{
            return null;
        }

    }

    public static class Mimikko_karutariri_radiant_mainship_hullmod_listener implements AdvanceableListener {

        private ShipAPI ship;
        private String id;

        protected Color JITTER_COLOR = new Color(255, 255, 255, 255);
        protected Color JITTER_UNDER_COLOR = new Color(159, 159, 159, 145);

        private float inter = 0f;
        private float inter_time = 0.2f;
        float MISSION_SCORE = 0f;
        /**
         * This is static, so all listener instances share it. Each frame reloads it from the
         * ship's custom data before it is used.
         */
        private static float TIMEMULT = 1.0f;
        private boolean TIMEMULT_KEY = false;
        private float inter_timemult = 0f;
        private float inter_timemult_time = 2.0f;
        protected Object key1;
        private final String icon = Global.getSettings().getSpriteName("icons", "TEMPORA");

        private Mimikko_karutariri_radiant_mainship_hullmod_listener(ShipAPI ship, String id) {
            this.ship = ship;
            this.id = id;

        }

        @Override
        public void advance(float amount) {

            MISSION_SCORE =Global.getSettings().getMissionScore("atraya");

            if(Global.getCombatEngine()==null) {return;}

            // This clears both time modifiers, detaches the listener and ends the frame.
            if(!ship.isAlive())
            {
                ship.getMutableStats().getTimeMult().unmodify(id);
                Global.getCombatEngine().getTimeMult().unmodify(id);
                ship.removeListenerOfClass(this.getClass());
                return;
            }

            if(ship.getCustomData().get(id)==null){
                ship.setCustomData(id,1.0f);
                TIMEMULT = (float) ship.getCustomData().get(id);
            }else{
                TIMEMULT = (float) ship.getCustomData().get(id);
            }


            // Flux per second is the base rate times (multiplier − 1). A non-capital ship at 4
            // with a score below 80 gains 100 × 3 = 300; at 1 nothing is added.
            if(ship.getHullSize().equals(ShipAPI.HullSize.CAPITAL_SHIP))
            {
                if(MISSION_SCORE >= 80f){
                    ship.getFluxTracker().increaseFlux(200f * amount * (TIMEMULT-1),true);
                }else {
                    ship.getFluxTracker().increaseFlux(250f * amount * (TIMEMULT-1),true);
                }
            }else {
                if(MISSION_SCORE >= 80f){
                    ship.getFluxTracker().increaseFlux(80f * amount * (TIMEMULT-1),true);
                }else {
                    ship.getFluxTracker().increaseFlux(100f * amount * (TIMEMULT-1),true);
                }
            }


            boolean player = ship == Global.getCombatEngine().getPlayerShip();

            if(player){
                Global.getCombatEngine().maintainStatusForPlayerShip(key1,icon,"异步驱动","时流倍数 "+TIMEMULT+" 倍",false);
                Global.getCombatEngine().getTimeMult().modifyMult(id, 1 / TIMEMULT);
            }else{
                Global.getCombatEngine().getTimeMult().unmodify(id);
            }

            if(ship.isAlive()){

                // TIMEMULT was already read this frame, so these resets take effect from the next
                // frame.
                if(ship.getFluxTracker().isOverloaded()){
                    ship.setCustomData(id,1.0f);
                }

                if(ship.getFluxTracker().isVenting()){
                    ship.setCustomData(id,1.0f);
                }


                if(ship.getSystem().isChargeup()){
                    inter += amount;
                    TIMEMULT_KEY = true;
                    inter_timemult = 0;
                }else if(ship.getSystem().isCoolingDown())
                {
                    inter = 0f;
                }

                    // This grows by amount / multiplier, so at multiplier 4 the 2.0 limit takes 8
                    // of accumulated amount.
                    inter_timemult += 1/TIMEMULT * amount;

                ship.getMutableStats().getTimeMult().modifyMult(id, TIMEMULT);
            }else
            {
                ship.setCustomData(id,1.0f);
            }



            // Each 0.2 of charge-up multiplies the stored value. By 2 it goes 1, 2, 4, 8, 16, 32,
            // then 64, which is capped to 50; by 2.2 it reaches 23.4 and then the cap.
            if(inter >= inter_time)
            {
                inter = 0;
                float timemult_1 = (float)ship.getCustomData().get(id);
                if(MISSION_SCORE >= 80f){timemult_1 *= 2.2f;}
                else{timemult_1 *= 2f;}
                // The stored value never goes above 50.
                if(timemult_1 >= 50f){timemult_1 = 50;}
                ship.setCustomData(id,timemult_1);

            }




            if(TIMEMULT_KEY){
                // Jitter strength is 0.02 × multiplier, which reaches 1.0 at the cap of 50.
                ship.setJitter(this, JITTER_COLOR, 0.02f*TIMEMULT, 3, 0f, 0f + 0.02f*TIMEMULT * 5f);
                ship.setJitterUnder(this, JITTER_UNDER_COLOR, 0.02f*TIMEMULT, 25, 0f, 7f + 0.02f*TIMEMULT * 5f);
                ship.getEngineController().fadeToOtherColor(this, JITTER_COLOR, new Color(0, 0, 0, 0), 0.3f, 0.5f);
                ship.getEngineController().extendFlame(this, -0.25f, -0.25f, -0.25f);
            }

            // The reset to 1 applies to ship time, engine time and flux from the next frame.
            if(inter_timemult >= inter_timemult_time){
                inter_timemult = 0;
                TIMEMULT_KEY = false;
                ship.setCustomData(id,1.0f);
            }
        }
    }
}

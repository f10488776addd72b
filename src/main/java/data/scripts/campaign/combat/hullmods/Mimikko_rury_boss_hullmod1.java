/*
 * Boss hullmod that lengthens a ship's peak time, speeds its energy ammo regeneration and lets it
 * bend combat time. applyEffectsAfterShipCreation attaches one listener to the ship. Whenever the
 * ship damages another ship, that listener records the hit in a timeout tracker and gives the
 * target a second listener. Each frame the first listener speeds the owner up by the sum of its
 * targets' remaining timeouts, while each target's listener slows that target for four seconds
 * after its last hit. Both listeners clear their own time modifiers and detach: the owner's on
 * death, the target's when its timer runs out.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.TimeoutTracker;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_rury_boss_hullmod1 extends BaseHullMod {

    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_ZERO;
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The class check keeps a re-applied hullmod from stacking a second listener and doubling
        // the effect.
        if(!ship.hasListenerOfClass(Mimikko_rury_boss_hullmod1_listener.class))ship.addListener(new Mimikko_rury_boss_hullmod1_listener(ship));
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Both stats are multiplied by 10 under the hullmod's id.
        stats.getPeakCRDuration().modifyMult(id, 10f);
        stats.getEnergyAmmoRegenMult().modifyMult(id, 10f);
    }

    @Override
    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {

    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        // Returning false hides the standard description, so only the custom section below is
        // shown.
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 10f;
        final float pads = 3f;
        final Color h = Mimikko_color.MIMIKKO_ZERO;
        tooltip.addPara("巨龙已经将通过神力控制时间的方法锻炼的十分纯熟。",pads,Misc.getTextColor(),h);
        tooltip.addPara("舰船峰值时间}%s}。",pads,h,"+1000%");
        tooltip.addPara("能量武器的弹药回复速度}%s}",pads,Misc.getTextColor(),h,"+1000%");
        tooltip.addPara("对敌舰造成伤害时会降低目标的时间流速，最多}%s}，持续}%s}，自身会提高相应的时间流速倍数。",pads,Misc.getTextColor(),h,"50%","4s");
        LabelAPI lab = tooltip.addPara("掌控时间。", pad,Misc.getGrayColor(),Misc.getGrayColor());
        lab.italicize();
    }
    public static class Mimikko_rury_boss_hullmod1_listener implements AdvanceableListener, DamageDealtModifier {

        protected ShipAPI ship;
        /**
         * Holds the ships this one has damaged; each entry's remaining time grows with hits and
         * shrinks as advance runs.
         */
        private TimeoutTracker<ShipAPI> recentHits = new TimeoutTracker<>();
        private final Color JITTER_COLOR = new Color(39, 191, 255, 255);
        private final Color JITTER_UNDER_COLOR = new Color(39, 191, 255, 145);

        public Mimikko_rury_boss_hullmod1_listener(ShipAPI ship){
            this.ship = ship;
        }
        public static final String id = "Mimikko_rury_boss_hullmod1_listener";

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine() == null)return;
            // On death the listener detaches and clears the ship's and the global time multiplier,
            // so neither the wreck nor the battle is left time-scaled.
            if(!ship.isAlive()){
                ship.removeListenerOfClass(getClass());
                ship.getMutableStats().getTimeMult().unmodify(Mimikko_rury_boss_hullmod1_listener.id);
                Global.getCombatEngine().getTimeMult().unmodify(Mimikko_rury_boss_hullmod1_listener.id);
                return;
            }

            // each recently hit ship speeds this ship up by its remaining timeout / 4
            List<ShipAPI> recentShips = recentHits.getItems();
            // Worked example: one target at 4s remaining gives 1 + 4/4 = 2, and two such targets
            // give 3. With no targets, effect stays 1, which leaves time unchanged. The sum is
            // read before recentHits.advance, so it uses last frame's remaining times.
            float effect = 1f;
            if(recentShips.size() > 0){
                for(ShipAPI s : recentShips){
                    effect += recentHits.getRemaining(s)/4 ;
                }
            }
            recentHits.advance(amount);
            boolean player = ship == Global.getCombatEngine().getPlayerShip();
            if(player){
                // On the player's ship, global time is divided by the same factor, so the game
                // plays at normal pace for the player while everything else looks slowed. For an
                // AI ship, any global modifier left under this id is cleared instead.
                Global.getCombatEngine().getTimeMult().modifyMult(id, 1/effect);
            }else{
                Global.getCombatEngine().getTimeMult().unmodify(id);
            }
            ship.getMutableStats().getTimeMult().modifyMult(id, effect);
            // Jitter scales with effect: at effect 2 the intensity is about 0.33, and the
            // under-jitter range is seven times that, about 2.33.
            ship.setJitter(this,JITTER_COLOR,0+effect*0.5f/3,3,0,0+effect*0.5f/3);
            ship.setJitterUnder(this,JITTER_UNDER_COLOR,0+effect*0.5f/3,25,0f,0+7f*(effect*0.5f)/3f);
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if(target instanceof ShipAPI) {
                ShipAPI enmship = (ShipAPI)target;
                // Each hit adds 0.2s to that ship's timeout, with 4s as the cap.
                recentHits.add(enmship, 0.2f, 4);
                // A hit ship gets at most one slowing listener. Later hits reuse it through
                // notifyHit, which also restarts its timer.
                if(!enmship.hasListenerOfClass(Mimikko_rury_boss_hullmod1_listener2.class))enmship.addListener(new Mimikko_rury_boss_hullmod1_listener2(enmship));
                List<Mimikko_rury_boss_hullmod1_listener2> listeners = enmship.getListeners(Mimikko_rury_boss_hullmod1_listener2.class);
                if(listeners.isEmpty())return null;
                Mimikko_rury_boss_hullmod1_listener2 listener = listeners.get(0);
                listener.notifyHit();
            }
            // Returning null leaves the damage itself unchanged.
            return null;
        }
    }

    public static class Mimikko_rury_boss_hullmod1_listener2 implements AdvanceableListener{
        protected ShipAPI ship;
        /**
         * effect runs from 0 to 1, and time counts down in seconds from the last hit.
         */
        float effect = 0f;
        float time = 4f;
        public Mimikko_rury_boss_hullmod1_listener2(ShipAPI ship){
            this.ship = ship;
        }
        public static final String id = "Mimikko_rury_boss_hullmod1_listener2";

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine() == null)return;
            time -= amount;
            boolean player = ship == Global.getCombatEngine().getPlayerShip();
            // When the timer expires, the listener removes its own modifiers and detaches, so the
            // target returns to normal speed.
            if(time <= 0){
                this.ship.getMutableStats().getTimeMult().unmodify(Mimikko_rury_boss_hullmod1_listener2.id);
                if(player){
                    Global.getCombatEngine().getTimeMult().unmodify(Mimikko_rury_boss_hullmod1_listener2.id);
                }
                ship.removeListenerOfClass(getClass());
                return;
            }

            if(player){
                // The target runs at 1 - effect*0.5: one hit (0.2) gives 0.9, and full effect (1)
                // halves its time to 0.5. If the target is the player's ship, global time is
                // raised by the inverse so the player's view stays at normal speed.
                Global.getCombatEngine().getTimeMult().modifyMult(id, 1/(1-effect*0.5f));
            }else{
                Global.getCombatEngine().getTimeMult().unmodify(id);
            }
            ship.getMutableStats().getTimeMult().modifyMult(id, 1-effect*0.5f);
        }
        public void notifyHit(){
            // Five hits reach the cap of 1, and each hit restarts the four-second timer.
            effect += 0.2f;
            if(effect >= 1f)effect = 1f;
            time = 4f;
        }
    }
}

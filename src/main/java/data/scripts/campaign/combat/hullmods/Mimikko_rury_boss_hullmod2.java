/*
 * Gives the ship a listener that, whenever it damages another ship, slows that target and speeds
 * itself up for a few seconds. The hullmod installs the listener once per ship and writes the
 * tooltip; the combat work happens in two listeners. The first, on the owning ship, records each
 * hit target in a timeout tracker and turns the summed remaining time into its own time
 * multiplier. It also attaches or refreshes a second listener on the target, which lowers that
 * target's time multiplier by hit count and removes itself after four seconds without hits. For
 * whichever of them is the player's ship, the engine-wide time multiplier gets the inverse factor.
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
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.TimeoutTracker;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_rury_boss_hullmod2 extends BaseHullMod {
    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_ZERO;
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The check keeps one listener per ship if this is called again for the same ship.
        if (!ship.hasListenerOfClass(Mimikko_rury_boss_hullmod2_listener.class)) {
            ship.addListener(new Mimikko_rury_boss_hullmod2_listener(ship));
        }
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    @Override
    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        // Returning false hides the default description, so the tooltip text comes only from
        // addPostDescriptionSection.
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 3f;
        float pads = 10f;

        Color pc = Mimikko_color.MIMIKKO_ZERO;

        LabelAPI lab = tooltip.addPara("\"她是谁？\"", pads, pc, Misc.getTextColor());
        lab.italicize();
        lab = tooltip.addPara("--神秘典籍", pads, Misc.getGrayColor(), Misc.getTextColor());
        lab.setAlignment(Alignment.RMID);

        tooltip.addSectionHeading("效果", Misc.getBasePlayerColor(), Misc.getDarkPlayerColor(), Alignment.MID, pad);
        // The %s placeholders take the highlighted values in order, drawn in pc; 50% and 4s match
        // the 0.5 floor and 4-second timer of the target listener below.
        tooltip.addPara("对敌舰造成伤害时会降低目标的时间流速，最多}%s}，持续}%s}，自身会提高相应的时间流速倍数。",
                pads, Misc.getTextColor(), pc, "50%", "4s");


    }

    public static class Mimikko_rury_boss_hullmod2_listener implements AdvanceableListener, DamageDealtModifier {

        protected ShipAPI ship;
        /**
         * Enemy ships hit recently, each with its remaining timeout; advance sums these timeouts
         * to get the speed-up.
         */
        private TimeoutTracker<ShipAPI> recentHits = new TimeoutTracker();

        private final Color JITTER_COLOR = new Color(39, 191, 255, 255);
        private final Color JITTER_UNDER_COLOR = new Color(39, 191, 255, 145);

        /**
         * Key for the modifiers placed on both the ship's and the engine's time multiplier, so
         * each frame replaces the last value and death can remove them.
         */
        public static final String id = "Mimikko_rury_boss_hullmod2_listener";

        public Mimikko_rury_boss_hullmod2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            // Once this ship is dead, its and the engine's time modifiers are dropped and the
            // listener detaches so it stops running.
            if (!ship.isAlive()) {
                ship.getMutableStats().getTimeMult().unmodify(id);
                Global.getCombatEngine().getTimeMult().unmodify(id);
                ship.removeListenerOfClass(this.getClass());
                return;
            }
            List<ShipAPI> recent = recentHits.getItems();

            // Each tracked target adds its remaining seconds divided by 4: no targets leaves 1,
            // one target with 4 s left gives 2, two targets with 2 s left each also give 2. The
            // sum is read before the tracker advances, so it uses the previous frame's timeouts.
            float effect = 1;
            if (recent.size() > 0) {
                for (ShipAPI s : recent) {
                    effect += recentHits.getRemaining(s) / 4;
                }
            }
            recentHits.advance(amount);
            // Only when this ship is the player's is the engine slowed by the same factor, so the
            // player sees normal speed while the rest of the battle runs relatively slower;
            // otherwise any earlier engine modifier under this id is cleared, as after the player
            // switches ships.
            boolean player = ship == Global.getCombatEngine().getPlayerShip();
            if (player) {
                Global.getCombatEngine().getTimeMult().modifyMult(id, 1f / effect);
            } else {
                Global.getCombatEngine().getTimeMult().unmodify(id);
            }
            ship.getMutableStats().getTimeMult().modifyMult(id, effect);
            // Jitter grows with effect: intensity is 1/6 at effect 1 and 1/3 at effect 2.
            ship.setJitter(this, JITTER_COLOR,0+effect*0.5f/3, 3,0, 0+effect*0.5f/3);
            ship.setJitterUnder(this,JITTER_UNDER_COLOR, 0+effect*0.5f/3, 25,0,0+effect*7*0.5f/3);
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (target instanceof ShipAPI) {
                ShipAPI enmship = (ShipAPI) target;
                // Each hit adds 0.2 s to this target's timeout, with 4 passed to the tracker as
                // the limit.
                recentHits.add(enmship, 0.2f, 4f);
                if (!enmship.hasListenerOfClass(Mimikko_rury_boss_hullmod2_listener2.class)) {
                    enmship.addListener(new Mimikko_rury_boss_hullmod2_listener2(enmship));
                }
                // The listener is fetched back rather than using the new instance, so a listener
                // already on the target is the one refreshed; the empty check stops the get(0)
                // call if none is found.
                List<Mimikko_rury_boss_hullmod2_listener2> listeners = enmship.getListeners(Mimikko_rury_boss_hullmod2_listener2.class);
                if (listeners.isEmpty()) return null;
                Mimikko_rury_boss_hullmod2_listener2 listener = listeners.get(0);
                listener.notifyHit();
            }
            return null;
        }
    }

    public static class Mimikko_rury_boss_hullmod2_listener2 implements AdvanceableListener {

        protected ShipAPI ship;
        /**
         * Slowdown level from 0 to 1; the target's time multiplier is 1 - effect * 0.5, so it
         * falls no lower than 0.5.
         */
        float effect = 0;
        /**
         * Seconds left before the slowdown ends; each hit resets it to 4.
         */
        float time = 4f;

        public static final String id = "Mimikko_rury_boss_hullmod1_listener2";

        public Mimikko_rury_boss_hullmod2_listener2(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            time -= amount;
            boolean player = ship == Global.getCombatEngine().getPlayerShip();
            // Once four seconds pass with no hit, both modifiers are removed and the listener
            // detaches, so a later hit starts a new listener at effect 0.
            if (time <= 0) {
                ship.getMutableStats().getTimeMult().unmodify(id);
                if (player) {
                    Global.getCombatEngine().getTimeMult().unmodify(id);
                }
                ship.removeListenerOfClass(this.getClass());
                return;
            }
            if (player) {
                // A player target gets the inverse on the engine: effect 1 sets the ship to 0.5
                // and the engine to 2.
                Global.getCombatEngine().getTimeMult().modifyMult(id, 1f / (1 - effect * 0.5f));
            } else {
                Global.getCombatEngine().getTimeMult().unmodify(id);
            }
            ship.getMutableStats().getTimeMult().modifyMult(id, 1 - effect * 0.5f);
        }

        public void notifyHit() {
            // Each hit adds 0.1, so ten hits reach the cap of 1.
            effect += 0.1f;
            if (effect >= 1f) {
                effect = 1f;
            }
            time = 4f;
        }
    }
}

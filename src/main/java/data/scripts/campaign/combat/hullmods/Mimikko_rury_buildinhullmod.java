/*
 * Built-in hullmod that doubles peak CR duration and makes the ship's time multiplier swing
 * continuously during combat. A listener added once per ship keeps a phase that grows with frame
 * time and maps its sine to a multiplier, applied to the ship each frame. When the ship is the
 * player's, the engine's time multiplier gets the inverse so overall game speed offsets the swing,
 * and jitter visuals grow with the multiplier.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_rury_buildinhullmod extends BaseHullMod {


    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_ZERO;
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if (!ship.hasListenerOfClass(Mimikko_rury_buildinhullmod_listener.class)) {
            // Phase starts at 0, so the first frame's multiplier is about 1.5.
            ship.addListener(new Mimikko_rury_buildinhullmod_listener(ship, 0));
        }
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Adding 100 percent doubles the peak CR duration, matching the tooltip.
        stats.getPeakCRDuration().modifyPercent(id, 100);
    }

    @Override
    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {

    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float pads = 3f;

        Color h = Mimikko_color.MIMIKKO_ZERO;
        tooltip.addPara("时间的洪流无时无刻不冲击着这艘船，来自无法理解的地方。", pads, Misc.getTextColor(), h);
        // The 0.5 and 2.5 shown here are the bounds of effect computed in the listener's advance.
        tooltip.addPara("随时间流逝，这艘舰船上的时间会如同潮汐般在}%s}到}%s}之间波动。", pads, h, "0.5倍", "2.5倍");
        tooltip.addPara("此外，舰船的峰值时间增加}%s}", pads, Misc.getTextColor(), h, "100%");

        LabelAPI lab = tooltip.addPara("潮水带走了一切的时候，又会还给你一切，只要你能坚定的抵抗住它。", pad, Misc.getGrayColor(), Misc.getGrayColor());
        lab.italicize();

    }

    public static class Mimikko_rury_buildinhullmod_listener implements AdvanceableListener {

        protected ShipAPI ship;
        float effect = 1;
        /**
         * Phase of the oscillation in radians; it rises by 0.8 per unit of frame time, so one full
         * swing takes 2π / 0.8, about 7.85 s.
         */
        float x = 0;

        private final Color JITTER_COLOR = new Color(39, 191, 255, 255);
        private final Color JITTER_UNDER_COLOR = new Color(39, 191, 255, 145);

        public static final String id = "Mimikko_rury_buildinhullmod_listener";

        public Mimikko_rury_buildinhullmod_listener(ShipAPI ship, float x) {
            this.ship = ship;
            this.x = x;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            // time multiplier oscillates between 0.5 and 2.5
            x += 0.8 * amount;
            // At x = 0 sin is 0 and effect is 1.5; at x = π/2 it peaks at 2.5, and at 3π/2 it
            // bottoms at 0.5.
            effect = 1 + (float) (Math.sin(x) + 0.5);
            boolean player = ship == Global.getCombatEngine().getPlayerShip();

            if (player) {
                // For the player ship, effect 2.5 sets the engine to 0.4 and effect 0.5 sets it to
                // 2.
                Global.getCombatEngine().getTimeMult().modifyMult(id, 1f / effect);
            } else {
                // Clearing here drops any engine modifier left from a frame when this ship was the
                // player's.
                Global.getCombatEngine().getTimeMult().unmodify(id);
            }
            ship.getMutableStats().getTimeMult().modifyMult(id, effect);
            // Jitter intensity (effect + 0.5) / 3 runs from 1/3 at effect 0.5 to 1 at effect 2.5;
            // the under-jitter range is seven times that, 7/3 to 7.
            ship.setJitter(this, JITTER_COLOR, 0 + (effect + 0.5f) / 3, 3, 0, 0 + (effect + 0.5f) / 3);
            ship.setJitterUnder(this, JITTER_UNDER_COLOR, 0 + (effect + 0.5f) / 3, 25, 0, 0 + (effect + 0.5f) * 7 / 3);
        }
    }
}

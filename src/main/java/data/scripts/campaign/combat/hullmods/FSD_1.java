/*
 * Gives the fitted ship a support aura that spreads short-lived buffs through listeners. Every
 * second the source listener finds allies within 1200 minus its collision radius and gives or
 * refreshes a buff on each of them. The buff raises flux dissipation and energy and ballistic
 * weapon range, restores hull, and removes itself two seconds after its last refresh. Up to three
 * of the nearest cruisers or capitals in that set also get or refresh a relay listener. For two
 * seconds after its last refresh, the relay passes the same buff to allies within 600 or 800.
 * Refreshing is done by notifyEffect(), which resets each listener's lifetime timer.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.combat.AIUtils;

public class FSD_1 extends BaseHullMod {

    //检测项的设计

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Only one source listener is added per ship, even when this method runs again.
        if (!ship.hasListenerOfClass(FSD_1_listener.class)) {
            ship.addListener(new FSD_1_listener(ship));
        }

    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return true;//检测反馈
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return null;//UI显示
    }

    @Override
    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
    }

    @Override//是否要在悬浮窗口中加入描述
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override//描述语状况设定
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float pads = 3f;

    }

    public static class FSD_1_listener implements AdvanceableListener {
        //参数
        private ShipAPI ship;
        public final String id = "FSD_1_listener_effect";
        /**
         * The scan radius is cut by the ship's own collision radius: a radius of 100 gives 1100.
         */
        float range = 1200f;

        float time = 0;
        /**
         * Seconds between scans.
         */
        float time_interv = 1f;

        private FSD_1_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }

            // The listener removes itself, but the rest of this call still runs.
            if (ship.isHulk() || !ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
            }

            time += amount;

            // Time is reset to 0 rather than reduced, so a surplus such as 0.03 from reaching 1.03
            // is dropped.
            if (time >= time_interv) {
                time = 0;
                List<ShipAPI> allies = AIUtils.getNearbyAllies(ship, range - ship.getCollisionRadius());//友绑定
                List<ShipAPI> bigAllies = new ArrayList<>();

                for (ShipAPI s : allies) {
                    // A new buff starts its own two-second timer; an existing one has its timer
                    // reset.
                    if (!s.hasListenerOfClass(FSD_1_listener_effectset.class)) {
                        s.addListener(new FSD_1_listener_effectset(s));
                    } else {
                        List<FSD_1_listener_effectset> effectSets = s.getListeners(FSD_1_listener_effectset.class);
                        // This return ends the whole pass, including the big-ship step below.
                        if (effectSets.size() == 0) {
                            return;
                        }
                        FSD_1_listener_effectset effectSet = effectSets.get(0);
                        effectSet.notifyEffect();
                    }

                    // Every ally in range gets the buff first; only cruisers and capitals go on to
                    // the sorted list.
                    if (!s.getHullSize().equals(ShipAPI.HullSize.CRUISER) && !s.getHullSize().equals(ShipAPI.HullSize.CAPITAL_SHIP)) {
                        continue;
                    }

                    // Squared distances avoid a square root and keep the same order.
                    float distance = Misc.getDistanceSq(s.getLocation(), ship.getLocation());
                    if (bigAllies.size() == 0) {
                        bigAllies.add(s);
                        continue;
                    } else {
                        //按距离排序插入
                        boolean inserted = false;
                        // Insertion keeps the list sorted nearest first. Squared distances 16, 4,
                        // 9 end up as [4, 9, 16].
                        for (int i = 0; i < bigAllies.size(); i++) {
                            if (Misc.getDistanceSq(bigAllies.get(i).getLocation(), ship.getLocation()) > distance) {
                                bigAllies.add(i, s);
                                inserted = true;
                                break;
                            }
                        }
                        if (!inserted) {
                            bigAllies.add(s);
                        }
                    }

                }

                // The size check guards the do-while, which always runs once. Only the first
                // min(size, 3) nearest big ships are processed.
                int i = 0;
                if (bigAllies.size() > 0) {
                    do {

                        ShipAPI s = bigAllies.get(i);
                        // A new relay starts its two-second lifetime; an existing one has that
                        // lifetime reset.
                        if (!s.hasListenerOfClass(FSD_1_aboveCAset_listener.class)) {
                            s.addListener(new FSD_1_aboveCAset_listener(s));
                        } else {
                            List<FSD_1_aboveCAset_listener> caSets = s.getListeners(FSD_1_aboveCAset_listener.class);
                            if (caSets.size() == 0) {
                                return;
                            }
                            FSD_1_aboveCAset_listener caSet = caSets.get(0);
                            caSet.notifyEffect();
                        }
                        i++;
                    } while (i < bigAllies.size() && i < 3);
                }

            }

        }
    }

    public static class FSD_1_listener_effectset implements AdvanceableListener {
//效果器

        private ShipAPI ship;
        public final String id = "FSD_1_listener_effectset_effect";
        /**
         * The fighter rate is flat hull points per second. The other rates are multiples of max
         * hull per second, chosen once by hull size in advance().
         */
        float HITPOINTRECOVER_FI = 25f;
        float HITPOINTRECOVER_BB = 1f;
        float HITPOINTRECOVER_CA = 2f;
        float HITPOINTRECOVER_DD = 3f;
        float HITPOINTRECOVER_FR = 4f;

        boolean init = false;
        boolean fighter_key = false;
        /**
         * Stays at 1 for a hull size the switch does not list.
         */
        float effect = 1f;
        /**
         * Percent bonuses applied each frame under id, so repeated calls replace rather than
         * stack.
         */
        float RANGE_MODIFIER = 10f;
        float DISSIPATION_MODIFIER = 5f;

        float time = 0;
        float time_interv = 2f;

        private FSD_1_listener_effectset(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            if (ship.isHulk() || !ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
            }

            if (!init) {
                init = true;
                switch (ship.getHullSize()) {
                    case FRIGATE:
                        effect = HITPOINTRECOVER_FR;
                        break;
                    case DESTROYER:
                        effect = HITPOINTRECOVER_DD;
                        break;
                    case CRUISER:
                        effect = HITPOINTRECOVER_CA;
                        break;
                    case CAPITAL_SHIP:
                        effect = HITPOINTRECOVER_BB;
                        break;
                    case FIGHTER:
                        effect = HITPOINTRECOVER_FI;
                        fighter_key = true;
                        break;
                }
            }
            ship.getMutableStats().getFluxDissipation().modifyPercent(id, DISSIPATION_MODIFIER);
            ship.getMutableStats().getFluxDissipation().modifyPercent(id, DISSIPATION_MODIFIER);
            ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent(id, RANGE_MODIFIER);
            ship.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent(id, RANGE_MODIFIER);

            // A fighter gains a flat 25 per second, so 0.5 hull for amount 0.02.
            if (fighter_key) {
                //fighter需要单独判断

                if (ship.getHitpoints() < ship.getMaxHitpoints()) {
                    ship.setHitpoints(ship.getHitpoints() + effect * amount);
                } else {
                    ship.setHitpoints(ship.getMaxHitpoints());
                }

            } else {
                // A frigate with 1000 max hull and rate 4 gains 1000 * 4 * 0.016 = 64 in a 0.016 s
                // frame. A gain past max is clamped to max by the else branch on a later frame.
                if (ship.getHitpoints() < ship.getMaxHitpoints()) {
                    ship.setHitpoints(ship.getHitpoints() + ship.getMaxHitpoints() * effect * amount);
                } else {
                    ship.setHitpoints(ship.getMaxHitpoints());
                }

            }

            // Lifetime since the last notifyEffect; while a scan refreshes it each second it never
            // reaches 2.
            time += amount;

            if (time >= time_interv) {
                // The listener removes itself and clears every modifier set under id, which
                // returns the stats to normal.
                ship.removeListenerOfClass(this.getClass());
                ship.getMutableStats().getFluxDissipation().unmodify(id);
                ship.getMutableStats().getFluxDissipation().unmodify(id);
                ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify(id);
                ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify(id);
            }

        }

        /**
         * Resets the lifetime so the buff lasts two more seconds.
         */
        public void notifyEffect() {
            time = 0;
        }

    }

    public static class FSD_1_aboveCAset_listener implements AdvanceableListener {

        private ShipAPI ship;
        public final String id = "FSD_1_aboveCAset_listener_effect";
        /**
         * Relay radius for cruisers; capitals use RANGE_BB.
         */
        float RANGE_CA = 600f;
        float RANGE_BB = 800f;

        /**
         * Stays 0 for other hull sizes, giving a negative scan radius.
         */
        float range = 0;

        float time = 0;
        float time_interv = 1f;

        /**
         * Relay lifetime since the last notifyEffect; time_interv2 is its limit.
         */
        float time2 = 0;
        float time_interv2 = 2f;

        boolean init = false;

        private FSD_1_aboveCAset_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }

            if (ship.isHulk() || !ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
            }
            if (!init) {
                // Sets the relay range from hull size.
                switch (ship.getHullSize()) {
                    case CRUISER:
                        range = RANGE_CA;
                        break;
                    case CAPITAL_SHIP:
                        range = RANGE_BB;
                        break;
                }
            }

            time += amount;
            time2 += amount;

            if (time >= time_interv) {
                time = 0;
                // A cruiser with collision radius 150 reaches allies within 600 − 150 = 450.
                List<ShipAPI> allies = AIUtils.getNearbyAllies(ship, range - ship.getCollisionRadius());
                for (ShipAPI s : allies) {
                    if (!s.hasListenerOfClass(FSD_1_listener_effectset.class)) {
                        s.addListener(new FSD_1_listener_effectset(s));
                    } else {
                        List<FSD_1_listener_effectset> effectSets = s.getListeners(FSD_1_listener_effectset.class);
                        if (effectSets.size() == 0) {
                            return;
                        }
                        FSD_1_listener_effectset effectSet = effectSets.get(0);
                        effectSet.notifyEffect();
                    }
                }
            }

            // The relay ends two seconds after the last time a source listener refreshed it.
            if (time2 >= time_interv2) {
                ship.removeListenerOfClass(this.getClass());
            }

        }

        /**
         * Resets only the lifetime timer; the one-second scan timer keeps its phase.
         */
        public void notifyEffect() {
            time2 = 0;
        }
    }

}

/*
 * Defines the two levels of a piloted-ship skill and the per-ship combat listener that level two
 * installs. Level one changes the vent rate and a command-point rate mod through stat modifiers,
 * and after ship creation hands the ship to Mimikko_combatrelayadder. Level two only attaches
 * Mimikko_miruku_1_skill2_listener, guarded so a ship holds just one. Each combat frame that
 * listener moves flux from the player ship, and from one other looked-up person's ship, into its
 * own ship and counts the amount drained. When the count reaches a relationship-scaled multiple of
 * max flux, the captain's relationship to the player is raised once.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import static data.scripts.Mimikko_tools.addPartmodskilldes;
import static data.scripts.Mimikko_tools.mmGetTxt;

public class Mimikko_miruku_1 {
    public static final String SKILL_ID = "Mimikko_miruku_1";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // modifyPercent with 50 adds +50% to the vent rate multiplier, the same +50% the
            // tooltip shows.
            stats.getVentRateMult().modifyPercent(id, 50f);
            // Dynamic mod looked up by string key; the flat +1 is keyed by this skill's id, so
            // applying again with the same id replaces the value rather than stacking it.
            stats.getDynamic().getMod("command_point_rate_flat").modifyFlat(id,1f);
        }


        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }


        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "}+50%}强制排辐时辐能的耗散效率";
        }


        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // init fills the tc and hc text and highlight colors that the addPara calls below
            // read, so it has to run before them.
            init(stats, skill);
            addPartmodskilldes(info);
            info.addPara(mmGetTxt("Mimikko_miruku_1_Level1_1"), 0f, tc, hc, "+50%");
            info.addPara(mmGetTxt("Mimikko_miruku_1_Level1_2"), 0f, tc, hc, "+100%");

        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }


    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }


        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }


        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps one listener per ship even if this hook runs again for the
            // same ship.
            if (!ship.hasListenerOfClass(Mimikko_miruku_1_skill2_listener.class)) {
                ship.addListener(new Mimikko_miruku_1_skill2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "";
        }


        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Below level 2 both colors are swapped for their dimmed variants, and every paragraph
            // below that uses tc and hc is drawn dimmed.
            if (stats.getSkillLevel("Mimikko_miruku_1") < 2) {
                tc = dtc;
                hc = dhc;
            }

            LabelAPI label = info.addPara(mmGetTxt("Mimikko_miruku_1_Level2_1"), 0f, tc, hc,
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h"),
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h2"),
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h3"),
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h4"),
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h5")
            );
            // The same five highlight strings are set again so the next call can give each one its
            // own color, matched by position.
            label.setHighlight(
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h"),
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h2"),
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h3"),
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h4"),
                    mmGetTxt("Mimikko_miruku_1_Level2_1_h5")
            );
            // Colors map one to one onto the five highlights: the first in text color, the second
            // in MIMIKKO_KASUTARIRI, the last three in highlight color.
            label.setHighlightColors(
                    tc,Mimikko_color.MIMIKKO_KASUTARIRI,hc,hc,hc
            );

            info.addPara(mmGetTxt("Mimikko_miruku_1_Level3_1"), 0f, tc, hc, mmGetTxt("Mimikko_partmod_when"), "200");
            // Drawn in the dimmed text color at any skill level, then italicized.
            label = info.addPara(mmGetTxt("Mimikko_miruku_1_Level3_1_i"), 0f, dtc, hc);
            label.italicize();

        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * count holds the flux drained from other ships until the one-time relationship step fires;
     * key records that the step has run.
     */
    public static class Mimikko_miruku_1_skill2_listener implements AdvanceableListener {
        protected ShipAPI ship;

        /**
         * The captain is read once at construction, so a later change of captain on the ship is
         * not seen.
         */
        PersonAPI captain = null;

        protected float count = 0f;

        protected boolean key = false;

        /**
         * Settings multiplier for the relationship step, read once for each listener instance.
         */
        float mult = Global.getSettings().getFloat("mimikkoInteractionScriptmult");

        public Mimikko_miruku_1_skill2_listener(ShipAPI ship) {
            this.ship = ship;
            this.captain = ship.getCaptain();
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }

            // Destroyed ships and hulks drop the listener so it stops running.
            if (!ship.isAlive() || ship.isHulk()) {
                ship.removeListenerOfClass(getClass());
                return;
            }

            // The captain's relationship value to the player scales both the drain threshold and
            // the self-vent rate below.
            float relay = captain.getRelToPlayer().getRel();

            // Threshold is maxFlux*(2+3*rel); e.g. 10000 max flux at rel 0.5 needs 35000 drained,
            // about 87.5 s at 400 per second. key is set even when the step below is skipped, so
            // the step fires at most once per listener.
            if (!key && count >= ship.getMaxFlux() * (2.0f + 3.0f * relay)) {
                key = true;

                // Only a ship with no parent station, fought outside the campaign simulator,
                // raises the relationship by 0.01*mult and posts a message.
                if (ship.getParentStation() == null) {
                    if (!Global.getCombatEngine().isInCampaignSim()) {
                        captain.getRelToPlayer().setRel(captain.getRelToPlayer().getRel() + 0.01f * mult);
                        Mimikko_combatrelayadder.addMessage(ship);
                    }

                }
            }

            if (Global.getCombatEngine().getPlayerShip() != null) {
                if (ship != Global.getCombatEngine().getPlayerShip()) {
                    ShipAPI playership = Global.getCombatEngine().getPlayerShip();

                    // drain flux from the player ship within 1500 units
                    float x1 = Misc.getDistanceSq(playership.getLocation(), ship.getLocation());
                    // Squared distance is compared with 1500 squared, which avoids a square root.
                    if(x1 <= 1500 * 1500){
                        // The check runs before the flux increase, so a single frame can carry
                        // this ship slightly past 90%.
                        if (playership.getFluxTracker().getCurrFlux() > 0
                                && ship.getFluxTracker().getFluxLevel() < 0.9f) {
                            playership.getFluxTracker().decreaseFlux(400f * amount);
                            // The receiver takes 600 per second as hard flux for every 400
                            // removed, so the transfer adds 1.5 times what it drains.
                            ship.getFluxTracker().increaseFlux(600f * amount, true);

                            if (!key) {//在记录提高粘度的节点期间，汲取辐能会影响节点进度
                                count += 400f * amount;
                            }
                        }
                    }

                } else {
                    // When this ship is the player ship it instead vents (200+200*rel) per second,
                    // e.g. 300 at rel 0.5.
                    ship.getFluxTracker().decreaseFlux((200f + relay * 200f) * amount);
                }
            }

            //麻里子如果位于战场上的话,则舰船可以对其汲取
            PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_miruko", Global.getSector());
            if(person != null) {
                // A null ship here skips the drain.
                ShipAPI miruko = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person);
                if(miruko != null && miruko != ship && miruko != Global.getCombatEngine().getPlayerShip()) {
                    float x1 = Misc.getDistanceSq(miruko.getLocation(), ship.getLocation());
                    // That ship is skipped when it is this ship, or the player ship that the
                    // block above already drains.
                    if(x1 <= 1500 * 1500){
                        // Same rule and rates as the player-ship drain; both drains can run in one
                        // frame, adding up to 1200 flux per second to this ship while it stays
                        // below 90%.
                        if (miruko.getFluxTracker().getCurrFlux() > 0 && ship.getFluxTracker().getFluxLevel() < 0.9f) {
                            miruko.getFluxTracker().decreaseFlux(400f * amount);
                            ship.getFluxTracker().increaseFlux(600f * amount, true);
                            if(!key){
                                count += 400f * amount;
                            }
                        }
                    }
                }
            }
        }
    }
}

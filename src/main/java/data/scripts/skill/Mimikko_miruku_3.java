/*
 * Defines a skill with two effect levels plus a combat listener. Level1 raises vent rate and
 * command point recovery and hands the ship to a relay adder, while Level2 attaches the listener
 * once per ship after creation. Each combat frame the listener takes flux from the player's ship
 * and from the ship of the person with ID "Mimikko_miruko" when either is within 1500 units. It
 * loads more hard flux onto its own ship than it takes, then passes part of that load on, split
 * evenly among nearby living, non-overloaded enemies. Tooltip text comes from keyed strings
 * through Mimikko_tools and is dimmed when the skill is below level 2.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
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
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.util.ArrayList;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_miruku_3 {
    public static final String SKILL_ID = "Mimikko_miruku_3";
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level){
            // Adds 50 percent to the vent rate and one flat point to the dynamic
            // "command_point_rate_flat" stat, both keyed by id so the game can remove them under
            // the same key.
            stats.getVentRateMult().modifyPercent(id, 50f);
            stats.getDynamic().getMod("command_point_rate_flat").modifyFlat(id,1f);
        }
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id){
        }
        public void applyEffectsAfterShipCreation(ShipAPI ship,String id){
            // Runs once the ship object exists, because the relay adder takes the ShipAPI itself
            // rather than its stats.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }
        public void unapplyEffectsAfterShipCreation(ShipAPI ship,String id){
        }
        public String getEffectDescription(float level) {
            return "}+50%}强制排辐时辐能的耗散效率";
        }
        public String getEffectPerLevelDescription() {
            return null;
        }
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level1_1"), 0f, tc, hc, "+50%");
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level1_2"), 0f, tc, hc, "+100%");
        }
    }
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The guard keeps one listener per ship, so a second call for the same ship does not
            // double the flux transfers.
            if (!ship.hasListenerOfClass(Mimikko_miruku_3_skill3_listener.class)) {
                ship.addListener(new Mimikko_miruku_3_skill3_listener(ship));
            }
        }
        public void unapplyEffectsAfterShipCreation(ShipAPI ship,String id){
        }
        public String getEffectDescription(float level) {
            return "";
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
        public String getEffectPerLevelDescription() {
            return null;
        }
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Below skill level 2 the text and highlight colors switch to their dimmed forms, so
            // the unlearned tier reads as inactive.
            if(stats.getSkillLevel(SKILL_ID)<2){
                tc = dtc;
                hc = dhc;
            }
            LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1"), 0f, tc, hc,
                    Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h"),Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h2"),Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h3"),Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h4"),Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h5"));
            label.setHighlight(Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h"),Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h2"),Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h3"),Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h4"),Mimikko_tools.mmGetTxt("Mimikko_miruku_1_Level2_1_h5"));
            // Colors pair up in order with the five highlights set above: the first uses the text
            // color, the second the custom color, and the last three the highlight color.
            label.setHighlightColors(tc, Mimikko_color.MIMIKKO_KASUTARIRI, hc, hc, hc);
            // The key is built from SKILL_ID: replacing "_3" gives "Mimikko_miruku_1_", and
            // appending "Level3_1" gives "Mimikko_miruku_1_Level3_1".
            info.addPara(Mimikko_tools.mmGetTxt(SKILL_ID.replace("_3","_1_")+ "Level3_1"), 0f, tc, hc, Mimikko_tools.mmGetTxt("Mimikko_partmod_when"),"200");
            info.addPara(Mimikko_tools.mmGetTxt(SKILL_ID+"_Level3_1"), 0f, hc, Mimikko_color.MIMIKKO_MIRUKU, "20%","1500su");
            // This line always uses the dimmed text color and italics, whatever the skill level.
            label = info.addPara(Mimikko_tools.mmGetTxt(SKILL_ID.replace("_3","_1_")+"Level3_1_i"), 0f, dtc, hc);
            label.italicize();
        }
    }
    //从1500范围内的玩家舰船和Miruko的舰船吸取辐能，并将一部分分摊给附近未过载的敌舰
    public static class Mimikko_miruku_3_skill3_listener implements AdvanceableListener {
        /**
         * The ship that owns this listener. It receives the drained flux and passes some of it to
         * enemies.
         */
        protected ShipAPI ship;

        public Mimikko_miruku_3_skill3_listener(ShipAPI ship) {
            this.ship = ship;
        }

        /**
         * amount is the frame time in seconds, so every rate below is flux per second scaled to
         * the frame.
         */
        public void advance(float amount) {
            if(Global.getCombatEngine()!=null) {
                // Once its ship is dead or a hulk, the listener removes itself so it stops acting
                // on a wreck.
                if(!ship.isAlive()||ship.isHulk()){
                    ship.removeListenerOfClass(this.getClass());
                    return;
                }
                if(Global.getCombatEngine().getPlayerShip()!=null) {
                    if(ship!=Global.getCombatEngine().getPlayerShip()) {
                        ShipAPI playership = Global.getCombatEngine().getPlayerShip();
                        float x1 = Misc.getDistanceSq(playership.getLocation(), ship.getLocation());
                        // Squared distances are compared, so 1500 units becomes 2,250,000 and no
                        // square root is needed.
                        if (x1 <= 1500f * 1500f) {
                            if (playership.getFluxTracker().getCurrFlux() > 0f) {
                                // Transfers happen only while this ship is under 90 percent flux,
                                // which leaves it some margin before it overloads.
                                if (ship.getFluxTracker().getFluxLevel() < 0.9f) {
                                    playership.getFluxTracker().decreaseFlux(400f * amount);
                                    // The second argument marks the added flux as hard flux. This
                                    // ship gains 600 per second while the player's ship loses only
                                    // 400.
                                    ship.getFluxTracker().increaseFlux(600f * amount, true);
                                    // size starts at the full count and drops by one for each
                                    // skipped enemy, so it ends equal to enms.size().
                                    float size = AIUtils.getNearbyEnemies(ship, 1500).size();
                                    ArrayList<ShipAPI> enms = new ArrayList<>();
                                    for (ShipAPI enm : AIUtils.getNearbyEnemies(ship, 1500)) {
                                        if(!enm.isAlive()){
                                            size -= 1;
                                            continue;
                                        }
                                        if (enm.getFluxTracker().isOverloaded()) {
                                            size -= 1f;
                                            continue;
                                        }
                                        enms.add(enm);
                                    }
                                    // Example: if amount is 0.1 and there are three enemies, one
                                    // of them overloaded, then size is 2. Each of the two gets 6
                                    // flux and this ship sheds 12, for a net gain of 48 that
                                    // frame.
                                    if (size >= 1) {
                                        for (ShipAPI enm : enms) {
                                            enm.getFluxTracker().increaseFlux(120f * amount / size, true);
                                        }
                                        ship.getFluxTracker().decreaseFlux(120f * amount);
                                    }
                                }
                            }
                        }
                    } else if(ship==Global.getCombatEngine().getPlayerShip()) {
                        // When this ship is the player's ship there is nothing to drain, and it
                        // vents 200 flux per second instead.
                        ship.getFluxTracker().decreaseFlux(200f * amount);
                    }
                }
                // The person is looked up by ID in the sector on every frame. Nothing happens when
                // no such person exists.
                if(Mimikko_tools.getPersonWithID("Mimikko_miruko",Global.getSector())!=null){
                    PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_miruko",Global.getSector());
                    // getShipFor returns null while the person has no ship deployed on the
                    // player's side, which skips the transfer.
                    if(Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person)!=null) {
                        ShipAPI miruko = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person);
                        float x2 = Misc.getDistanceSq(miruko.getLocation(), ship.getLocation());
                        // Excluding the player's ship keeps it from being drained twice in one
                        // frame when that person is piloting it.
                        if (miruko != ship && miruko != Global.getCombatEngine().getPlayerShip() && x2 <= 1500f * 1500f) {
                            if (miruko.getFluxTracker().getCurrFlux() > 0f) {
                                if (ship.getFluxTracker().getFluxLevel() < 0.9f) {
                                    // Same rates as the player branch: 400 taken from that ship,
                                    // 600 added here, 120 spread over enemies. Both branches can
                                    // run in the same frame, on two different ships.
                                    miruko.getFluxTracker().decreaseFlux(400f * amount);
                                    ship.getFluxTracker().increaseFlux(600f * amount, true);
                                    float size = AIUtils.getNearbyEnemies(ship, 1500).size();
                                    ArrayList<ShipAPI> enms = new ArrayList<>();
                                    for (ShipAPI enm : AIUtils.getNearbyEnemies(ship, 1500)) {
                                        if(!enm.isAlive()){
                                            size -= 1;
                                            continue;
                                        }
                                        if (enm.getFluxTracker().isOverloaded()) {
                                            size -= 1f;
                                            continue;
                                        }
                                        enms.add(enm);
                                    }
                                    if (size >= 1) {
                                        for (ShipAPI enm : enms) {
                                            enm.getFluxTracker().increaseFlux(120f * amount / size, true);
                                        }
                                        ship.getFluxTracker().decreaseFlux(120f * amount);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    private static String getRandomText(){
        // The picker holds a single entry, so pick() always returns that one string.
        WeightedRandomPicker<String> picker = new WeightedRandomPicker<>();
        picker.add("我知道阁下很感谢我，但是不能碰到刘海哦~",1f);
        return picker.pick();
    }
}

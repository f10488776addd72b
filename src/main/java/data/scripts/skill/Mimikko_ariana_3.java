/*
 * Provides the per-level effects of one character skill, with each nested class handling a single
 * level. Levels 1 and 3 to 5 change ship stats through modifiers keyed by the supplied id, so
 * unapply removes exactly what apply added. Levels 3 to 5 act only when the variant has a
 * particular S-mod. Level 1 also attaches a shared relay adder once the ship exists, and Level 2
 * attaches an advanceable listener that checks once a second how far the ship is from the ship of
 * the person with ID "Mimikko_zero". Depending on that distance, the listener calls one of two
 * static helpers to set or clear point-defense flags on the ship's eligible weapons, and every
 * tooltip is built from text keys resolved through Mimikko_tools.mmGetTxt.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect.ScopeDescription;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.util.ArrayList;
import java.util.List;

public class Mimikko_ariana_3 {

    /**
     * Skill id that Levels 3 to 5 use to read the character's level in this skill when choosing
     * the tooltip text color.
     */
    public static final String SKILL_ID = "Mimikko_ariana_3";


    /**
     * Gives flat flux bonuses and also attaches the relay adder once the ship has been created.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Both are percentage modifiers under the same id, so a ship with 300 dissipation ends
            // up with 315.
            stats.getFluxDissipation().modifyPercent(id, 5);
            stats.getFluxCapacity().modifyPercent(id, 5);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getFluxDissipation().unmodify(id);
            stats.getFluxCapacity().unmodify(id);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // init prepares the inherited colors such as tc, hc and dtc, so it must run before
            // addPara reads them.
            init(stats, skill);

            // The first string is the paragraph text and the second is its highlighted part, drawn
            // in MIMIKKO_ZERO with no gap above.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level1_" + 1), 0f, tc, Mimikko_color.MIMIKKO_ZERO, Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level1_" + 1 + "_h"));
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            // PILOTED_SHIP limits the effect to the ship piloted by the character who has the
            // skill.
            return ScopeDescription.PILOTED_SHIP;
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Runs once the ship exists in combat; the unapply counterpart below is empty, so the
            // adder stays in place.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }
    }



    /**
     * Its stat hooks are empty, so the whole effect of this level lives in the listener added
     * after ship creation.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

            // The three highlight strings fill three highlighted spots in the first paragraph, all
            // colored MIMIKKO_ZERO.
            info.addPara(Mimikko_tools.mmGetTxt(SKILL_ID + "_Level2_" + 1), 0f, hc, Mimikko_color.MIMIKKO_ZERO,
                    Mimikko_tools.mmGetTxt(SKILL_ID + "_Level2_" + 1 + "_h"),
                    Mimikko_tools.mmGetTxt(SKILL_ID + "_Level2_" + 1 + "_h2"),
                    Mimikko_tools.mmGetTxt(SKILL_ID + "_Level2_" + 1 + "_h3"));
            // The second paragraph uses the dimmed color and is set to italics through the label
            // that addPara returns.
            LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt(SKILL_ID + "_Level2_" + 2), 0f, dtc, Mimikko_color.MIMIKKO_ZERO);
            lab.italicize();
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Checking the class first keeps one listener per ship even if this method runs again
            // for the same ship.
            if (!ship.hasListenerOfClass(Mimikko_ariana_3_level2_listener_1.class)) {
                ship.addListener(new Mimikko_ariana_3_level2_listener_1(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Removes the listener by class, which matches the single instance added above.
            ship.removeListenerOfClass(Mimikko_ariana_3_level2_listener_1.class);
        }
    }

    // Once per second: while the ship is within 2000 units of Zero's ship, its non-PD, non-missile weapons act as PD
    public static class Mimikko_ariana_3_level2_listener_1 implements AdvanceableListener {
        
        /**
         * Ship whose weapons are toggled; its original owner also picks which fleet is searched
         * for Zero's ship.
         */
        protected ShipAPI ship;
        /**
         * Seconds gathered since the last check; it resets to 0 each time the interval is reached.
         */
        private float time = 0;
        /**
         * Check interval in seconds.
         */
        private float time_interv = 1;
        /**
         * Weapons that can be toggled, collected on the first advance call.
         */
        private List<WeaponAPI> weapons = new ArrayList<>();
        /**
         * Makes sure the weapon list is built only once, on the first frame the listener runs.
         */
        private boolean init = false;

        public Mimikko_ariana_3_level2_listener_1(ShipAPI ship) {
            this.ship = ship;
            
        }

        @Override
        public void advance(float amount) {
            // Without a combat engine there is no fleet manager to look up, so nothing is done.
            if (Global.getCombatEngine() == null) {
                return;
            }

            if (!ship.isAlive()) {
                // Detaches this listener from a ship that is no longer alive.
                ship.removeListenerOfClass(this.getClass());
            }

            // amount is the frame time in seconds, so frames of 0.016 reach the 1-second interval
            // after about 63 frames.
            time = time + amount;

            if (!init){
                init = true;
                // Leaves out weapons whose spec already has the PD or PD_ALSO hint, and all
                // missiles, so the helpers only flip weapons that are not point defense by spec.
                for (WeaponAPI wea:ship.getAllWeapons()){
                    if (!wea.getSpec().getAIHints().contains(WeaponAPI.AIHints.PD)
                         && !wea.getSpec().getAIHints().contains(WeaponAPI.AIHints.PD_ALSO)
                            && !wea.getSpec().getType().equals(WeaponAPI.WeaponType.MISSILE)
                    ){
                        weapons.add(wea);
                    }
                }
            }
            

            if (time >= time_interv) {
                time = 0;
                // Zero is looked up through the sector at every check rather than cached, so a
                // missing person simply leads to the clearing branch.
                PersonAPI zero = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
                if (zero != null) {
                    // Searches only the fleet manager of this ship's original owner, so Zero's
                    // ship counts only when it is on the same side.
                    ShipAPI zeroship = Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(zero);
                    if (zeroship != null) {
                        // Compares squared distance with 2000 * 2000 = 4,000,000 to avoid a square
                        // root; at 1500 units the value is 2,250,000, which is in range.
                        float distance = Misc.getDistanceSq(ship.getLocation(), zeroship.getLocation());
                        if (distance <= 2000 * 2000) {
                            if (weapons.size() > 0){
                                mm_ariana_skill3_setpdalso(weapons);
                            }
                            // Returning skips the clearing code below, so the flags stay set for
                            // as long as Zero's ship stays in range.
                            return;
                        }
                    }
                }
                // Reached when Zero is not found, is not deployed on this side, or is out of
                // range, and the flags are cleared at each interval.
                if (weapons.size() > 0){
                    mm_ariana_skill3_deletepdalso(weapons);
                }
            }

        }
    }

    /**
     * Large weapons get both the PD and PD-also flags, while smaller ones get only PD; a repeat
     * call each second just sets the same values again.
     */
    private static void mm_ariana_skill3_setpdalso(List<WeaponAPI> weapons) {
        for (WeaponAPI wea:weapons){
            if (wea.getSize().equals(WeaponAPI.WeaponSize.LARGE)){
                wea.setPD(true);
                wea.setPDAlso(true);
            }else{
                wea.setPD(true);
            }
        }
    }
    /**
     * Works as the reverse of the setter, clearing the same flags by weapon size.
     */
    private static void mm_ariana_skill3_deletepdalso(List<WeaponAPI> weapons) {
        for (WeaponAPI wea:weapons){
            if (wea.getSize().equals(WeaponAPI.WeaponSize.LARGE)){
                wea.setPD(false);
                wea.setPDAlso(false);
            }else{
                wea.setPD(false);
            }
        }
    }


    /**
     * Gives a weapon range bonus that depends on an S-mod.
     */
    public static class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Applies only when dedicated_targeting_core is one of the variant's S-mods, adding
            // 10% energy and ballistic range, which takes a 700 range to 770 if no other percent
            // bonus applies.
            if (stats.getVariant().getSMods().contains("dedicated_targeting_core")) {
                stats.getEnergyWeaponRangeBonus().modifyPercent(id, 10);
                stats.getBallisticWeaponRangeBonus().modifyPercent(id, 10);
            }
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // Removes the modifiers no matter what, which is also correct when apply added
            // nothing.
            stats.getEnergyWeaponRangeBonus().unmodify(id);
            stats.getBallisticWeaponRangeBonus().unmodify(id);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

            // Below level 2 in this skill, the paragraph uses the dimmed color dtc instead of tc.
            if (stats.getSkillLevel(Mimikko_ariana_3.SKILL_ID) < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level3_" + 1), 0f, tc, Mimikko_color.MIMIKKO_ZERO,
                    Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level3_" + 1 + "_h"),
                    Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level3_" + 1 + "_h2"));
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
     * Gives a ship system bonus that depends on an S-mod.
     */
    public static class Level4 extends BaseSkillEffectDescription implements ShipSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            if (stats.getVariant().getSMods().contains("hardened_subsystems")) {
                // Only with the hardened_subsystems S-mod: a 0.9 multiplier turns a 10-second
                // cooldown into 9, and regen rises by 10%.
                stats.getSystemCooldownBonus().modifyMult(id, 0.9f);
                stats.getSystemRegenBonus().modifyPercent(id, 10);
            }
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getSystemCooldownBonus().unmodify(id);
            stats.getSystemRegenBonus().unmodify(id);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

            // Dims the text in the same way as Level3 when the skill level is below 2.
            if (stats.getSkillLevel(Mimikko_ariana_3.SKILL_ID) < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level4_" + 1), 0f, tc, Mimikko_color.MIMIKKO_ZERO,
                    Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level4_" + 1 + "_h"),
                    Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level4_" + 1 + "_h2"));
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
     * Gives a weapon turn rate bonus that depends on an S-mod.
     */
    public static class Level5 extends BaseSkillEffectDescription implements ShipSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

            // Only with the turretgyros S-mod: all weapons and beam weapons turn 50% faster, so 20
            // degrees per second becomes 30.
            if (stats.getVariant().getSMods().contains("turretgyros")) {
                stats.getWeaponTurnRateBonus().modifyPercent(id, 50f);
                stats.getBeamWeaponTurnRateBonus().modifyPercent(id, 50f);
            }

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getWeaponTurnRateBonus().unmodify(id);
            stats.getBeamWeaponTurnRateBonus().unmodify(id);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

            // Same dimming rule as Levels 3 and 4.
            if (stats.getSkillLevel(Mimikko_ariana_3.SKILL_ID) < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level5_" + 1), 0f, tc, Mimikko_color.MIMIKKO_ZERO,
                    Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level5_" + 1 + "_h"),
                    Mimikko_tools.mmGetTxt("Mimikko_ariana_1_Level5_" + 1 + "_h2"));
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

}

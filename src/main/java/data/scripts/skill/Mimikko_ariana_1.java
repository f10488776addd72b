/*
 * Defines one skill's five effect tiers as nested classes whose methods receive a ship's mutable
 * stats. Each tier's apply adds fixed percent or multiplier modifiers under the id it is given,
 * and its unapply removes them by that same id, so both calls must get matching ids. The bonuses
 * are fixed, because no apply reads its level argument. Tiers three to five grant their bonus only
 * when a named hullmod is built into the variant as an S-mod. Tooltips are built in
 * createCustomDescription from text fetched through mmGetTxt, and tier one also passes the
 * finished ship to Mimikko_combatrelayadder.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

public class Mimikko_ariana_1 {
        /**
         * The tooltip code of tiers three to five compares the character's level in this skill
         * against 2, so this must equal the skill's id in the game data for that check to read the
         * real level.
         */
        public static final String SKILL_ID = "Mimikko_ariana_1";

        /**
         * Reads a string from the "skill" category of the game settings' strings; every tooltip
         * key in this file is looked up through it.
         */
        public static String mmGetTxt(String key) {
            return Global.getSettings().getString("skill", key);
        }


        public static class Level1 extends BaseSkillEffectDescription implements
                ShipSkillEffect, AfterShipCreationSkillEffect {
            /**
             * Percent modifiers add up with other percent modifiers on the same stat. On its own,
             * +5% turns 300 dissipation into 315 and 10000 capacity into 10500.
             */
            public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
                stats.getFluxDissipation().modifyPercent(id, 5f);
                stats.getFluxCapacity().modifyPercent(id, 5f);

            }

            /**
             * Removes only the modifiers stored under id, so it needs the same id that apply used.
             */
            public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
                stats.getFluxDissipation().unmodify(id);
                stats.getFluxCapacity().unmodify(id);
            }


            @Override
            public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
                Mimikko_combatrelayadder.addCommenRelayAdder(ship);
                Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
            }

            @Override
            public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

            }

            /**
             * This tier writes its tooltip text in createCustomDescription, and this method
             * returns an empty string.
             */
            public String getEffectDescription(float level) {
                return "";
            }

            public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                                float width) {
                // init has to run before addPara because it sets the tc text color that addPara
                // uses.
                init(stats, skill);
                // The _h string fills the format's highlight slot and is drawn in
                // Mimikko_color.MIMIKKO_ZERO, with zero padding above the paragraph.
                info.addPara(mmGetTxt("Mimikko_ariana_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_ZERO,
                        mmGetTxt("Mimikko_ariana_1_Level1_1_h"));
            }

            public String getEffectPerLevelDescription() {
                return null;
            }

            /**
             * PILOTED_SHIP states that the effect covers the ship piloted by the holder of this
             * skill.
             */
            public ScopeDescription getScopeDescription() {
                return ScopeDescription.PILOTED_SHIP;
            }
        }

        public static class Level2 extends BaseSkillEffectDescription implements
                ShipSkillEffect {
            public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
                // Adds 50% damage against fighters and missiles. With no other modifiers, a
                // 100-damage hit on either counts as 150.
                stats.getDamageToFighters().modifyPercent(id, 50f);
                stats.getDamageToMissiles().modifyPercent(id, 50f);

            }

            public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
                stats.getDamageToFighters().unmodify(id);
                stats.getDamageToMissiles().unmodify(id);

            }

            public String getEffectDescription(float level) {
                return "";
            }

            public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                                float width) {
                init(stats, skill);
                info.addPara(mmGetTxt("Mimikko_ariana_1_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_ZERO,
                        mmGetTxt("Mimikko_ariana_1_Level2_1_h"));
            }

            public String getEffectPerLevelDescription() {
                return null;
            }

            public ScopeDescription getScopeDescription() {
                return ScopeDescription.PILOTED_SHIP;
            }
        }

        public static class Level3 extends BaseSkillEffectDescription implements
                ShipSkillEffect {
            public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
                // getSMods holds the ids of hullmods built into the variant. Only the
                // dedicated_targeting_core S-mod unlocks +10% energy and ballistic range, so a 600
                // range becomes 660.
                if (stats.getVariant().getSMods().contains("dedicated_targeting_core")){
                    stats.getEnergyWeaponRangeBonus().modifyPercent(id, 10f);
                    stats.getBallisticWeaponRangeBonus().modifyPercent(id, 10f);
                }
            }

            /**
             * Clears both range modifiers whatever apply did, since it does not check the S-mod
             * again.
             */
            public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
                stats.getEnergyWeaponRangeBonus().unmodify(id);
                stats.getBallisticWeaponRangeBonus().unmodify(id);
            }
            public String getEffectDescription(float level) {
                return "";
            }

            public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                                float width) {
                init(stats, skill);
                // Dimmed text while the skill is below level 2
                if (stats.getSkillLevel(SKILL_ID) < 2) {
                    tc = dtc;
                }
                // The two highlight strings fill the paragraph's two slots in the MIMIKKO_ZERO
                // color, while the body text uses tc, dimmed or not.
                info.addPara(mmGetTxt("Mimikko_ariana_1_Level3_1"), 0f, tc, Mimikko_color.MIMIKKO_ZERO,
                        mmGetTxt("Mimikko_ariana_1_Level3_1_h"),
                        mmGetTxt("Mimikko_ariana_1_Level3_1_h2"));
            }

            public String getEffectPerLevelDescription() {
                return null;
            }

            public ScopeDescription getScopeDescription() {
                return ScopeDescription.PILOTED_SHIP;
            }
        }

        public static class Level4 extends BaseSkillEffectDescription implements
                ShipSkillEffect {
            public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
                // With hardened_subsystems as an S-mod, system cooldown is multiplied by 0.9, so
                // 10 s becomes 9 s, and system regeneration rises by 10%.
                if (stats.getVariant().getSMods().contains("hardened_subsystems")){
                    stats.getSystemCooldownBonus().modifyMult(id, 0.9f);
                    stats.getSystemRegenBonus().modifyPercent(id, 10f);
                }
            }

            public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
                stats.getSystemCooldownBonus().unmodify(id);
                stats.getSystemRegenBonus().unmodify(id);
            }
            public String getEffectDescription(float level) {
                return "";
            }

            public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                                float width) {
                init(stats, skill);
                // Uses the same level-2 gate as the tier above, so tiers three to five share one
                // dimming rule.
                if (stats.getSkillLevel(SKILL_ID) < 2) {
                    tc = dtc;
                }
                info.addPara(mmGetTxt("Mimikko_ariana_1_Level4_1"), 0f, tc, Mimikko_color.MIMIKKO_ZERO,
                        mmGetTxt("Mimikko_ariana_1_Level4_1_h"),
                        mmGetTxt("Mimikko_ariana_1_Level4_1_h2"));
            }

            public String getEffectPerLevelDescription() {
                return null;
            }

            public ScopeDescription getScopeDescription() {
                return ScopeDescription.PILOTED_SHIP;
            }
        }

        public static class Level5 extends BaseSkillEffectDescription implements
                ShipSkillEffect {
            public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
                // With turretgyros as an S-mod, both normal and beam weapon turn rates rise by
                // half, so 20 degrees per second becomes 30.
                if (stats.getVariant().getSMods().contains("turretgyros")){
                    stats.getWeaponTurnRateBonus().modifyPercent(id, 50f);
                    stats.getBeamWeaponTurnRateBonus().modifyPercent(id, 50f);
                }
            }

            /**
             * Clears both turn-rate modifiers stored under id even when the S-mod check in apply
             * added nothing.
             */
            public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
                stats.getWeaponTurnRateBonus().unmodify(id);
                stats.getBeamWeaponTurnRateBonus().unmodify(id);
            }
            public String getEffectDescription(float level) {
                return "";
            }

            public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                                float width) {
                init(stats, skill);
                if (stats.getSkillLevel(SKILL_ID) < 2) {
                    tc = dtc;
                }
                info.addPara(mmGetTxt("Mimikko_ariana_1_Level5_1"), 0f, tc, Mimikko_color.MIMIKKO_ZERO,
                        mmGetTxt("Mimikko_ariana_1_Level5_1_h"),
                        mmGetTxt("Mimikko_ariana_1_Level5_1_h2"));
            }

            public String getEffectPerLevelDescription() {
                return null;
            }

            public ScopeDescription getScopeDescription() {
                return ScopeDescription.PILOTED_SHIP;
            }
        }

}

/*
 * Gives the piloted ship flat stat modifiers at three levels, each applied under the given id and
 * removed through that same id in unapply. Level1 halves engine and weapon repair time in combat,
 * Level2 adds 10% beam range and Level3 adds 1000% beam turn rate. The after-creation hooks are
 * empty, and the tooltips of Level2 and Level3 are greyed out below skill level 2.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_kasutariri_2 {

    public static final String SKILL_ID = "Mimikko_kasutariri_2";

    static public class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // A 0.5 multiplier halves repair time: a repair that took 20 seconds takes 10.
            stats.getCombatEngineRepairTimeMult().modifyMult(id, 0.5f);
            stats.getCombatWeaponRepairTimeMult().modifyMult(id, 0.5f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // Unmodify needs the same id used in apply, or the multiplier would stay on the ship.
            stats.getCombatEngineRepairTimeMult().unmodify(id);
            stats.getCombatWeaponRepairTimeMult().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Unlike Levels 2 and 3, this paragraph is never greyed out, since Level1 is available
            // at the first skill level.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_2_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,
                    new String[]{"50%"});
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    static public class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Percent bonus: a 1000-unit beam reaches 1100 units.
            stats.getBeamWeaponRangeBonus().modifyPercent(id, 10f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getBeamWeaponRangeBonus().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

            // tc is replaced with the dim colour when the character's level in this skill is below
            // 2.
            if (stats.getSkillLevel(SKILL_ID) < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_2_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,
                    new String[]{"+10%"});
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    static public class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // A 1000% percent bonus makes beam turn rate 11 times its base, for example 30 degrees
            // per second becomes 330.
            stats.getBeamWeaponTurnRateBonus().modifyPercent(id, 1000f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getBeamWeaponTurnRateBonus().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Same greying rule as Level2: below skill level 2 the paragraph uses dtc.
            if (stats.getSkillLevel(SKILL_ID) < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_2_Level3_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,
                    new String[]{Mimikko_tools.mmGetTxt("Mimikko_kasutariri_2_Level3_1_h")});
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

}

/*
 * Two logistics bonuses for civilian hulls: Level1 halves monthly supply upkeep and Level2 adds 5
 * to maximum burn level. Each apply checks that the hull is civilian before adding its modifier
 * under the given id. Each unapply removes that modifier by id without repeating the check, and
 * the after-creation hooks are empty.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;

public class Mimikko_nemuri_2 {
    public static class Level1 implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            if (BaseSkillEffectDescription.isCivilian(stats)) {
                // A hull costing 8 supplies per month costs 4.
                stats.getSuppliesPerMonth().modifyMult(id, 0.5f);
            }
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // No civilian check is needed, because removing an id that was never added leaves the
            // stat unchanged.
            stats.getSuppliesPerMonth().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "当指挥民用船时，-50% 维护费用";
        }


        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    public static class Level2 implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            if (BaseSkillEffectDescription.isCivilian(stats)) {
                // Flat add: a maximum burn of 9 becomes 14.
                stats.getMaxBurnLevel().modifyFlat(id, 5f);
            }
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getMaxBurnLevel().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "当指挥民用船时，+5 最大宇宙速度";
        }


        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
}

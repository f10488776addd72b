/*
 * Grants civilian hulls extra cargo and fuel capacity in three tiers. Level1 adds a flat bonus
 * scaled by the hull's supplies-to-recover and the captain's character level, Level2 changes no
 * stats and only supplies description text, and Level3 adds a 25% percent bonus. Each apply
 * registers modifiers under the given id, the matching unapply removes them by that id, and all
 * after-creation hooks are empty. The two constants set Level1's base and per-level increment.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;

public class Mimikko_nemuri_1 {
    //可以设置此技能的效果的一些参数
    public static final float EFFECT_PER_POINT = 40f; // base value per unit of supplies to recover
    /**
     * Added to EFFECT_PER_POINT once per captain level before the sum is multiplied by supplies to
     * recover.
     */
    public static final float EFFECT_PER_LEVEL = 2f;

    public static class Level1 implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Only civilian hulls in a fleet get the bonus. All others are left unchanged.
            if (BaseSkillEffectDescription.isCivilian(stats) && stats.getFleetMember() != null) {
                float f1 = stats.getVariant().getHullSpec().getSuppliesToRecover();
                // Reached only when a fleet member exists, so ships outside a fleet never call
                // getCaptain.
                float l1 = stats.getFleetMember().getCaptain().getStats().getLevel();
                // Example: a captain at level 5 on a hull with supplies to recover of 10 gives (40
                // + 5 * 2) * 10 = 500 extra cargo, and the next line adds the same 500 to fuel.
                stats.getCargoMod().modifyFlat(id, (EFFECT_PER_POINT + l1 * EFFECT_PER_LEVEL) * f1);
                stats.getFuelMod().modifyFlat(id, (EFFECT_PER_POINT + l1 * EFFECT_PER_LEVEL) * f1);
            }
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // Clears both modifiers by id, even on hulls that never received them.
            stats.getCargoMod().unmodify(id);
            stats.getFuelMod().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "当指挥民用船时，根据舰船的部署点和奈姆利的升级等级提供载货量和载油量加成";
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    public static class Level2 implements ShipSkillEffect, AfterShipCreationSkillEffect {

        /**
         * Both stat hooks are empty, so this tier changes nothing on the ship; its text restates
         * the Level1 numbers.
         */
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "每点部署点提供40点增益，奈姆利每升一级会使该加成提升2点";
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    public static class Level3 implements ShipSkillEffect, AfterShipCreationSkillEffect {
        int x1 = 0;

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            if (BaseSkillEffectDescription.isCivilian(stats)) {
                // With no other percent modifiers, a 300-unit hold becomes 375, and fuel scales
                // the same way on the next line.
                stats.getCargoMod().modifyPercent(id, 25);
                stats.getFuelMod().modifyPercent(id, 25);
            }
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getCargoMod().unmodify(id);
            stats.getFuelMod().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "当指挥民用船时，增加 25% 载货量和载油量";
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
}

/*
 * Defines two tiers of a piloted-ship skill. Level1 lengthens peak time on frigates and destroyers
 * that carry the "safetyoverrides" hull mod. Level2 raises the zero-flux threshold and speeds up
 * and widens shields on every ship. Both tiers key their changes by the caller's id, so unapply
 * removes only them, and neither uses the after-creation hooks. The tooltip text is read by key
 * through Mimikko_tools.mmGetTxt.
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

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_momona_2 {
    public static final String SKILL_ID = "Mimikko_momona_2";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Size is read from the variant's hull spec, not the hullSize parameter. A ship
            // without the hull mod gets no entry, and unapply then has nothing to clear.
            if(stats.getVariant().hasHullMod("safetyoverrides")) {
                //护卫舰减少50%
                if(stats.getVariant().getHullSpec().getHullSize().equals(ShipAPI.HullSize.FRIGATE)) {
                    // Doubling turns 90 s of peak time into 180 s; the destroyer branch's 1.5
                    // turns 120 s into 180 s. A hull has one size, so at most one multiplier is
                    // stored under id.
                    stats.getPeakCRDuration().modifyMult(id, 2f);
                }
                //驱逐舰减少25%
                if(stats.getVariant().getHullSpec().getHullSize().equals(ShipAPI.HullSize.DESTROYER)) {
                    stats.getPeakCRDuration().modifyMult(id, 1.5f);
                }
            }
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getPeakCRDuration().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float v) {
            return "当指挥 护卫舰 或 驱逐舰 时，减弱\"安全协议超驰\"对舰船峰值时间的影响";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skillSpecAPI, TooltipMakerAPI info, float width) {
            init(stats, skillSpecAPI);

            // The highlight "50%/25%" pairs with the frigate and destroyer branches above. The
            // hull mod's shown name comes from the game settings rather than from a text key. This
            // tier has no greying check, so its text always uses the normal colour.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA,Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level1_1_h"),Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level1_1_h2"),"50%/25%",Global.getSettings().getHullModSpec("safetyoverrides").getDisplayName());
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

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        /**
         * The percent changes scale the base values: +30% turns an unfold rate of 1.0 into 1.3,
         * and +10% turns a 180-degree shield arc into 198 degrees. The flat 0.01 moves a threshold
         * of 0 to 0.01.
         */
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            //零幅能加速生效的幅能阈值提高1%
            stats.getZeroFluxMinimumFluxLevel().modifyFlat(id,0.01f);
            //护盾展开加速
            stats.getShieldUnfoldRateMult().modifyPercent(id,30);
            //护盾范围扩大
            stats.getShieldArcBonus().modifyPercent(id,10);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getZeroFluxMinimumFluxLevel().unmodify(id);
            stats.getShieldUnfoldRateMult().unmodify(id);
            stats.getShieldArcBonus().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float v) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skillSpecAPI, TooltipMakerAPI info, float width) {
            init(stats, skillSpecAPI);

            // Same sub-2 check as the other tiers: below level 2 in this skill, all three lines
            // use dtc.
            if(stats.getSkillLevel(SKILL_ID) < 2) {
                tc = dtc;
            }

            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA,Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_1_h"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_2"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA,Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_2_h"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_3"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA,Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_3_h"));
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

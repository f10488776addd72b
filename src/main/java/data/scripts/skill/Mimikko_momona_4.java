/*
 * Two tiers of ship-stat skill effects, each a nested class whose apply adds modifiers under the
 * caller's id and whose unapply removes them by that same id. Level1 acts only on frigates and
 * destroyers fitted with the "safetyoverrides" hull mod, lengthening peak CR time and raising a
 * dynamic deployment-points modifier. Level2 changes zero-flux and shield stats on any hull. Both
 * build tooltips from localized text fetched through Mimikko_tools, highlighted in the
 * Mimikko_momona colour, and leave the after-creation hooks empty.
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

public class Mimikko_momona_4 {

    /**
     * Level2's tooltip reads the character's level in this skill by this id.
     */
    public static final String SKILL_ID = "Mimikko_momona_4";
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Both the hull size and the hull mod must match; any other ship gets no modifier.
            if(hullSize == ShipAPI.HullSize.DESTROYER || hullSize == ShipAPI.HullSize.FRIGATE){
                if(stats.getVariant().hasHullMod("safetyoverrides")){
                    // A 100-second peak becomes about 303 seconds.
                    stats.getPeakCRDuration().modifyMult(id, 3.030303f);
                    // Percent bonus on a dynamic stat: with no other percent modifiers, a value of
                    // 10 becomes 11.5.
                    stats.getDynamic().getMod("deployment_points_mod").modifyPercent(id, 15);
                }
            }
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // Runs without rechecking hull size or hull mod, because removing an id that was never
            // added leaves the stat unchanged.
            stats.getPeakCRDuration().unmodify(id);
            stats.getDynamic().getMod("deployment_points_mod").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "当指挥 护卫舰 或 驱逐舰 时，减弱\"安全协议超驰\"对舰船峰值时间的影响";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Text is drawn in hc, and the four highlights fill the format string in order: two
            // localized strings, the hull mod's display name from settings, and the literal "+15%"
            // that matches apply.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_4_Level1_1"), 0f, hc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_4_Level1_1_h"), Mimikko_tools.mmGetTxt("Mimikko_momona_4_Level1_1_h2"),  Global.getSettings().getHullModSpec("safetyoverrides").getDisplayName(),"+15%");
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Raises the flux level at which the zero-flux bonus still holds by 0.01, for example
            // from 0 to 0.01.
            stats.getZeroFluxMinimumFluxLevel().modifyFlat(id, 0.01f);
            stats.getShieldUnfoldRateMult().modifyPercent(id, 30);
            // Percent on the arc bonus: a 120-degree shield becomes 132 degrees.
            stats.getShieldArcBonus().modifyPercent(id, 10f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getZeroFluxMinimumFluxLevel().unmodify(id);
            stats.getShieldUnfoldRateMult().unmodify(id);
            stats.getShieldArcBonus().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            if (stats.getSkillLevel(SKILL_ID) < 2) tc = dtc; //释放前显示灰色

            // All three paragraphs share tc, so they turn grey together until the skill reaches
            // level 2.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_1_h"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_2"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_2_h"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_3"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_2_Level2_3_h"));
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
}

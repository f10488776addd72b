/*
 * Defines a skill for governed outposts whose market apply and unapply do nothing, so all it
 * contributes here is tooltip text. The tooltip looks up the person with id Mimikko_maya through
 * Mimikko_tools. If that person is found, it prints a line that highlights the person's name and
 * the display name of the mmMayaShrine industry spec.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

public class Mimikko_maya_1 {


    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {

        /**
         * Empty hooks: the market receives no modifiers from this skill.
         */
        @Override
        public void apply(MarketAPI market, String id, float level) {

        }
        @Override
        public void unapply(MarketAPI market, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "\"使徒和信众，他们都是吾力量的来源\"(切换殖民地会让力量明显下降)";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

            // The admin lookup needs the current sector from Global, so the tooltip depends on
            // campaign state.
            PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_maya",Global.getSector());

            // If no such person exists, the custom tooltip adds no line after init.
            if (p == null){
                return;
            }

            String name = p.getNameString();

            //玛雅所需建筑
            String ind = Global.getSettings().getIndustrySpec("mmMayaShrine").getName();

            // The format text comes from mmGetTxt; name and ind fill its highlights in that order,
            // both in the standard highlight colour.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_industry_1"),
                    0f, Misc.getHighlightColor(),
                    name, ind
            );
        }
        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.GOVERNED_OUTPOST;
        }
    }

}

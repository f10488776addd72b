/*
 * Describes a governed-outpost administrator skill whose market apply and unapply do nothing, so
 * its only output is the tooltip built in createCustomDescription. That method looks up the
 * administrator with id Mimikko_rury in the current sector through Mimikko_tools.getAdmWithID.
 * When one exists, it fills a localized text template with that person's name and the display name
 * of the mmRuryPalace industry spec, highlighted in the MIMIKKO_ZERO color.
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

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_rury_2 {

    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {
        @Override
        public void apply(MarketAPI market, String id, float level) {

        }

        @Override
        public void unapply(MarketAPI market, String id) {

        }

        //面板上的描述
        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        //自定义描述
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // init runs first so the inherited tooltip color fields are set for this skill and
            // these stats before any paragraph is added.
            init(stats, skill);
            PersonAPI p=Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
            // If no administrator is found, the custom description stays empty rather than
            // formatting a paragraph with a null name.
            if(p==null){
                return;
            }
            String name=p.getNameString();
            String ind=Global.getSettings().getIndustrySpec("mmRuryPalace").getName();
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_industry_1"),0f, Mimikko_color.MIMIKKO_ZERO,
                    new String[]{name,ind});
        }

        //每级增加描述，如无则null
        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        //能力作用范围
        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.GOVERNED_OUTPOST;
        }
    }
}

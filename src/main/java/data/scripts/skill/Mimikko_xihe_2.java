/*
 * A governed-outpost administrator skill with empty market apply and unapply, so it changes
 * nothing on the market and only supplies a tooltip. createCustomDescription finds the
 * administrator with id Mimikko_xihe in the sector. If found, it formats the Mimikko_industry_2
 * text with that person's name and the mmXiheind industry's display name in the MIMIKKO_YURIKA
 * color. Unlike the other administrator tooltips, it uses the second industry text key.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_xihe_2 {
    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {

        @Override
        public void apply(MarketAPI market, String id, float level) {

        }

        @Override
        public void unapply(MarketAPI market, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width){
            init(stats,skill);
            PersonAPI p= Mimikko_tools.getAdmWithID("Mimikko_xihe",Global.getSector());
            // A missing administrator leaves the tooltip blank instead of formatting a null name.
            if(p==null){
                return;
            }
            String name=p.getNameString();
            // getName is called on the result without a check, so this industry id has to resolve
            // to a spec.
            String ind= Global.getSettings().getIndustrySpec("mmXiheind").getName();
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_industry_2"),0.0f, Mimikko_color.MIMIKKO_YURIKA,
                    new String[]{name,ind});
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

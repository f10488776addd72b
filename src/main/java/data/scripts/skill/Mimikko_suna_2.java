/*
 * A governed-outpost administrator skill whose apply adds nothing, while unapply clears any hazard
 * modifier stored under the key it is given. Its tooltip looks up the administrator with id
 * Mimikko_suna in the sector. When that person is present, it fills the shared Mimikko_industry_1
 * text with their name and the display name of the mmSunaind industry spec, in the MIMIKKO_NONONA
 * color.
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

public class Mimikko_suna_2 {

    public final static String id = "Mimikko_suna_1";

    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {

        @Override
        public void apply(MarketAPI market, String id, float level) {

        }

        @Override
        public void unapply(MarketAPI market, String id) {
            market.getHazard().unmodify(id);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width){
            init(stats,skill);
            PersonAPI p= Mimikko_tools.getAdmWithID("Mimikko_suna",Global.getSector());
            // If that administrator is not in the sector, the tooltip stays empty rather than
            // formatting a null name.
            if(p==null){
                return;
            }
            String name=p.getNameString();
            // getName is called directly on the result, so the mmSunaind id has to resolve to an
            // industry spec.
            String ind= Global.getSettings().getIndustrySpec("mmSunaind").getName();
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_industry_1"),0.0f, Mimikko_color.MIMIKKO_NONONA,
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

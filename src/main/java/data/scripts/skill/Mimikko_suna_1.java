/*
 * A governed-outpost administrator skill that raises stability on mild, habitable worlds and stops
 * growth on small colonies run by a specific administrator. apply registers the Level1 object as a
 * transient immigration modifier on the market, which ties modifyIncoming to that market's
 * incoming population. apply also adds up to two flat stability bonuses under the keys id and
 * id+1, and unapply removes both keys.
 */
package data.scripts.skill;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.population.PopulationComposition;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_suna_1 {

    /**
     * Key used for the immigration weight modifier; modifyIncoming has no id parameter, so this
     * field is the id it refers to.
     */
    public final static String id = "Mimikko_suna_1";

    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect, MarketImmigrationModifier {

        @Override
        public void apply(MarketAPI market, String id, float level) {
            market.addTransientImmigrationModifier(this);
            if(market.hasCondition("mild_climate") && market.hasCondition("habitable")){
                market.getStability().modifyFlat(id, 1.0f);
                // This check sits inside the mild-and-habitable check, so the second point needs
                // all three conditions; a mild, habitable world with an inimical biosphere gets +2
                // in total.
                if(market.hasCondition("inimical_biosphere")){
                    // id+1 appends the character 1 to the key, so the second bonus gets its own
                    // entry and does not overwrite the first.
                    market.getStability().modifyFlat(id+1, 1.0f, "宁静");
                }
            }
        }

        @Override
        public void modifyIncoming(MarketAPI market, PopulationComposition incoming) {
            int size=market.getSize();
            // If the administrator's id does not contain Mimikko_suna, any earlier growth block is
            // lifted and nothing else changes.
            if(!market.getAdmin().getId().contains("Mimikko_suna")){
                incoming.getWeight().unmodify(id);
                return;
            }
            // Example: a size 3 colony has its incoming weight multiplied by 0, so it stops
            // growing, while a size 4 colony passes through unchanged.
            if(size<=3){
                incoming.getWeight().modifyMult(id, 0f, "宁静");
                return;
            }
        }

        @Override
        public void unapply(MarketAPI market, String id) {
            market.getStability().unmodify(id);
            market.getStability().unmodify(id+1);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width){
            init(stats,skill);
            info.addPara("仅在殖民地规模不大于}%s}时，使殖民地不再发展规模",0.0f, Mimikko_color.MIMIKKO_NONONA,"3");
            info.addPara("如果星球同时具有}%s}和}%s}特质，}%s}稳定性",0.0f,Mimikko_color.MIMIKKO_NONONA,
                    "宜居","温和气候","+1");
            info.addPara("如果星球同时还具有}%s}特质，}%s}稳定性",0.0f,Mimikko_color.MIMIKKO_NONONA,
                    "敌意生物圈","+1");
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

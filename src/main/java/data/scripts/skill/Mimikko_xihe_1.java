/*
 * A governed-outpost administrator skill that forces the market into free-port mode and adds ten
 * percentage points of accessibility under the id passed to apply. unapply removes only the
 * accessibility modifier, leaving the free-port flag as apply set it. The custom tooltip states
 * both effects, so its 10% text must match the 0.1 value in apply.
 */
package data.scripts.skill;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_xihe_1 {

    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {

        @Override
        public void apply(MarketAPI market, String id, float level) {
            // In accessibility units, 0.1 is shown to players as 10%, the figure in the tooltip.
            float mod = 0.1f;
            // The flag is set on every apply, which keeps the free port switched on while the
            // skill is in force.
            market.setFreePort(true);
            market.getAccessibilityMod().modifyFlat(id,mod,"涅槃重生");
        }

        @Override
        public void unapply(MarketAPI market, String id) {
            market.getAccessibilityMod().unmodify(id);
            return;
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width){
            init(stats,skill);
            info.addPara("将自由港锁定为开启",0.0f,
                    Mimikko_color.MIMIKKO_YURIKA,new String[]{});
            info.addPara("+}%s}流通性",0f, Misc.getHighlightColor(), new String[]{"10%"});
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

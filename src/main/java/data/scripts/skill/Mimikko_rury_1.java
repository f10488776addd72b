/*
 * A colony skill tied to the administrator Mimikko_rury. On markets that have water_surface and
 * lack pollution, it adds flat accessibility and stability. Both bonuses double while that
 * administrator's relation to the player is at least 0.59. If the administrator cannot be found,
 * nothing is applied. The tooltip names both conditions and highlights the pollution condition in
 * the negative colour.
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
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_rury_1 
{    
    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect
    {        
        @Override
        public void apply(MarketAPI market, String id, float level) 
        {
            // Without this administrator in the sector, the market gets no bonus at all.
            PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
            if (p==null) return;
            float relay = p.getRelToPlayer().getRel();
            float effect = 0;
            // Sets the doubling factor. For example, a relation of 0.6 gives accessibility +0.2
            // and stability +2. A relation of 0.5 gives +0.1 and +1.
            if (relay>=0.59f) effect =1;
            // Both conditions are needed. An ocean world with pollution gets nothing.
            if (market.hasCondition("water_surface") && !market.hasCondition("pollution"))
            {
                market.getAccessibilityMod().modifyFlat(id, 0.1f + 0.1f*effect, "海洋之心");
                market.getStability().modifyFlat(id, 1 + effect, "海洋之心");
            }
        }
        
        @Override
        public void unapply(MarketAPI market, String id) 
        {
            
            // Removes the flat accessibility and the stability entry under the same id that apply
            // used.
            market.getAccessibilityMod().unmodifyFlat(id);
            market.getStability().unmodify(id);
        }
        
        @Override
        public String getEffectDescription(float level) {
            return "当星球具有 \"海洋覆盖\" 且无 \"污染\" 时";
        }
        
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Five highlight strings fill the text in order. The colour array below lines up with
            // them one to one, so adding a value means adding a colour too.
            LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_rury_1_Level1"), 0f,Mimikko_color.MIMIKKO_ZERO,
                    new String[]{Global.getSettings().getMarketConditionSpec("water_surface").getName(),
                        Global.getSettings().getMarketConditionSpec("pollution").getName(),
                        "+1",
                        "+10%",
                        "×2"});
            lab.setHighlight(new String[]{Global.getSettings().getMarketConditionSpec("water_surface").getName(),
                        Global.getSettings().getMarketConditionSpec("pollution").getName(), 
                        "+1","+10%","×2"});
            lab.setHighlightColors(new Color[]{Mimikko_color.MIMIKKO_ZERO,Misc.getNegativeHighlightColor(),
                        Mimikko_color.MIMIKKO_ZERO,Mimikko_color.MIMIKKO_ZERO,Mimikko_color.MIMIKKO_ZERO});
        }
        
        public String getEffectPerLevelDescription() {
            return null; 
        }
        
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            // The effect reaches only the outposts this administrator governs.
            return LevelBasedEffect.ScopeDescription.GOVERNED_OUTPOST;
        }
    }    
}

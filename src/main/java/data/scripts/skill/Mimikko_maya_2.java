/*
 * Defines a governor skill whose first level acts only on a market run by the admin with id
 * "Mimikko_maya". For that market, apply renames it, records it in a HashMap kept in sector memory
 * under "$mimikko_datamap", and adds +1 stability. On large markets whose admin likes the player,
 * it also adds +1 supply to each rural industry. unapply removes the stability and supply
 * modifiers under the same id, and both levels supply tooltip text.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.CharacterStatsSkillEffect;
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

import java.util.HashMap;

public class Mimikko_maya_2 {
	public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {
		public static int Level = 0;

		public static String id = "Mimikko_maya_2_skill";

		public void apply(MarketAPI market, String id, float level) {
			PersonAPI admin = market.getAdmin();
            // Any other admin gets nothing at all from this skill.
            if (!admin.getId().contentEquals("Mimikko_maya")) return;
            market.setName("新彼川");
            // The map is written only if some other code has already placed it in sector memory;
            // the market is stored under the modifier id passed in, replacing any earlier market
            // under that key.
            if (Global.getSector().getMemory().get("$mimikko_datamap") != null) {
            	HashMap datamap = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
            	if (datamap != null) {
            		datamap.put(id, market);
            	}
            }
            market.getStability().modifyFlat(id, 1.0F, "信仰摩耶");
            // Example: a size 6 market whose admin has relation 0.6 gives each rural-tagged
            // industry +1 supply; at size 4, or at relation exactly 0.5, only the stability bonus
            // applies.
            if (market.getSize() >= 5 && admin.getRelToPlayer().getRel()>0.5f) { //如果是大型殖民地，且领导人对玩家有好感则农业类产业额外提供一级产出
                for (Industry ind : market.getIndustries()) {
                    if (ind.getSpec().getTags().contains("rural"))
                    	ind.getSupplyBonus().modifyFlat(id, 1.0f, "信仰摩耶");
                }         
            }
		}

		public void unapply(MarketAPI market, String id) {
	        // Supply bonuses are cleared from every rural industry, not only those that got one,
	        // so this still works after the market shrank below size 5 or the relation dropped.
	        // The market name and datamap entry set in apply are left in place.
	        for (Industry ind : market.getIndustries()) {
                if (ind.getSpec().getTags().contains("rural"))
                	ind.getSupplyBonus().unmodify(id);
            } 
            market.getStability().unmodify(id);
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) 
		{
		    // init runs before the tc and dtc colors are read below.
		    init(stats, skill);
		    
		    info.addPara(Mimikko_tools.mmGetTxt("Mimikko_maya_1_Level1"), 0f, tc, Misc.getHighlightColor(),
	                new String[]{
	                		"+1"
	                	});
		    info.addPara(Mimikko_tools.mmGetTxt("Mimikko_maya_1_Level2"), 0f, tc, Misc.getHighlightColor(),
	                new String[]{
        			"50",
        			"5",
        			Mimikko_tools.mmGetTxt("Mimikko_maya_1_Level2_h"),
        			"+1"
		    });
		    // Both flavour lines are drawn in dtc and italicized through the returned label.
		    LabelAPI lab = null;
		    lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_maya_1_Level3_i"), 0f, dtc, dtc);
		    lab.italicize();
		    lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_maya_1_Level3_i2"), 0f, dtc, dtc);
		    lab.italicize();		    
		}

		public String getEffectDescription(float level) {
			return "\"使徒和信众，他们都是吾力量的来源\"(切换殖民地会让力量明显下降)";
		}

		public String getEffectPerLevelDescription() {
			return null;
		}
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.GOVERNED_OUTPOST;
		}

	} //end Level1

	public static class Level2 implements CharacterStatsSkillEffect
	{
		/**
		 * Level2 changes no stats and only supplies text.
		 */
		@Override
		public void apply(MutableCharacterStatsAPI stats, String id, float level) {
			//暂时没价值
		}

		@Override
		public void unapply(MutableCharacterStatsAPI stats, String id) {
			
		}

		@Override
		public String getEffectDescription(float level) {
			return "通过让她管理殖民地，为她收取更多的信众，加强她的力量吧"
					+ "(力量的强弱通过好感度反应)";
		}

		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}
		
		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.GOVERNED_OUTPOST;
		}
		
	}

}//end class

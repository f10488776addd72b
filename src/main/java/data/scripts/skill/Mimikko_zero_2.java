/*
 * Defines two tiers of one ship skill. Level1 changes no ship stats and only builds tooltip text.
 * Level2 attaches a MagicLib drone subsystem to a ship after it is created, but skips ships that
 * are modules of a parent station. Both tooltip builders call init before adding paragraphs so
 * that the inherited colour fields are set. Level2 also checks the character's level in SKILL_ID
 * against 2 to choose its text colour.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_zero_pddrone;
import data.scripts.campaign.ids.Mimikko_color;

import org.magiclib.subsystems.MagicSubsystemsManager;

public class Mimikko_zero_2 {
	
    /**
     * Key that Level2's tooltip passes to getSkillLevel to decide whether the second tier is held.
     */
    public static final String SKILL_ID = "Mimikko_zero_2";

    /**
     * In the first tier, apply, unapply and both after-creation hooks are empty, so taking it
     * changes nothing on the ship; its effect exists only in the returned description and the
     * tooltip.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {	
	
		@Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {  

		}	
		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

		}
		
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		
		}
		
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}		
        @Override
        public String getEffectDescription(float level) {
            return "使得舰船可以使用\"改装纳米复制工厂\"和\"集中骇入复制核心\"船插，一系列重新定向舰船甲板系统的升级系统";
        }
		
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // init fills the inherited tc, dtc, hc and dhc colour fields that the addPara calls
            // below read, so it must run before them.
            init(stats, skill);
			// Text is looked up by key through Mimikko_tools.mmGetTxt. The two highlight strings
			// are drawn in MIMIKKO_ZERO and the rest in tc, with zero padding above.
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level1_1"),0, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level1_1_h") ,Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level1_1_h2")});
			// The second paragraph is drawn in dtc and italicized through the LabelAPI that
			// addPara returns.
			LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level1_1_i"),0, dtc, Mimikko_color.MIMIKKO_ZERO, new String[] {});
			label.italicize();
        }
		@Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {	
		
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {  
		}
		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			
			// getParentStation is non-null for ships that are modules of another ship, so modules
			// get no drone subsystem and only standalone or parent ships do.
			ShipAPI station = ship.getParentStation();
			if(station == null){
				MagicSubsystemsManager.addSubsystemToShip(ship, new Mimikko_zero_pddrone(ship));
			}			
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
        @Override
        public String getEffectDescription(float level) {
            return "";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);            
			// At level 1 the character holds only the first tier, so tc is swapped for dtc and
			// this tier's main paragraph is drawn in that colour. At level 2 or more, tc stays as
			// init set it.
			if(stats.getSkillLevel(SKILL_ID)<2){
				tc = dtc;
			}			
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level2_1"),0, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level2_1_h")});
			
			// The italic line is always drawn in dtc, whatever the skill level.
			LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_4_Level1_1_i"),0, dtc, Mimikko_color.MIMIKKO_ZERO, new String[] {});
			label.italicize();			
        }
		
        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.SHIP_FIGHTERS;
        }
    }
		
}

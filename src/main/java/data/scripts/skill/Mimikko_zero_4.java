/*
 * Defines two tiers of a ship skill. Level1 changes nothing on the ship and builds its tooltip
 * from the same text keys as Mimikko_zero_2's first tier. Level2 adds two MagicLib subsystems,
 * Mimikko_zero_pddrone and Mimikko_zero_pddrone2, to each ship it is applied to, skipping modules
 * of a parent station. Level2's tooltip dims both its text and highlight colours when the
 * character's level in SKILL_ID is below 2.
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
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_zero_pddrone2;
import data.scripts.campaign.ids.Mimikko_color;

import org.magiclib.subsystems.MagicSubsystemsManager;

public class Mimikko_zero_4 {
	
    /**
     * Level2's tooltip passes this key to getSkillLevel to decide whether the second tier is held.
     */
    public static final String SKILL_ID = "Mimikko_zero_4";

    /**
     * All four hooks of this tier are empty, so it changes nothing on the ship; its only output is
     * the description string and tooltip.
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
            // init must run first because the paragraphs below read the tc and dtc colour fields
            // that it fills.
            init(stats, skill);
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level1_1"),0, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level1_1_h") ,Mimikko_tools.mmGetTxt("Mimikko_zero_2_Level1_1_h2")});
			// The italic second line always uses dtc.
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
			
			// Modules, which have a non-null parent station, are skipped, so only standalone or
			// parent ships get the subsystems.
			ShipAPI station = ship.getParentStation();
			if(station == null){
				// Each subsystem is built for this ship and registered with
				// MagicSubsystemsManager, the first drone and then the second. No class check
				// guards these calls, unlike the listener hooks in Mimikko_zero_3.
				MagicSubsystemsManager.addSubsystemToShip(ship, new Mimikko_zero_pddrone(ship));
				MagicSubsystemsManager.addSubsystemToShip(ship, new Mimikko_zero_pddrone2(ship));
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
			// Both colours are swapped here, not just tc, because the main paragraph below is
			// drawn in hc. At level 1 it therefore uses dhc, and at level 2 the colour init set.
			if(stats.getSkillLevel(SKILL_ID)<2){
				tc = dtc;
				hc = dhc;
			}
			
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_4_Level1_1"),0, hc, Mimikko_color.MIMIKKO_ZERO, new String[] {Mimikko_tools.mmGetTxt("Mimikko_zero_4_Level1_1_h")});
			// The italic line is drawn in dtc whatever the skill level.
			LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_4_Level1_1_i"),0, dtc, Mimikko_color.MIMIKKO_ZERO, new String[] {});
			label.italicize();
        }
		
        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
			// Tells the skill panel the scope is SHIP_FIGHTERS, while Level1 reports PILOTED_SHIP.
			return LevelBasedEffect.ScopeDescription.SHIP_FIGHTERS;
        }
    }
		
}

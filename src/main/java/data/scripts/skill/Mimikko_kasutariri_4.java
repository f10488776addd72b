/*
 * Builds a three-part piloted-ship skill whose parts only change ship stats, each adding and
 * removing its change under the id the game passes in. Level1 halves combat repair time for
 * engines and weapons. Level2 adds 20% beam range, and Level3 adds 1000% beam turn rate. The
 * tooltips for Level2 and Level3 dim below skill level 2.
 */
package data.scripts.skill;

import java.awt.Color;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_kasutariri_4 {

	
	public static final String SKILL_ID = "Mimikko_kasutariri_4";
	
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
			// A 0.5 multiplier halves repair time: a repair that took 10 now takes 5.
			stats.getCombatEngineRepairTimeMult().modifyMult(id, 0.5f);
			stats.getCombatWeaponRepairTimeMult().modifyMult(id, 0.5f);
		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
			// Unmodifying by the same id removes only this skill's entries and leaves other
			// modifiers on these stats in place.
			stats.getCombatEngineRepairTimeMult().unmodify(id);
			stats.getCombatWeaponRepairTimeMult().unmodify(id);
		}

			public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			}
			public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			}

			public String getEffectDescription(float level) {
				return "";
			}

			public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
					TooltipMakerAPI info, float width) {
				init(stats, skill);
				// The "50%" text is fixed and must match the 0.5 multipliers in apply.
				info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_2_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,"50%");

			}

			public String getEffectPerLevelDescription() {
				return null;
			}

			@Override
			public LevelBasedEffect.ScopeDescription getScopeDescription() {
				return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
			}
		}

	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
	public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
		// A percent bonus on beam range: a beam with 1000 base range reaches 1200.
		stats.getBeamWeaponRangeBonus().modifyPercent(id, 20);
	}

	public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
		stats.getBeamWeaponRangeBonus().unmodify(id);
	}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}

		public String getEffectDescription(float level) {
			return "";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
				TooltipMakerAPI info, float width) {
			init(stats, skill);
			
			// Below skill level 2 the whole line is drawn dim: the text and the highlight.
			Color skillColor = Mimikko_color.MIMIKKO_KASUTARIRI;
			if (stats.getSkillLevel(SKILL_ID)<2) {
				tc = dtc;
				skillColor = dhc;
			}
			
			// The "+20%" text is fixed and must match the 20 passed in apply.
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_2_Level2_1"), 0f, tc, skillColor,"+20%");
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}
	
	public static class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
			// A percent bonus adds to the base, so 1000 makes beam turn rate 11 times base; a turn
			// rate of 10 becomes 110.
			stats.getBeamWeaponTurnRateBonus().modifyPercent(id, 1000);
		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
			stats.getBeamWeaponTurnRateBonus().unmodify(id);
		}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}

		public String getEffectDescription(float level) {
			return "";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
				TooltipMakerAPI info, float width) {
			init(stats, skill);
			// Only the body text dims here; the highlight keeps the skill color.
			if (stats.getSkillLevel(SKILL_ID)<2) {
				tc = dtc;
			}
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_2_Level3_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,
					Mimikko_tools.mmGetTxt("Mimikko_kasutariri_2_Level3_1_h"));
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}
	
}

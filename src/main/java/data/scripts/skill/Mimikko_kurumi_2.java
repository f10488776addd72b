/*
 * Gives the piloted ship two skill levels. Level1 raises energy weapon damage by 10 percent and
 * writes its tooltip lines after a shared paragraph from Mimikko_tools. Level2 attaches one
 * damage-dealt listener per ship. That listener swaps the type of every energy hit for kinetic,
 * high explosive or energy, chosen at random.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kurumi_2 {
	
	public static final String SKILL_ID="Mimikko_kurumi_2";
	
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
		
		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
			// A percent modifier of 10 adds 10 percent to the base multiplier, matching the "+10%"
			// in the tooltip.
			stats.getEnergyWeaponDamageMult().modifyPercent(id,10f);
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
			return "";
		}

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats,skill);
			// The shared paragraph from Mimikko_tools goes first, before this level's own lines.
			Mimikko_tools.addPartmodskilldes(info);

			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level1_1"),0,tc,Mimikko_color.MIMIKKO_KURUMI,"+10%");
			// Unlike the line above, this one passes the skill colour as the text colour and tc as
			// the highlight colour.
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level1_2"),0,Mimikko_color.MIMIKKO_KURUMI,tc);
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
            // The class check keeps repeated applies from adding several listeners, each of which
            // would re-roll the same hit.
            if(!ship.hasListenerOfClass(mm_kurumi_2_skill2_listener.class)) {
                ship.addListener(new mm_kurumi_2_skill2_listener());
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
            // Below level 2, the paragraph is drawn in the dimmed colour.
            if (stats.getSkillLevel("Mimikko_kurumi_2") < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level2_1"), 0, tc, Mimikko_color.MIMIKKO_KURUMI,
					Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level2_1_h"),
					Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level2_1_h2"),
					Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level2_1_h3"),
					Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level2_1_h4")
				);

            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level2_2"), 0, Mimikko_color.MIMIKKO_KURUMI, tc);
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

    // Turns energy damage dealt into a randomly chosen damage type
    public static class mm_kurumi_2_skill2_listener implements DamageDealtModifier {

		/**
		 * Each listener has its own picker, filled with the three types on its first hit. The
		 * weights are equal, so each type has a one-in-three chance.
		 */
		public final WeightedRandomPicker<DamageType> picker=new WeightedRandomPicker<>();
		/**
		 * The three types are added on the first call rather than at construction. The flag makes
		 * sure they are added only once, so the weights stay equal.
		 */
		public boolean init=false;

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {

            if(!init) {
                init=true;
                picker.add(DamageType.KINETIC, 1);
                picker.add(DamageType.HIGH_EXPLOSIVE, 1);
                picker.add(DamageType.ENERGY, 1);
            }
            // A type is drawn on every hit, including non-energy ones, but only energy hits use
            // it. One energy hit in three keeps its energy type.
            DamageType newType=picker.pick();

            if (damage.getType().equals(DamageType.ENERGY)) {
                damage.setType(newType);
            }
            // Returns null; only the damage type is changed, never the amount.
            return null;
        }
    }

}

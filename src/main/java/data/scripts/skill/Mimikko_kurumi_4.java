/*
 * Defines a two-level ship skill for the piloted ship. Level1 adds a percent bonus to energy
 * weapon damage under the skill's id and builds its tooltip. Level2 adds no stats but attaches a
 * DamageDealtModifier to the ship after creation. That modifier turns each energy hit it sees into
 * kinetic or high-explosive damage, drawn at random per hit, and leaves other damage types
 * unchanged.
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

public class Mimikko_kurumi_4 {

    public static final String SKILL_ID = "Mimikko_kurumi_4";


    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public Level1() {
        }

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // +10% energy weapon damage, matching the '+10%' in the tooltip; the level argument
            // does not scale it.
            stats.getEnergyWeaponDamageMult().modifyPercent(id, 10.0f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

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
            init(stats, skill);

            Mimikko_tools.addPartmodskilldes(info);


            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_KURUMI, "+10%");
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level1_2"), 0f, Mimikko_color.MIMIKKO_KURUMI, tc);

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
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

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

            // The class check stops a second converter from stacking when the effect is applied
            // again.
            if (!ship.hasListenerOfClass(mm_kurumi_4_skill2_listener.class)) {
                ship.addListener(new mm_kurumi_4_skill2_listener());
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

            // Below level 2 only the text colour is dimmed; the highlight colour is left as is.
            if (stats.getSkillLevel("Mimikko_kurumi_4") < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_4_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_KURUMI, Mimikko_tools.mmGetTxt("Mimikko_kurumi_4_Level2_1_h"), Mimikko_tools.mmGetTxt("Mimikko_kurumi_4_Level2_1_h2"), Mimikko_tools.mmGetTxt("Mimikko_kurumi_4_Level2_1_h3"));


            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kurumi_2_Level2_2"), 0f, Mimikko_color.MIMIKKO_KURUMI, tc);

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }


    /**
     * One instance per ship; apart from the lazily filled picker it keeps no state.
     */
    public static class mm_kurumi_4_skill2_listener implements DamageDealtModifier {

        /**
         * Each listener has its own picker, filled with both types on its first call. The
         * weights are equal, so the odds are 50/50.
         */
        public final WeightedRandomPicker<DamageType> picker = new WeightedRandomPicker<DamageType>();

        public boolean init = false;

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // The picker is filled on the first hit, and the flag makes sure the two entries are
            // added only once.
            if (!init) {
                init = true;
                picker.add(DamageType.KINETIC, 1);
                picker.add(DamageType.HIGH_EXPLOSIVE, 1);
            }

            //能量伤害随机转为动能或高爆
            DamageType newType = picker.pick();

            // A type is drawn on every hit, but only ENERGY damage is rewritten; every other type
            // passes through. pick does not remove entries, so each energy hit gets an independent
            // draw.
            if (damage.getType().equals(DamageType.ENERGY)) {
                damage.setType(newType);
            }

            // The type is changed on the damage object itself, so no modifier id is returned.
            return null;
        }


    }
}

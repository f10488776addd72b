/*
 * Defines three tiers of a piloted-ship skill, each a nested effect class. The skill system calls
 * apply/unapply for stat changes, applyEffectsAfterShipCreation for setup on the built combat
 * ship, and createCustomDescription for the tooltip. Every stat change is keyed by the caller's
 * id, so unapply removes exactly the entries apply added. Level1 raises peak time and weapon fire
 * rate and passes the ship to Mimikko_combatrelayadder. Level2 cuts deployment cost and adds speed
 * by captain level for frigates and destroyers. Level4 changes no stats and only shows a line of
 * text.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

public class Mimikko_momona_1 {
    /**
     * Read in the later tiers' createCustomDescription to grey out their text while the
     * character's level in this skill is below 2.
     */
    public static final String SKILL_ID = "Mimikko_momona_1";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            //增加60秒峰值
            stats.getPeakCRDuration().modifyFlat(id,60f);
            //增加能量与实弹武器射速
            stats.getEnergyRoFMult().modifyMult(id,1.03f);
            // The flat 60 turns 180 s of peak time into 240 s. The 1.03 multiplier is +3% fire
            // rate, so a weapon firing once per second fires 1.03 times per second.
            stats.getBallisticRoFMult().modifyMult(id,1.03f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // Each unmodify uses the same id as apply, so removing the skill clears only this
            // skill's entries on these stats.
            stats.getPeakCRDuration().unmodify(id);
            stats.getEnergyRoFMult().unmodify(id);
            stats.getBallisticRoFMult().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Passes the built ship to both relay-adder methods in this order.
            // unapplyEffectsAfterShipCreation below is empty, so this class undoes nothing that is
            // added here.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float v) {
            return "+60 秒作战峰值";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skillSpecAPI, TooltipMakerAPI info, float width) {
            // init fills the inherited colour fields such as tc and dtc, so it has to run before
            // any of them is read.
            init(stats, skillSpecAPI);

            Mimikko_tools.addPartmodskilldes(info);

            // Each line takes its format text and one highlighted fragment from mmGetTxt by key,
            // using tc as the body colour and MIMIKKO_MOMONA as the highlight colour.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_1_h"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_2"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_2_h"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_3"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_3_h"));
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Speed scales with the captain's own level, read through the fleet member; without a
            // fleet member the level counts as 0. For example, a level 10 captain gives +15% max
            // speed.
            float captainlevel = stats.getFleetMember() == null ? 0f : stats.getFleetMember().getCaptain().getStats().getLevel();

            // The test uses the caller's hullSize parameter, so cruisers and capitals get neither
            // change. unapply below still clears both entries for every size; for other sizes
            // there is nothing stored under id.
            if (hullSize == ShipAPI.HullSize.DESTROYER || hullSize == ShipAPI.HullSize.FRIGATE) {
                //减少2点部署
                stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, -2f);
                //增加提速
                stats.getMaxSpeed().modifyPercent(id,captainlevel * 1.5f);
            }
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDynamic().getMod("deployment_points_mod").unmodify(id);
            stats.getMaxSpeed().unmodify(id);
        }


        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float v) {
            return "当指挥护卫舰或驱逐舰时，减少所需部署点，会随着梦梦奈的等级提升增强效果";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skillSpecAPI, TooltipMakerAPI info, float width) {
            init(stats, skillSpecAPI);

            // Before the character reaches level 2 in this skill, the body colour switches to the
            // dimmed dtc.
            if(stats.getSkillLevel(SKILL_ID) < 2) {
                tc = dtc;
            }

            // The four highlights fill the format's placeholders in order. The literal "2" matches
            // the flat -2 deployment change in apply.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA,Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level2_1_h"),Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level2_1_h2"),"2",Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level2_1_h3"));
            // The figure is the tooltip character's level times 1.5, concatenated as a float, so
            // level 10 shows "+15.0" before the looked-up suffix. apply instead reads the captain
            // through the fleet member.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level2_2"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA,"+"+ stats.getLevel()*1.5f + Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level2_2_h"));
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Level4 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        /**
         * All four hooks of this tier are empty, so taking it changes no stats and only adds the
         * tooltip line.
         */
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
        public String getEffectDescription(float v) {
            return "阁下...打坏那些大家伙吗...梦梦奈知道了！";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skillSpecAPI, TooltipMakerAPI info, float width) {
            init(stats, skillSpecAPI);

            if(stats.getSkillLevel(SKILL_ID) < 2) {
                tc = dtc;
            }

            // The format holds one %s, filled by the single highlight in MIMIKKO_MOMONA colour.
            // The body text goes through the same sub-2 greying check as Level2.
            info.addPara("阁下...打坏那些}%s}吗...梦梦奈知道了！", 0f, tc, Mimikko_color.MIMIKKO_MOMONA,"大家伙");
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
}

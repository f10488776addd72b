/*
 * A stronger version of the recoil skill in Mimikko_miruko_2. Level one adds a flat 8 to the
 * ship's "electronic_warfare_flat" stat. Level two lowers the ship's armor damage reduction cap
 * and attaches an advance listener. Once a second, the listener sums that stat across the deployed
 * members of the ship's side. It then cuts maximum recoil by 5% per point and raises hit strength
 * by 2% per point.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

public class Mimikko_miruko_4 {
    
     public static final String SKILL_ID = "Mimikko_miruko_4";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // The bonus is flat and keyed by the skill id, so unapply removes only this
            // contribution. The level-two listener counts it in the side's total.
            stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id,8f);
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDynamic().getMod("electronic_warfare_flat").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
         return "";

        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                TooltipMakerAPI info, float width) {
            init(stats, skill);
             // These lines reuse Mimikko_miruko_2's text keys, but the level-one line is drawn in
             // the highlight colour instead of the text colour.
             info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_2_Level1_1"), 0f, hc, Mimikko_color.MIMIKKO_KASUTARIRI, "+8%");
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_2_Level1_2"),  0f, Mimikko_color.MIMIKKO_KASUTARIRI, tc);

           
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

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // This lowers the armor damage reduction cap by a flat 0.1, and unapply removes it by
            // the same id. It applies while the level-two effect is active, independent of the
            // listener.
            stats.getMaxArmorDamageReduction().modifyFlat(id, -0.1f);
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getMaxArmorDamageReduction().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The guard stops a second listener from being added when the skill is applied to the
            // same ship again.
            if (!ship.hasListenerOfClass(Mimikko_miruko_4_skill2_listener.class)) {
                ship.addListener(new Mimikko_miruko_4_skill2_listener(ship));
            }
           
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_miruko_4_skill2_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
           return "";

        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                TooltipMakerAPI info, float width) {
            
            init(stats, skill);
            
            // Here the highlight colour is dimmed below level 2, because the line below passes hc
            // as its text colour.
            if (stats.getSkillLevel(SKILL_ID) < 2f) {
                hc = dhc;
            }
            
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_4_Level2_1"), 0f, hc, Mimikko_color.MIMIKKO_KASUTARIRI,  Mimikko_tools.mmGetTxt("Mimikko_miruko_4_Level2_1_h"),"5%", "2%");
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_2_Level2_2"),  0f, Mimikko_color.MIMIKKO_KASUTARIRI, tc);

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

    
    
    
    
    
    
    /**
     * This listener follows the same timer and summing pattern as mimikko_miruko_skill_2, with a
     * doubled recoil rate and an added hit strength bonus.
     */
    public static class Mimikko_miruko_4_skill2_listener implements AdvanceableListener {

        String id = "Mimikko_miruko_4_skill2_listener";
        protected ShipAPI ship;
        float time = 0f;
        float time_interv = 1f;

        public Mimikko_miruko_4_skill2_listener(ShipAPI ship) {

            this.ship = ship;

        }

        public void advance(float amount) {

            if (Global.getCombatEngine() == null) {
                return;
            }
            // A destroyed ship is skipped, and the listener's last recoil and hit strength
            // modifiers stay in place.
            if (!ship.isAlive()) {
                return;
            }

            time += amount;

            if (time >= time_interv) {
                // The reset drops any leftover fraction of the frame, so updates run at most once
                // per second.
                time = 0;
                //一次 电子战强度 -5%火炮后坐力 使用叠加效果 4船 -20% 10电子战 -50% 

                float effect = 0f;
                // Each deployed member of the ship's original side contributes its flat electronic
                // warfare, evaluated from a base of 0.
                for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getDeployedCopy()) {
                    effect += member.getStats().getDynamic().getMod("electronic_warfare_flat").computeEffective(0f);
                }
                // Each point removes 5% of recoil. A side total of 10 gives 0.5, and a total of 20
                // already reaches 0.
                float effectmult = 1f- effect * 0.05f;

                // The clamp keeps the multiplier from going negative. A total of 25 would give
                // -0.25, which is stored as 0.
                if (effectmult <= 0) {
                    effectmult = 0f;
                }
                // Both modifiers use the listener id, so each tick overwrites its previous values.
                // The hit strength bonus that follows is not clamped: a total of 10 gives +20% and
                // a total of 30 gives +60%, while recoil is already held at 0.
                ship.getMutableStats().getMaxRecoilMult().modifyMult(id, effectmult);
                //伤害加成
                ship.getMutableStats().getHitStrengthBonus().modifyPercent(id,effect*2f);
            }

        }

    }
    
    
}

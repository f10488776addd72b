/*
 * Defines two skill tiers and a pair of combat listeners. Level1 gives a peak-time and fire-rate
 * bonus. Level2 removes deployment cost and cuts peak time to a tenth for frigates and destroyers,
 * and after ship creation attaches a damage-dealt listener to such a ship. That listener tags each
 * living non-fighter ship it hits with a second listener bound back to it. When a tagged ship dies
 * and the last ship to damage it was the bound one, the bound ship's deployed time is set to zero.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_momona_3 {
    public static final String SKILL_ID = "Mimikko_momona_3";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            //增加60秒峰值
            stats.getPeakCRDuration().modifyFlat(id,60f);
            //增加能量与实弹武器射速
            stats.getEnergyRoFMult().modifyMult(id,1.03f);
            // Same values as Mimikko_momona_1.Level1, but this tier makes no relay-adder calls
            // after creation.
            stats.getBallisticRoFMult().modifyMult(id,1.03f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getPeakCRDuration().unmodify(id);
            stats.getEnergyRoFMult().unmodify(id);
            stats.getBallisticRoFMult().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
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
            init(stats, skillSpecAPI);

            Mimikko_tools.addPartmodskilldes(info);

            // These lines reuse Mimikko_momona_1 text keys and show only the first two of that
            // tier's three lines.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_1_h"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_2"), 0f, tc, Mimikko_color.MIMIKKO_MOMONA, Mimikko_tools.mmGetTxt("Mimikko_momona_1_Level1_2_h"));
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
            // Without a fleet member the captain's level counts as 0. Deployment points
            // are multiplied by 0, so these hulls cost none. Peak time is multiplied by 0.1, so
            // 300 s becomes 30 s.
            float captainlevel = stats.getFleetMember() == null ? 0f : stats.getFleetMember().getCaptain().getStats().getLevel();
            //护卫舰或驱逐舰
            if (hullSize == ShipAPI.HullSize.DESTROYER || hullSize == ShipAPI.HullSize.FRIGATE) {
                //减少所有部署点
                stats.getDynamic().getMod("deployment_points_mod").modifyMult(id, 0f);
                //峰值时间减少九成
                stats.getPeakCRDuration().modifyMult(SKILL_ID+"_skill",0.1f);
                // Speed gains 2% per captain level here, so a level 10 captain gets +20%.
                stats.getMaxSpeed().modifyPercent(id,captainlevel * 2f);

            }

        }

        /**
         * The peak-time entry is stored under the fixed key SKILL_ID + "_skill" instead of id, so
         * unapply must remove it with that same key. Every apply shares that one entry.
         */
        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDynamic().getMod("deployment_points_mod").unmodify(id);
            stats.getPeakCRDuration().unmodify(SKILL_ID+"_skill");
            stats.getMaxSpeed().unmodify(id);
        }


        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check stops a ship from getting a second copy if this runs again. The size
            // test uses the live ship's hull size and skips a null size and every size except
            // destroyer and frigate.
            if (!ship.hasListenerOfClass(Mimikko_momona_3_skill2_listener.class)) {
                if (ship.getHullSize() != null && (ship.getHullSize().equals(ShipAPI.HullSize.DESTROYER) || ship.getHullSize().equals(ShipAPI.HullSize.FRIGATE))) {
                    ship.addListener(new Mimikko_momona_3_skill2_listener(ship));
                }
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Removes only the damage-dealt listener; this method does not touch listener2
            // instances already attached to enemy ships.
            ship.removeListenerOfClass(Mimikko_momona_3_skill2_listener.class);
        }

        @Override
        public String getEffectDescription(float v) {
            return "当指挥护卫舰或驱逐舰时，减少100%所需部署点，但会使峰值时间也减少90%";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skillSpecAPI, TooltipMakerAPI info, float width) {
            init(stats, skillSpecAPI);

            // Below level 2 both colours are dimmed, so the two lines drawn in hc and the third
            // drawn in tc grey out together.
            if(stats.getSkillLevel(SKILL_ID) < 2) {
                hc = dhc;
                tc = dtc;
            }

            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_3_Level2_1"), 0f, hc, Mimikko_color.MIMIKKO_MOMONA,Mimikko_tools.mmGetTxt("Mimikko_momona_3_Level2_1_h"),Mimikko_tools.mmGetTxt("Mimikko_momona_3_Level2_1_h2"),"100%","-90%",Mimikko_tools.mmGetTxt("Mimikko_momona_3_Level2_1_h3"));
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_momona_3_Level2_2"), 0f, hc, Mimikko_color.MIMIKKO_MOMONA,Mimikko_tools.mmGetTxt("Mimikko_momona_3_Level2_2_h"));
            // This line reuses Mimikko_momona_1 keys and shows the character's level times 1.5, so
            // level 10 gives "+15.0".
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

    /**
     * Attached to the skill's own frigate or destroyer. It never alters damage and always returns
     * null; it uses the hook only to tag the ships it hits.
     */
    public static class Mimikko_momona_3_skill2_listener implements DamageDealtModifier {
        private ShipAPI ship;
        public Mimikko_momona_3_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (target instanceof ShipAPI) {
                ShipAPI enmship = (ShipAPI) target;
                //忽略战机
                if (enmship.getHullSize().equals(ShipAPI.HullSize.FIGHTER)) return null;
                //已被击毁或成为残骸的也忽略
                if (!enmship.isAlive() || enmship.isHulk()) return null;
                //给目标挂一个击毁监听器，监听器绑定打的那个船
                if (!enmship.hasListenerOfClass(Mimikko_momona_3_skill2_listener2.class)) {
                    // Each target keeps at most one listener2. When two skill ships hit the same
                    // target, the first to hit becomes the bound source and later hits add
                    // nothing.
                    enmship.addListener(new Mimikko_momona_3_skill2_listener2(this.ship, enmship));
                }
            }
            return null;
        }
    }


    /**
     * Sits on the damaged enemy ship and remembers the most recent ShipAPI source of damage
     * applied to it; a source that is not a ShipAPI leaves the record unchanged. On the first
     * report after the ship is no longer alive, it compares the record with the bound source and
     * then detaches itself.
     */
    public static class Mimikko_momona_3_skill2_listener2 implements DamageListener {
        private final ShipAPI sourceship;
        private final ShipAPI ship;
        private ShipAPI damagesourceship;
        String id = "Mimikko_momona_3_skill2_listener2";

        public Mimikko_momona_3_skill2_listener2(ShipAPI sourceship, ShipAPI ship) {
            this.sourceship = sourceship;
            this.ship = ship;
        }

        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            //记录最近一次造成伤害的舰船
            if (source instanceof ShipAPI)
                damagesourceship = (ShipAPI) source;
            //目标已被击毁
            if (!ship.isAlive()) {
                //如果击毁目标的舰船是给出此监听的舰船，那么就重置它的部署时间
                if (damagesourceship != null && sourceship != null && damagesourceship == sourceship) {
                    // The comparison is by reference, so the deployed time is reset only when the
                    // recorded source is the same ShipAPI object as the bound ship. A kill
                    // credited to any other ship only removes the listener.
                    sourceship.setTimeDeployed(0);
                }
                ship.removeListenerOfClass(this.getClass());
            }

        }
    }
}

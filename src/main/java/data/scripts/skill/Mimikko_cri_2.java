/*
 * Defines two levels of a piloted-ship skill. Level1 adds 10 percent to energy and ballistic rate
 * of fire. Level2 attaches one listener per ship that, on projectile hits, sometimes fires a copy
 * of the projectile from the same weapon toward the target. The listener's advance tracks whether
 * the ship has phased, and modifyDamageDealt reads that flag to choose between two
 * chance-and-damage settings.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_cri_2 {

    public static final String SKILL_ID = "Mimikko_cri_2";
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // Each percent modifier is keyed by the id, so unapply removes exactly these two
            // entries.
            stats.getEnergyRoFMult().modifyPercent(id, 10f);
            stats.getBallisticRoFMult().modifyPercent(id, 10f);
        }

        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            stats.getEnergyRoFMult().unmodify(id);
            stats.getBallisticRoFMult().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public String getEffectDescription(float level) {
            return "+10装填速度";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
        	init(stats, skill);
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_CRI, "+10%");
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



    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,  AfterShipCreationSkillEffect {

        /**
         * Level2 changes no stats; its whole effect lives in the listener added after ship
         * creation.
         */
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
        }
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
        }
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if (!ship.hasListenerOfClass(Mimikko_cri_2_skill_1_listener.class)){
                ship.addListener(new Mimikko_cri_2_skill_1_listener(ship));
            }
        }
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_cri_2_skill_1_listener.class);
        }
    
        public String getEffectDescription(float level) {
            return "复制射弹";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats,skill);
            // Below level 2 the main lines use the dimmed colour, marking the effect as inactive
            // in the tooltip.
            if (stats.getSkillLevel(SKILL_ID) < 2) {
                tc = dtc;
            }

            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_CRI, "10%","50%");
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level2_2"), 0f, tc, Mimikko_color.MIMIKKO_CRI, Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level2_2h"),"50%","10%");
            LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level2_1_i"), 0f, dtc, Mimikko_color.MIMIKKO_CRI);
            lab.italicize();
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

    /**
     * Tracks the phase state in advance and spawns extra projectiles in modifyDamageDealt, which
     * share the havephased flag.
     */
    public static class Mimikko_cri_2_skill_1_listener implements AdvanceableListener, DamageDealtModifier{
        protected ShipAPI ship;
        String id = "Mimikko_cri_2_skill_1_listener";
        /**
         * Set while the ship is phased; it selects the high-chance, low-damage setting for later
         * hits.
         */
        boolean havephased = false;
        public Color color_2 = new Color(138,2,2,255);
        public Mimikko_cri_2_skill_1_listener (ShipAPI ship) {
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            // Ships without a phase cloak never set the flag, so their hits always use the default
            // setting.
            if (ship.getPhaseCloak() == null) {return;}

            float cooldown = ship.getPhaseCloak().getCooldownRemaining();
            if (ship.isPhased()){
                havephased = true;
            }
            // For the player's ship the flag clears the moment it leaves phase, so only hits
            // landing while phased get the phased setting.
            if (!ship.isPhased() && ship == Global.getCombatEngine().getPlayerShip()) {
                havephased = false;
                return;
            }
            // Other ships keep the flag after phasing until the cloak cooldown reaches zero.
            if (cooldown == 0 && havephased == true) {
                havephased = false;
            }
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only projectile hits qualify; other damage sources pass through unchanged.
            if (!(param instanceof DamagingProjectileAPI)) return null;

            // Without the flag a hit has a 10 percent chance of a copy at half damage; with it, 50
            // percent at a tenth. A roll of 0.3 spawns nothing in the first case but a copy in the
            // second.
            float chance = 0.1f;
            float damagemult = 0.5f;
            if (havephased){
                chance = 0.5f;
                damagemult = 0.1f;
            }
            float ran = (float)(Math.random());
            // The roll comes before the projectile checks, so hits that are later rejected still
            // use up a roll.
            if (ran > chance) return null;

            DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
            if (proj.isFromMissile())
            {
                return null;
            }
            // Copies carry the marker set below, so a copy's hit stops here and one hit cannot
            // start a chain.
            if (proj.getCustomData().get(id)!=null) return null;

            if (proj.getWeapon()==null) return null;
            WeaponAPI wea = proj.getWeapon();

            // Beams and weapons without a projectile spec cannot be re-spawned as a projectile, so
            // they are skipped.
            if (wea.isBeam()) return null;
            if (wea.getSpec() == null) return null;
            if (wea.getSpec().getProjectileSpec() == null) return null;

            float range = wea.getRange();
            // The copy starts within 10 units of the weapon and is aimed straight at the target's
            // location, not along the original shot's heading.
            Vector2f spawnpoint = Misc.getPointWithinRadius(wea.getLocation(),10);
            float facing = Misc.getAngleInDegrees(spawnpoint,target.getLocation());
            // A zero vector is passed as the inherited velocity, so the copy does not pick up the
            // ship's motion.
            DamagingProjectileAPI proj2 = (DamagingProjectileAPI) Global.getCombatEngine().spawnProjectile(ship,wea,wea.getSpec().getWeaponId(),spawnpoint,facing,new Vector2f(0,0));
            // The multiplier scales the copy's damage, so at 0.5 a 200-damage shot's copy deals
            // 100.
            proj2.getDamage().getModifier().modifyMult(id,damagemult);
            // mark the copy so it is not copied again
            proj2.setCustomData(id,true);

            // Returning null leaves the original hit's damage as it was; the effect is only the
            // added projectile.
            return null;
        }
    }
}

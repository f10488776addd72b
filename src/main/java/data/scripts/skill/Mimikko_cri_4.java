/*
 * Grants a two-level weapon skill. Level1 raises energy and ballistic rate of fire by 10 percent.
 * Level2 attaches one listener per ship, which both tracks phase state and copies projectiles. The
 * listener's `advance()` keeps a boosted flag that is set while phased and cleared later. The
 * `modifyDamageDealt()` method reads that flag to choose the copy chance and damage. Each copy is
 * fired from the source weapon toward the target, with a generation count stored on the
 * projectile.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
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

public class Mimikko_cri_4 {
    public static final String SKILL_ID = "Mimikko_cri_4";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // A 10 percent bonus: a weapon firing 2 shots per second fires 2.2.
            stats.getEnergyRoFMult().modifyPercent(id, 10);
            stats.getBallisticRoFMult().modifyPercent(id, 10);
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

        public String getEffectDescription(float level) {
            return "+10装填速度";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
                Mimikko_tools.addPartmodskilldes(info);

            // The tooltip reuses a Mimikko_cri_2 text key, and its highlighted "+10%" matches the
            // bonus in `apply`.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_CRI, new String[]{"+10%"});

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
            // The class check keeps repeated calls from adding a second listener.
            if (!ship.hasListenerOfClass(Mimikko_cri_4_skill_1_listener.class)) {
                ship.addListener(new Mimikko_cri_4_skill_1_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public String getEffectDescription(float level) {
            return "复制射弹";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // The normal text colour dims until the skill reaches level 2. Paragraphs drawn in
            // `hc` are not affected.
            if (stats.getSkillLevel("Mimikko_cri_4") < 2f) {
                tc = dtc;
            }
            LabelAPI lab =null;

            // "10%" and "90%" match the listener's normal copy chance and copy damage. The next
            // paragraph lists the boosted pair in the order chance 90%, damage 10%.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level2_1"), 0f, hc,Mimikko_color.MIMIKKO_CRI,new String[]{"10%","90%"} );

            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level2_2"), 0f, hc,Mimikko_color.MIMIKKO_CRI,new String[]{Mimikko_tools.mmGetTxt("Mimikko_cri_2_Level2_2h"),"90%","10%"} );
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_4_Level2_2"), 0f, tc,hc,new String[]{Mimikko_tools.mmGetTxt("Mimikko_partmod_when")} );

            lab =info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_4_Level2_1_h"), 0f, hc,Mimikko_color.MIMIKKO_CRI,new String[]{} );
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
     * The listener is attached to one ship. Projectile hits from that ship pass through
     * `modifyDamageDealt`, including hits from copies it spawns itself.
     */
    public static class Mimikko_cri_4_skill_1_listener implements AdvanceableListener, DamageDealtModifier {
        protected ShipAPI ship;
        public CombatEngineAPI engine;
        String id = "Mimikko_cri_4_skill_1_listener";
        /**
         * True while the boosted state is active, which flips the copy chance to 0.9 and the copy
         * damage to 0.1.
         */
        boolean havephased = false;

        public Color color_2 = new Color(138, 2, 2, 255);

        public Mimikko_cri_4_skill_1_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            // A ship with no phase cloak never sets the flag, so its copies stay at the normal
            // rates.
            if (ship.getPhaseCloak() == null) return;
            // The cooldown is read before the phase checks and is used only in the last check.
            float cd = ship.getPhaseCloak().getCooldownRemaining();
            if (ship.isPhased()) {
                havephased = true;
            }
            // For the player's ship the boost ends the moment phase ends. Other ships keep it
            // until the cooldown reaches exactly 0.
            if (ship.isPhased() == false && ship == Global.getCombatEngine().getPlayerShip()) {
                havephased = false;
                return;
            }
            // the boosted state lasts until the phase cloak cooldown runs out
            if (cd == 0 && havephased == true) {
                havephased = false;
            }
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only projectile hits can be copied. Any other source of damage leaves the hit
            // unchanged.
            if (!(param instanceof DamagingProjectileAPI)) {
                return null;
            }
            // Example: normally a roll r in [0, 1) is copied only if r ≤ 0.1, giving about 1 copy
            // in 10 hits at 0.9 damage. While boosted, about 9 hits in 10 are copied at 0.1
            // damage.
            float chance = 0.1f;
            float damagemult = 0.9f;
            if (havephased) {
                chance = 0.9f;
                damagemult = 0.1f;
            }
            float ran = (float) Math.random();
            if (ran > chance) {
                return null;
            }
            DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
            // copy generation counter; copies stop after five generations
            float sign = 0f;
            // The count is stored as a Float. An original projectile has none and counts as 0, its
            // copy gets 1, and a projectile marked 5 spawns no more copies.
            if (proj.getCustomData().get(id) != null) {
                sign = (Float) proj.getCustomData().get(id);
                if (sign >= 5f) {
                    return null;
                }
            }
            // Missile-fired projectiles, beams and weapons without a projectile spec are not
            // copied.
            if (proj.isFromMissile()) return null;
            if (proj.getWeapon() == null) return null;
            WeaponAPI wea = proj.getWeapon();
            if (wea.isBeam()) return null;
            if (wea.getSpec() == null) return null;
            if (wea.getSpec().getProjectileSpec() == null) return null;
            // The copy starts within 10 units of the weapon, not at the hit point, and is aimed at
            // where the target is at that moment.
            Vector2f spawnpoint = Misc.getPointWithinRadius(wea.getLocation(), 10);
            Global.getCombatEngine().addNebulaParticle(spawnpoint, new Vector2f(), 20f, 2f, 0.01f, 0f, 1f, color_2);
            float facing = Misc.getAngleInDegrees(spawnpoint, target.getLocation());
            // The copy's source is this ship, so its own hits come back through this method. That
            // is why the count is kept.
            DamagingProjectileAPI proj2 = (DamagingProjectileAPI) Global.getCombatEngine().spawnProjectile(ship, wea, wea.getSpec().getWeaponId(), spawnpoint, facing, new Vector2f());
            // The multiplier goes on the new copy's own damage, and this code does not carry the
            // parent's multiplier over.
            proj2.getDamage().getModifier().modifyMult(id,damagemult);
            proj2.setCustomData(id, sign + 1);
            // Returning null leaves the damage of the original hit unchanged.
            return null;
        }
    }
}

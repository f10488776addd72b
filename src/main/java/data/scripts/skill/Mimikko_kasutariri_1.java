/*
 * Charges a beam-driven counter on a ship and, when it fills, fires a pair of bonus projectiles at
 * whatever the beams are hitting. Level1 attaches one mimikko_kasutariri_skill damage listener per
 * ship after ship creation and builds the tooltip. The listener adds to its charge on every beam
 * hit, scaled by weapon size and, for the player's ship, by the relationship factor the tooltip
 * also shows. The static elitetest flag, set by Level3 and cleared by Level1 or Level3's unapply,
 * decides which projectile id the burst uses. Level2 adds nothing beyond initialising its tooltip.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.ArrayList;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutariri_1 {

    public static final String SKILL_ID = "Mimikko_kasutariri_1";

    /**
     * Level1 carries all of the charge mechanic; its stat-based apply and unapply are empty
     * because every effect goes through the listener.
     */
    static public class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);

            // One listener per ship: a second instance would keep its own charge and fire its own
            // bursts from the same beam hits.
            if (!ship.hasListenerOfClass(mimikko_kasutariri_skill.class)) {
                ship.addListener(new mimikko_kasutariri_skill(ship));
            }

            // elitetest is static, so this write affects every ship's listener, not just this one;
            // whether the elite projectile is used depends on whether Level1 or Level3 ran last.
            if (ship.getCaptain().getStats().getSkillLevel(SKILL_ID) == 1) {
                mimikko_kasutariri_skill.elitetest = false;
            }

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "舰船使用光束武器持续伤害敌人积蓄能量，蓄满时会产生 2 枚伤害为 500 伤害类型为能量的光弹攻击敌人";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // init fills the inherited colours tc and dtc that the paragraphs below use.
            init(stats, skill);

            Mimikko_tools.addPartmodskilldes(info);

			{
                info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,
                        new String[]{"2", "500"});
                info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_2"), 0f, tc, Mimikko_color.MIMIKKO_NONONA,
                        new String[]{Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_2_h"), Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_2_h2")});
                
                // rel stays 0 when there is no sector or no person with that id, so the tooltip
                // then shows 70%.
                float rel=0;
                if (Global.getSector() != null) {
                    PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_kasutariri", Global.getSector());
                    if (person != null) 
                        rel = person.getRelToPlayer().getRel();
                }
                
				// Same factor as the listener's partmod: rel 0.5 gives 0.5*0.4+0.7 = 0.9, shown as
				// 90%.
				info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_3"), 0f, tc, Misc.getHighlightColor(),
                        new String[]{Mimikko_tools.mmGetTxt("Mimikko_partmod_when"), Math.round(((rel*0.4f) + 0.7f) * 100)+"%"});
                LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_3_i"), 0f, dtc, Mimikko_color.MIMIKKO_KASUTARIRI,
                        new String[]{});
                lab.italicize();
            }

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

    static public class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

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
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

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

    static public class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Sets the shared flag for all listeners, so every ship's next burst uses the elite
            // projectile.
            mimikko_kasutariri_skill.elitetest = true;
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            mimikko_kasutariri_skill.elitetest = false;
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Greys the paragraph out unless the character has at least level 2 of this skill.
            if (stats.getSkillLevel(SKILL_ID) < 2) {
                tc = dtc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,
                    new String[]{"700", "100"});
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
     * Returns null from every hit and never changes damage; it only reads beam hits to build
     * charge and to spawn the burst toward the hit target.
     */
    public static class mimikko_kasutariri_skill implements DamageDealtModifier {

        /**
         * Static and shared by every instance, so all ships' listeners pick the same projectile id
         * at any moment.
         */
        public static boolean elitetest = false;
        public WeaponAPI wea;
        public WeaponAPI wea1;
        protected ShipAPI ship;
        protected WeaponAPI target1 = null;
        /**
         * Accumulated charge, reset to 0 when it reaches time_interv.
         */
        protected float time = 0;
        protected float time_interv = 24f;
        /**
         * Beams that hit since the last burst, one entry per hit, so the same weapon appears many
         * times; cleared after each burst.
         */
        ArrayList<WeaponAPI> A1 = new ArrayList<>();

        public mimikko_kasutariri_skill(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only beam hits with a weapon add charge; other hits skip to the threshold check and
            // leave time unchanged.
            if ((param instanceof BeamAPI) && ((BeamAPI) param).getWeapon() != null) {
                wea = ((BeamAPI) param).getWeapon();
                A1.add(wea);

                // charge rate scales with the relationship for the player's ship
                float partmod = 1f;
                
                // Only the player's ship scales by relationship; every other ship charges at
                // partmod 1.
                if (ship == Global.getCombatEngine().getPlayerShip()) {
                    float rel=0.0f;
                    if (Global.getSector() != null) {
                        PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_kasutariri", Global.getSector());
                        if (person != null) 
                            rel = person.getRelToPlayer().getRel();
                    }
                    partmod = (rel*0.4f) + 0.7f;
                }
                    
                // Large beams charge at 1.5 times the hit's DPS duration, medium at 1 and small at
                // 0.5; a large beam with duration 0.1 and partmod 0.9 adds 0.135.
                if (wea.getSize().equals(WeaponAPI.WeaponSize.LARGE)) {
                    time = time + (1.5f * ((BeamAPI) param).getDamage().getDpsDuration() * partmod);
                } else if (wea.getSize().equals(WeaponAPI.WeaponSize.MEDIUM)) {
                    time = time + ((BeamAPI) param).getDamage().getDpsDuration() * partmod;
                } else if (wea.getSize().equals(WeaponAPI.WeaponSize.SMALL)) {
                    time = time + (0.5f * ((BeamAPI) param).getDamage().getDpsDuration() * partmod);
                }
            }

            // With a medium beam at duration 0.1 and partmod 1, about 240 hits are needed to reach
            // 24.
            if (time >= time_interv) {
                time = 0;
                // pick the longest-ranged beam that contributed to this charge
                int i = 0;
                // The first entry seeds wea1, then a strictly longer range replaces it, so with
                // equal ranges the earliest recorded beam wins.
                for (WeaponAPI wea : A1) {
                    if (i == 0) {
                        wea1 = wea;
                        i++;
                    }
                    if (wea.getRange() > wea1.getRange()) {
                        wea1 = wea;
                    }
                }

                // The chosen beam is passed as the source weapon of the spawned projectiles.
                target1 = wea1;
                A1.clear();

                // Elite mode differs only in the projectile id; spawn point, spread and effects
                // are the same.
                if (elitetest) {
                    // Spawns within 10 units of the ship's centre and aims at the hit target, with
                    // each of the two shots turned by a random 0 to 1 degree to opposite sides.
                    Vector2f v1 = Misc.getPointWithinRadius(ship.getLocation(), 10);
                    float to = Misc.getAngleInDegrees(v1, target.getLocation());
                    Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_2", v1, to + (float) Math.random(), null);
                    Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_2", v1, to - (float) Math.random(), null);
                    Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0, 0), new Color(135, 215, 248), 10f, 1f);
                    Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0, 0), new Color(135, 215, 248), 10f, 1f);
                } else {
                    Vector2f v1 = Misc.getPointWithinRadius(ship.getLocation(), 10);
                    float to = Misc.getAngleInDegrees(v1, target.getLocation());
                    Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_1", v1, to + (float) Math.random(), null);
                    Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_1", v1, to - (float) Math.random(), null);
                    Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0, 0), new Color(135, 215, 248), 10f, 1f);
                    Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0, 0), new Color(135, 215, 248), 10f, 1f);

                }
            }

            // Null leaves the hit's damage unmodified.
            return null;
        }
    }

}

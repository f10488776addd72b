/*
 * Grants a phase-ship skill in two levels, plus a combat render plugin that does most of the
 * Level1 work. Level1 adds a flat stat bonus and registers the relay adder. In combat it also
 * attaches one render plugin per ship, guarded by a custom-data flag. Each frame, the plugin reads
 * the phase cloak's effect level and feeds it to two uses: `render()` draws a rotating vortex from
 * it, and while the ship is phased it drives visuals, clears enemy targeting once per phase and
 * sets all damage-taken multipliers to zero. Level2 raises phase upkeep and attaches a listener
 * class from Mimikko_cri_1 once per ship.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_cri_3 {
    /**
     * `Level2.createCustomDescription` checks the skill level with the same string literal, so the
     * two must stay equal.
     */
    public static final String SKILL_ID = "Mimikko_cri_3";
    /**
     * Level1 pairs the flat dynamic-stat bonus with the combat-only render plugin below.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Adds a flat 100 to the dynamic stat under this key. The key string has to match
            // exactly the one that reads it. unapply removes it under the same id.
            stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").modifyFlat(id, 100);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // This runs on every call, whether or not a combat engine exists.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            // Without a combat engine there is no place to add the plugin, so only the relay adder
            // runs.
            if (Global.getCombatEngine() != null) {
                // only one render plugin per ship
                if (ship.getCustomData().get("Mimikko_cri_3_key") == null) {
                    // The flag is set before the plugin is added and is never cleared here, so
                    // later calls for the same ship skip this branch.
                    ship.setCustomData("Mimikko_cri_3_key", true);
                    CombatLayeredRenderingPlugin plugin = new Mimikko_cri_3_skill_1_render(ship);
                    Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                }
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "相位状态下,大幅减少线圈累计的压力";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // `init` sets the inherited text colours `tc` and `hc` used below. The first paragraph
            // reuses a Mimikko_cri_1 text key.
            init(stats, skill);
                Mimikko_tools.addPartmodskilldes(info);

            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_CRI, new String[]{Mimikko_tools.mmGetTxt("Mimikko_cri_1_Level1_1_h")});
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_3_Level1_1"), 0f, hc, Mimikko_color.MIMIKKO_CRI, new String[]{Mimikko_tools.mmGetTxt("Mimikko_cri_3_Level1_1_h1")});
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
     * The render plugin drives both the visuals and the phase damage immunity for a single ship.
     * Its state is updated in `advance()` and read in `render()`.
     */
    public static class Mimikko_cri_3_skill_1_render extends BaseCombatLayeredRenderingPlugin {

        private ShipAPI ship;
        public boolean should_expired = false;
        /**
         * The engine is null until the first `advance()`, so `shouldPause()` reports true before
         * then.
         */
        public CombatEngineAPI engine;
        /**
         * This flag is true once the target clearing has run for the current phase. It is reset
         * when the ship leaves phase.
         */
        boolean ignorekey = false;
        public Color color_1 = new Color(47, 0, 0, 255);
        public Color color_2 = new Color(138, 2, 2, 255);
        String id = "Mimikko_cri_3_skill_1_listener";
        /**
         * The constructor overwrites this with the shield radius. The sprite sizes derive from it:
         * a radius of 100 gives vortex sizes of 150 and 120.
         */
        float shipradiant = 10f;
        /**
         * Written in `advance()` and read in `render()`. An effect level of 1 gives 0.5 here and a
         * sprite alpha of 0.4.
         */
        float alpha = 0f;
        /**
         * Decreases by 60 degrees per second, so the vortex turns clockwise at a steady rate.
         */
        float facing = 0f;
        float time = 0f;
        /**
         * Only the first burst waits 0.1 s. Each later interval is 0.2 + r·0.1 − 0.05, so it lies
         * in [0.15, 0.25) s.
         */
        float time_interv = 0.1f;
        public SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "vortex_1");

        public Mimikko_cri_3_skill_1_render(ShipAPI ship) {
            this.ship = ship;
            // `layer` is inherited, and the engine draws this plugin only on that layer.
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
            shipradiant = ship.getShieldRadiusEvenIfNoShield();
        }

        public boolean shouldPause() {
            if (engine == null) return true;
            if (engine.isPaused()) return true;
            // A ship that is alive but not in play freezes the plugin without expiring it.
            if (!engine.isEntityInPlay(ship)) return true;

            return false;
        }

        public float getRenderRadius() {
            // The maximum radius keeps the plugin from being culled by distance from the view.
            return Float.MAX_VALUE;
        }

        public boolean isExpired() {
            return should_expired;
        }

        @Override
        public void advance(float amount) {
            // The engine is fetched anew each frame, because `shouldPause()` relies on it.
            engine = Global.getCombatEngine();
            // Once the ship is dead the plugin expires and the engine drops it.
            if (!ship.isAlive()) {
                should_expired = true;
                return;
            }
            if (shouldPause()) return;
            if (Global.getCombatEngine() == null) return;
            if (ship.getPhaseCloak() == null) return;
            boolean phased = ship.isPhased();
            // Chargedown counts as unphased, so immunity and the phase visuals end as soon as the
            // cloak starts turning off.
            if (ship.getPhaseCloak()!=null && ship.getPhaseCloak().isChargedown()) {
                phased = false;
            }
            MutableShipStatsAPI stats = ship.getMutableStats();
            // The effect level runs from 0 to 1 and scales every visual below.
            float phase = ship.getPhaseCloak().getEffectLevel();

            // This is set in both branches, so the vortex fades out with the cloak level even
            // during chargedown.
            alpha = phase*0.5f;
            facing-=60*amount;
            if (phased ) {
                // Both effects are keyed by this plugin. At level 1 the ship fades to 0.3 and
                // jitters with range 7 + 5 = 12.
                ship.fadeToColor(this,new Color(255,255,255,0),0.01f,0.01f,0.3f*phase);
                ship.setJitterUnder(this,color_1,phase,8,7f+phase*5);
                time+= amount;
                if (time >time_interv) {
                    time_interv = 0.2f+(float) Math.random()*0.1f-0.05f;
                    time = 0f;
                    // Each burst places two hit particles at the ship with random drift up to 10,
                    // brightness 1 − r and duration 3 to 4 s, plus one nebula puff 5 units off
                    // centre.
                    Global.getCombatEngine().addHitParticle(ship.getLocation(), Misc.getPointWithinRadius(new Vector2f(), 10f), 10f, 1f-(float)Math.random(), 3 + (float)Math.random(), color_2);
                    Global.getCombatEngine().addHitParticle(ship.getLocation(), Misc.getPointWithinRadius(new Vector2f(), 10f), 10f, 1f-(float)Math.random(), 3 + (float)Math.random(), color_2);
                    Global.getCombatEngine().addNebulaParticle(Misc.getPointAtRadius(ship.getLocation(), 5f),new Vector2f(),20f,2f,0.5f,0f,1f,color_2);
                }
                // once per phase: nearby enemies drop their lock on this ship
                if (ignorekey !=true) {
                    ignorekey = true;
                    // The scan runs only on the first phased frame. Enemies that come within 3000
                    // later, or that target the ship after that frame, keep their targets.
                    List<ShipAPI> all = AIUtils.getNearbyEnemies(ship, 3000);
                    for (ShipAPI s : all) {
                        // This clears the manual ship target, and the loop below switches off each
                        // autofire AI that is aiming at this ship.
                        if (ship == s.getShipTarget()) {
                            s.setShipTarget(null);
                        }
                        for (WeaponGroupAPI g : s.getWeaponGroupsCopy()) {
                            for (AutofireAIPlugin ai : g.getAIPlugins()) {
                                if (ship == ai.getTargetShip()) {
                                    ai.forceOff();
                                }
                            }
                        }
                    }
                }
                // A 0 multiplier on all three layers makes the ship take no damage while phased.
                // The shared `id` lets the else branch remove exactly these.
                stats.getHullDamageTakenMult().modifyMult(id, 0f);
                stats.getArmorDamageTakenMult().modifyMult(id,0f);
                stats.getShieldDamageTakenMult().modifyMult(id, 0f);
            }else {
                if (ignorekey==true) {
                    ignorekey = false;
                }
                // This runs on every unphased frame, not only on the frame the phase ends.
                stats.getHullDamageTakenMult().unmodify(id);
                stats.getArmorDamageTakenMult().unmodify(id);
                stats.getShieldDamageTakenMult().unmodify(id);
            }
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // Once the ship is dead nothing is drawn; advance() then expires the plugin.
            if (!ship.isAlive()) return;
            // The same sprite is drawn twice with one alpha: a `color_1` pass at 1.5× radius
            // turned by `facing`, then a `color_2` pass at 1.2× radius turned a further 90
            // degrees.
            sprite1.setAdditiveBlend();
            sprite1.setAngle(facing);
            sprite1.setSize(shipradiant*1.5f,shipradiant*1.5f);
            sprite1.setAlphaMult(alpha*0.8f);
            sprite1.setColor(color_1);
            sprite1.renderAtCenter(ship.getLocation().x,ship.getLocation().y);
            sprite1.setAngle(90+facing);
            sprite1.setSize(shipradiant*1.2f,shipradiant*1.2f);
            sprite1.setColor(color_2);
            sprite1.renderAtCenter(ship.getLocation().x,ship.getLocation().y);
        }
    }
    /**
     * Level2 trades higher phase upkeep for the listener borrowed from Mimikko_cri_1.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // A 20 percent bonus: an upkeep of 10 flux per second becomes 12.
            stats.getPhaseCloakUpkeepCostBonus().modifyPercent(id, 20f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getPhaseCloakUpkeepCostBonus().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps repeated calls from stacking a second listener.
            if (!ship.hasListenerOfClass(Mimikko_cri_1.Mimikko_cri_1_skill_2_listener.class)) {
                ship.addListener(new Mimikko_cri_1.Mimikko_cri_1_skill_2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_cri_1.Mimikko_cri_1_skill_2_listener.class);
        }

        public String getEffectDescription(float level) {
            return "护盾无人机";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // The inherited text colour switches to the dim colour until the skill reaches level
            // 2.
            if (stats.getSkillLevel("Mimikko_cri_3") < 2f) {
                tc = dtc;
            }
            LabelAPI lab =null;
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_1_Level2_1"), 0f, tc,Mimikko_color.MIMIKKO_CRI,new String[]{"10%"} );
            // The italic note always uses the dim colour, whatever the skill level.
            lab =info.addPara(Mimikko_tools.mmGetTxt("Mimikko_cri_1_Level2_1_i"), 0f, dtc,Mimikko_color.MIMIKKO_CRI,new String[]{} );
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
}

/*
 * Installs a per-ship combat listener that every two seconds may destroy incoming enemy
 * projectiles near the ship, drawing a cut effect and playing a sound at each one. The hullmod
 * registers the listener once, in applyEffectsAfterShipCreation. The listener keeps the ship, a
 * running timer and the engine reference, and detaches itself when the ship dies. The chance of a
 * cut rises as hull falls. The number of projectiles cut equals the count of enemy ships within
 * 1000 units, capped at five. addPostDescriptionSection writes a tooltip describing these rules.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_maya_kilitachi_hullmod_2 extends BaseHullMod {
    public static final Color color_1 = new Color(255,50,50,203);

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The class check stops a second listener from being added if this runs again for the same
        // ship. Two listeners would each roll and cut on their own timers.
        if(!ship.hasListenerOfClass(Mimikko_maya_kilitachi_hullmod_2_listener.class)){
            ship.addListener(new Mimikko_maya_kilitachi_hullmod_2_listener(ship));
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    public static class Mimikko_maya_kilitachi_hullmod_2_listener implements AdvanceableListener {
        private final String id = "Mimikko_maya_kilitachi_hullmod_2_listener_effect";
        private ShipAPI ship;
        public CombatEngineAPI engine;
        /**
         * Seconds gathered toward the next roll. They only gather while the engine is unpaused,
         * the ship is alive and its system is off cooldown.
         */
        private float time = 0;
        private float time_interv = 2;
        private boolean damagekey = false;
        /**
         * Search radius for projectiles to cut. It is separate from the 1000-unit radius used to
         * count enemy ships.
         */
        float range = 600;
        private boolean init = false;
        public Mimikko_maya_kilitachi_hullmod_2_listener(ShipAPI ship){
            this.ship = ship;
        }

        protected Color color1 = new Color(182,0,0);
        protected Color color2 = new Color(208,208,208);

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine() == null) return;
            // The engine is looked up again each frame rather than captured in the constructor, so
            // a listener outliving one battle picks up the current engine.
            engine = Global.getCombatEngine();
            if(engine.isPaused()) return;
            // A dead ship detaches this listener and ends the frame.
            if(!ship.isAlive()){
                ship.removeListenerOfClass(getClass());
                return;
            }
            //战术系统冷却期间不生效
            if (ship.getSystem().getCooldownRemaining() > 0) return;
            // Because the cooldown check returns before this line, the timer freezes during
            // cooldown instead of resetting, and progress made earlier carries over.
            time += amount;
            if (time >= time_interv) {
                // The timer goes back to zero rather than dropping by the interval, so any
                // overshoot past two seconds is discarded. This happens before the roll, so a
                // failed roll or an empty area still costs a full interval.
                time = 0;
                float hitpointlevel = ship.getHitpoints() / ship.getMaxHitpoints();
                // Maps hull fraction linearly so that full hull gives 0 and 10% hull gives 1. For
                // example, 1.0 gives -100/90 + 10/9 = 0, and 0.1 gives -10/90 + 100/90 = 1. Below
                // 10% the value exceeds 1, so the chance on the next line passes 1 and the roll
                // always succeeds.
                float effectlevel = -hitpointlevel * 100f /90f + (10/9f);
                // Chance runs from 0.5 at full hull to 1.0 at 10% hull. At 55% hull, effectlevel
                // is 0.5, so the chance is 0.75.
                float chance = 0.5f+ effectlevel * 0.5f;
                float num = AIUtils.getNearbyEnemies(ship, 1000f).size();
                // With no enemy ship within 1000 units nothing is cut, even if hostile projectiles
                // are present.
                if(num == 0) return;
                if(num > 5) num = 5;
                if (Math.random() <= chance) {
                    int i = 0;
                    // i counts only projectiles actually removed. Friendly projectiles are skipped
                    // without counting, so up to num hostile ones are cut, in the order the helper
                    // returns them.
                    for (DamagingProjectileAPI proj : Mimikko_tools.getNearbyProj(ship, range)) {
                        if(i >= num) return;
                        if (proj.getOwner() == ship.getOwner()) continue;
                        Vector2f location = proj.getLocation();
                        // Random rotation between 0 and 90 degrees for the cut visual, so repeated
                        // cuts don't look identical.
                        float ram = (float) (Math.random() * 90f);
                        Mimikko_tools.addCuteffect plugin = new Mimikko_tools.addCuteffect(25f, ram, location, 0.1f, 0.2f, 0.5f, color1, color2, new Vector2f(0f, 0f));
                        Global.getSoundPlayer().playSound("mm_mayacut_1", 1f, 0.3f, location, new Vector2f(0f, 0f));
                        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                        // A missile is made to explode before removal, then the loop continues so
                        // it isn't removed and counted a second time below.
                        if (proj instanceof MissileAPI){
                            MissileAPI missile = (MissileAPI) proj;
                            missile.explode();
                            Global.getCombatEngine().removeEntity(proj);
                            i++;
                            continue;
                        }else if (proj.getProjectileSpec() != null && proj.getProjectileSpec().getSpawnType() != null) {
                            // Plasma and ballistic-as-beam shots burst into six arcs (j from 0 to
                            // 5) in the projectile's own core and fringe colors. Other spawn types
                            // scatter 21 red particles with velocity components in -5..5. A
                            // projectile with no spec or spawn type gets neither effect but is
                            // still removed.
                            if (ProjectileSpawnType.PLASMA.equals(proj.getProjectileSpec().getSpawnType()) ||
                                    ProjectileSpawnType.BALLISTIC_AS_BEAM.equals(proj.getProjectileSpec().getSpawnType())) {
                                for (int j = 0; j <= 5; j++) {
                                    Global.getCombatEngine().spawnEmpArcVisual(location, null,
                                            Misc.getPointAtRadius(location, 20f), null, 5, proj.getProjectileSpec().getCoreColor(), proj.getProjectileSpec().getFringeColor());
                                }
                            } else {
                                for (int j = 0; j <= 20; j++) {
                                    Vector2f velocity = new Vector2f((float) (Math.random() * 10f - 5f), (float) (Math.random() * 10f - 5f));
                                    Global.getCombatEngine().addSmoothParticle(location, velocity, 10f, 1f, (float) (Math.random() * 4), color1);
                                }
                            }
                        }
                        Global.getCombatEngine().removeEntity(proj);
                        i++;
                    }
                    return;
                }
            }
        }
    }
    /**
     * Each %s is filled in order by the trailing strings and highlighted in the kilitachi color.
     * These strings are literals, not read from time_interv or range, so they must be kept in step
     * with the listener by hand.
     */
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

        float pad = 10f;
        float pads = 0f;
        tooltip.addPara("杀阵切}%s}都会有概率自动斩裂周围}%s}范围内来袭的}%s}枚射弹。", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_KILITACHI,
                "每2秒", "600su", "1");
        LabelAPI label = tooltip.addPara("在战术系统冷却期间不生效。", pads,Misc.getGrayColor(),Mimikko_color.MIMIKKO_KILITACHI);
        label.italicize();
        tooltip.addPara("这个概率随结构值降低至多由}%s}提高至}%s}，在结构值低至}%s}时取最大。", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_KILITACHI
                ,"50%","100%","10%");
        tooltip.addPara("斩裂数量随周围}%s}敌方舰船数量的增加最多增加至}%s}。", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_KILITACHI
                ,"1000su范围内","5");
    }
}

/*
 * Gives ships fitted with this hullmod combat effects tied to heavy hits and to the ship system.
 * On each living ship's first combat frame, it attaches a damage listener and an advance listener,
 * and registers one persistent ring renderer tracked by a custom-data flag. The damage listener
 * raises a per-ship bonus level on each non-shield projectile hit of 1500 damage or more. It
 * rewrites fixed-id speed and turning modifiers from that level and spawns a short fading glow at
 * the impact point. While the system is active, the advance listener spawns rising glow pulses at
 * random gaps, and the ring renderer fades in four spinning rings and shifts engine colors. Each
 * renderer ends itself through isExpired once its ship is dead or out of play, or once its own
 * timer or fade runs out.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.EnumSet;

import org.dark.shaders.distortion.WaveDistortion;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

/**
 * Holds no fields of its own; all per-ship state lives in the listeners and plugins it attaches
 * and in the ship's custom data.
 */
public class Mimikko_yurika_onslaguht_hullmod extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Skips all work when there is no combat engine to add plugins to.
        if (Global.getCombatEngine() == null) return;
        if (ship.isAlive()) {
            // Only the damage listener class is checked, so both listeners are added together on
            // the first living frame and not again; the system listener is not checked on its own.
            if (!ship.hasListenerOfClass(Mimikko_yurika_onslaught_hittedlistener.class)) {
                ship.addListener(new Mimikko_yurika_onslaught_hittedlistener(ship));
                ship.addListener(new Mimikko_yurika_onslaught_system_listener_1(ship));
            }
            // The flag is stored in the ship's custom data, so each ship with this hullmod gets one
            // system ring plugin.
            if (!ship.getCustomData().containsKey("mimikko_yurika_onslaught_plugin")) {
                Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_yurika_onslaught_system_render_1(ship));
                // The flag is set right after the plugin is added and nothing here clears it, so a
                // ring plugin that has expired is not added again on a later frame.
                ship.setCustomData("mimikko_yurika_onslaught_plugin", true);
            }
        }
    }

    /**
     * Applies no stat changes at fitting time; every bonus comes from the damage listener during
     * combat.
     */
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    /**
     * Returning false hides the default description text, leaving only the section built in
     * addPostDescriptionSection.
     */
    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // pads spaces the first paragraph from the heading; pad is the smaller gap used for the
        // heading and the second paragraph.
        float pads = 10f;
        float pad = 3f;
        tooltip.addSectionHeading("效果", Alignment.MID, pad);
        // Each %s is filled in order from the strings after the two colors; the first color is for
        // normal text and the second for the filled-in highlights.
        tooltip.addPara(
                "}%s}连续开火时会提供}%s}最大航速。",
                pads,
                Misc.getTextColor(),
                Mimikko_color.MIMIKKO_YURIKA,
                "魔能脉冲激光炮",
                "20su/s"
        );
        tooltip.addPara(
                "受到}%s}时会获得}%s}最大航速和}%s}机动性加成。",
                pad,
                Misc.getTextColor(),
                Mimikko_color.MIMIKKO_YURIKA,
                "剧烈伤害",
                "5su/s",
                "10%"
        );

    }

    /**
     * One instance per ship, created alongside the system listener; its bonus level lives on this
     * object, so it lasts as long as the listener stays on the ship.
     */
    public class Mimikko_yurika_onslaught_hittedlistener implements DamageTakenModifier {
        private ShipAPI ship;
        /**
         * Bonus level, raised by 5 per qualifying hit and never lowered in this file; it is the
         * flat max-speed bonus and half of each percent bonus.
         */
        public float EFFECT_MULT = 0f;
        public Mimikko_yurika_onslaught_hittedlistener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (param == null) return null;
            // Only projectile hits count; any other damage source arrives with a different param
            // type and returns before stats are touched.
            if (!(param instanceof DamagingProjectileAPI)) return null;

            // Only hits off the shield of at least 1500 damage raise the level; smaller or
            // shielded projectile hits fall through and just reapply the current level.
            if ((!shieldHit) && (damage.getDamage() >= 1500f)) {
                EFFECT_MULT += 5f;
                // Adding 180 turns the glow to face back along the projectile's path, toward where
                // it came from.
                float facing = ((DamagingProjectileAPI) param).getFacing() + 180;
                Vector2f render_point = new Vector2f();
                // The hit point is kept as an offset from the ship's center in world axes, so the
                // glow is placed relative to the ship later but does not turn with the ship's
                // facing.
                Vector2f.sub(point, ship.getLocation(), render_point);
                Mimikko_yurika_onslaught_hitted_render_1 render = new Mimikko_yurika_onslaught_hitted_render_1(ship, facing, render_point);
                Global.getCombatEngine().addLayeredRenderingPlugin(render);
            }
            // Fixed modifier ids mean each call replaces the previous value rather than stacking
            // another. Example: after three heavy hits EFFECT_MULT is 15, giving +15 max speed and
            // +30% acceleration, deceleration, turn acceleration and max turn rate.
            ship.getMutableStats().getMaxSpeed().modifyFlat("Mimikko_yurika_onslaught_hitted_speed", EFFECT_MULT);
            ship.getMutableStats().getAcceleration().modifyPercent("Mimikko_yurika_onslaught_hitted_acc", 2f * EFFECT_MULT);
            ship.getMutableStats().getDeceleration().modifyPercent("Mimikko_yurika_onslaught_hitted_acc", 2f * EFFECT_MULT);
            ship.getMutableStats().getTurnAcceleration().modifyPercent("Mimikko_yurika_onslaught_hitted_turnacc", 2f * EFFECT_MULT);
            ship.getMutableStats().getMaxTurnRate().modifyPercent("Mimikko_yurika_onslaught_hitted_turnacc", 2f * EFFECT_MULT);
            // Returns null and leaves the damage object unchanged; the listener only reacts to the
            // hit.
            return null;
        }
    }

    /**
     * One short-lived plugin per heavy hit, drawing two glows that spin opposite ways at the
     * impact point and fade out over four seconds.
     */
    public static class Mimikko_yurika_onslaught_hitted_render_1 extends BaseCombatLayeredRenderingPlugin {
        private final ShipAPI ship;
        public Vector2f shiplocation = new Vector2f();
        /**
         * Fixed four-second lifetime; paired with the 25-per-second fade of alphamult_1, 100 -
         * 25*4 = 0, so the glow reaches zero as the interval ends.
         */
        public IntervalUtil interv = new IntervalUtil(4f, 4f);
        public boolean should_expired = false;
        public float facing = 0f;

        public float hit_glow_1_rotate = 0f;
        /**
         * Opacity as a percentage applied to color_1's alpha when drawing.
         */
        public float alphamult_1 = 100f;
        public Vector2f render_point = new Vector2f();
        public Color color_1 = new Color(255, 255, 255, 255);

        public SpriteAPI mimikko_onslaught_hit_glow_1 = Global.getSettings().getSprite("fx", "onslaught_yurika_hitted_glow_1");
        public SpriteAPI mimikko_onslaught_hit_glow_2 = Global.getSettings().getSprite("fx", "onslaught_yurika_hitted_glow_2");
        private CombatEngineAPI engine = null;

        public Mimikko_yurika_onslaught_hitted_render_1(ShipAPI ship, float facing, Vector2f render_point) {
            this.ship = ship;
            this.facing = facing;
            this.render_point = render_point;

            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        /**
         * Returns true while engine is unset, while the game is paused, or once the ship is out of
         * play; advance stops before animating in each case.
         */
        public boolean shouldPause() {
            if (engine == null) return true;
            if (engine.isPaused()) return true;
            if (!engine.isEntityInPlay(ship)) return true;
            return false;
        }

        @Override
        public float getRenderRadius() {
            // An unbounded radius keeps the engine from skipping this plugin as off-screen, since
            // its quads are drawn away from any entity position.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_expired;
        }

        @Override
        public void advance(float amount) {
            // The lifetime interval advances before the pause check, so it counts time even on
            // frames where the rest of advance returns early.
            interv.advance(amount);
            engine = Global.getCombatEngine();
            // A ship taken out of play (retreated) never advances again, so the effect ends now.
            if (!engine.isEntityInPlay(ship)) should_expired = true;
            if (shouldPause()) return;
            if (interv.intervalElapsed()) should_expired = true;
            if (!ship.isAlive()) should_expired = true;

            // Spin grows 10 degrees per second; the second glow uses the negated angle so the two
            // layers turn opposite ways.
            hit_glow_1_rotate = setspainangle(amount, 10f, hit_glow_1_rotate);
            alphamult_1 -= 25f * amount;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // Draws nothing once the ship is dead; advance marks the plugin expired on the same
            // condition.
            if (!ship.isAlive()) return;
            shiplocation = ship.getLocation();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_hit_glow_1.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            // Additive blending (source alpha, one) brightens what lies beneath, so lowering alpha
            // fades the glow toward nothing rather than toward black.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            // The (byte) casts keep the low eight bits, which glColor4ub reads as unsigned, so 255
            // stays full. Alpha is 255 scaled by alphamult_1 percent, e.g. 255*50/100 = 127 at
            // half fade.
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_1 / 100f));
            // Transform order: move to the hit point, turn to the facing, tilt 70 degrees about Y
            // so the flat texture appears foreshortened, then spin within that tilted plane.
            GL11.glTranslatef(shiplocation.x + render_point.x, shiplocation.y + render_point.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            GL11.glRotatef(-70f, 0f, 1f, 0f);
            GL11.glRotatef(hit_glow_1_rotate, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            // Half-size is 256*0.4 = 102.4, a square about 205 units wide, pushed -10 along the
            // tilted plane's normal.
            GL11.glVertex3f(-256f * 0.4f, -256f * 0.4f, -10f);
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(256 * 0.4f, -256f * 0.4f, -10f);
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(256 * 0.4f, 256f * 0.4f, -10f);
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-256f * 0.4f, 256f * 0.4f, -10f);
            GL11.glEnd();
            GL11.glPopMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_hit_glow_2.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x + render_point.x, shiplocation.y + render_point.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            GL11.glRotatef(-70f, 0f, 1f, 0f);
            GL11.glRotatef(-hit_glow_1_rotate, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            // The second glow is smaller, 192*0.4 = 76.8 half-size, and sits further out at -30,
            // so the layers separate in the tilted view.
            GL11.glVertex3f(-192f * 0.4f, -192f * 0.4f, -30f);
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(192 * 0.4f, -192f * 0.4f, -30f);
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(192 * 0.4f, 192f * 0.4f, -30f);
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-192f * 0.4f, 192f * 0.4f, -30f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }

    /**
     * One persistent plugin per ship, added by the hullmod; it fades four spinning rings in and
     * out with the system's active state and drives the engine colors.
     */
    public static class Mimikko_yurika_onslaught_system_render_1 extends BaseCombatLayeredRenderingPlugin {
        private final ShipAPI ship;
        public Vector2f shiplocation = new Vector2f();
        private CombatEngineAPI engine = null;
        public boolean should_expired = false;
        public float rotate_1 = 0f;
        /**
         * Ring opacity percentage: rises 50 per second while the system is active, taking 2 s from
         * zero, and falls 100 per second when it is not, taking 1 s from full.
         */
        public float alphamult_1 = 0f;
        public float facing = 0f;

        public Color color_1 = new Color(255, 255, 255, 255);
        public Color color_2 = new Color(252, 87, 87, 255);
        public Color color_3 = new Color(215, 3, 109, 255);
        public Color color_4 = new Color(196, 190, 255, 255);
        /**
         * Engine colors rebuilt a step at a time in advance; both start as the same red.
         */
        public Color color_engine1 = new Color(234, 30, 30, 255);
        public Color color_engine2 = new Color(234, 30, 30, 255);

        public SpriteAPI mimikko_onslaught_system_glow_1 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_1");
        public SpriteAPI mimikko_onslaught_system_glow_2 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_2");
        public SpriteAPI mimikko_onslaught_system_glow_3 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_3");
        public SpriteAPI mimikko_onslaught_system_glow_4 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_4");

        /**
         * Latch that lets the activation sound play once per activation; it is cleared on every
         * inactive frame.
         */
        public boolean VOICE_KEY = false;
        private WaveDistortion wave = null;

        public Mimikko_yurika_onslaught_system_render_1(ShipAPI ship) {
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        public boolean shouldPause() {
            if (engine == null) return true;
            if (engine.isPaused()) return true;
            if (!engine.isEntityInPlay(ship)) return true;
            return false;
        }

        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_expired;
        }

        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            // An out-of-play or dead ship expires the plugin, and because the hullmod's
            // custom-data flag stays set, the ship does not get another one.
            if (!engine.isEntityInPlay(ship)) should_expired = true;
            if (shouldPause()) return;
            if (!ship.isAlive()) should_expired = true;
            // getSystem() is dereferenced on every unpaused frame, so the ship needs a system.
            if (ship.getSystem().isActive()) {
                if (wave == null) wave = new WaveDistortion(ship.getLocation(), new Vector2f());

                if (!VOICE_KEY) {
                    VOICE_KEY = true;
                    Global.getSoundPlayer().playSound("mote_attractor_targeted_ship", 1f, 1f, ship.getLocation(), new Vector2f(0f, 0f));
                }

                // engines 2, 3, 5 and 6 take color_engine1, the others color_engine2
                int i = 0;
                // Engines are counted from 1 in controller order. color_engine1 is stepped inside
                // the loop, so on a ship with six or more engines, green and blue each rise by 4
                // per frame.
                for (ShipEngineControllerAPI.ShipEngineAPI engin : ship.getEngineController().getShipEngines()) {
                    i += 1;
                    if (i == 6 || i == 5 || i == 3 || i == 2) {
                        engin.getEngineSlot().setColor(color_engine1);
                        int g = color_engine1.getGreen();
                        int b = color_engine1.getBlue();
                        // Green climbs from 30 and holds at 123, since 122 or more becomes 123,
                        // taking 93 steps to cap; blue climbs to 255, snapping up from 253.
                        if (g >= 122) g = 123;
                        else g += 1;
                        if (b >= 253) b = 255;
                        else b += 1;

                        // The three-argument Color is opaque, and red here is 235 against 234 in
                        // the initial value.
                        color_engine1 = new Color(235, g, b);
                    } else {
                        engin.getEngineSlot().setColor(color_engine2);
                        // color_engine2 keeps its red and loses one alpha step per visit, clamped
                        // to 0, since 2 or less becomes 0, fading the other engines out.
                        int r = color_engine2.getAlpha();
                        if (r <= 2) r = 0;
                        else r -= 1;

                        color_engine2 = new Color(234, 30, 30, r);
                    }
                }
                // Reapplied each active frame as a 0.2-strength red glow on ballistic, energy and
                // missile weapons.
                ship.setWeaponGlow(0.2f, new Color(234, 30, 30, 255),
                        EnumSet.of(WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponType.ENERGY, WeaponAPI.WeaponType.MISSILE));
                // Snaps to 100 once at 99 or above; otherwise it rises 50 per second, capped by
                // Math.min.
                if (alphamult_1 >= 99f) alphamult_1 = 100f;
                else alphamult_1 = Math.min(100f, alphamult_1 + 50 * amount);
            }
            else {
                VOICE_KEY = false;
                // Fades at 100 per second and snaps to 0 once at or below 1, so the rings vanish
                // about 1 s after the system stops.
                if (alphamult_1 <= 1f) alphamult_1 = 0f;
                else alphamult_1 = Math.max(0f, alphamult_1 - 100 * amount);

                // engines 5 and 6 take color_engine1, the others color_engine2
                int i = 0;
                // In this loop only engines 5 and 6 take color_engine1, so engines 2 and 3 switch
                // back to color_engine2 as soon as the system stops.
                for (ShipEngineControllerAPI.ShipEngineAPI engin : ship.getEngineController().getShipEngines()) {
                    i += 1;
                    if (i == 6 || i == 5) {
                        engin.getEngineSlot().setColor(color_engine1);
                        int g = color_engine1.getGreen();
                        int b = color_engine1.getBlue();
                        // Green and blue fall one step per matching engine per frame back to 30,
                        // restoring the starting red; the three-argument Color again makes it
                        // opaque.
                        if (g <= 31) g = 30;
                        else g -= 1;
                        if (b <= 31) b = 30;
                        else b -= 1;

                        color_engine1 = new Color(235, g, b);
                    } else {
                        engin.getEngineSlot().setColor(color_engine2);
                        int a = color_engine2.getAlpha();
                        // Alpha rises back to 255, snapping up from 253, so the other engines fade
                        // back in; this runs on every inactive frame and holds at 255 at rest.
                        if (a >= 253) a = 255;
                        else a += 1;

                        color_engine2 = new Color(234, 30, 30, a);
                    }
                }
            }
            // Ring spin advances on every unpaused frame, active or not, at 10 degrees per second.
            rotate_1 = setspainangle(amount, 10f, rotate_1);
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // Draws every frame while the ship lives, even at zero alpha; with additive blending a
            // zero-alpha quad adds nothing.
            if (!ship.isAlive()) return;
            shiplocation = ship.getLocation();
            // Facing is read at draw time so the rings turn with the ship.
            facing = ship.getFacing();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_1.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            // An 80-degree tilt about Y, steeper than the hit glow's 70, flattens the 600-unit
            // squares into ellipses around the hull.
            GL11.glRotatef(-80f, 0f, 1f, 0f);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            // Depth along the tilted normal is the collision radius minus 60; the other rings use
            // minus 120 and minus 100, so a larger ship pushes all rings outward together.
            GL11.glVertex3f(-300, -300, ship.getCollisionRadius() - 60);
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(300, -300, ship.getCollisionRadius() - 60);
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(300, 300, ship.getCollisionRadius() - 60);
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-300, 300, ship.getCollisionRadius() - 60);
            GL11.glEnd();
            GL11.glPopMatrix();


            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_2.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_2.getRed(), (byte) color_2.getGreen(), (byte) color_2.getBlue(), (byte) (color_2.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            GL11.glRotatef(-80f, 0f, 1f, 0f);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            GL11.glVertex3f(-300, -300, ship.getCollisionRadius() - 120);
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(300, -300, ship.getCollisionRadius() - 120);
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(300, 300, ship.getCollisionRadius() - 120);
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-300, 300, ship.getCollisionRadius() - 120);
            GL11.glEnd();
            GL11.glPopMatrix();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_3.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_3.getRed(), (byte) color_3.getGreen(), (byte) color_3.getBlue(), (byte) (color_3.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            GL11.glRotatef(-80f, 0f, 1f, 0f);
            // Rings 3 and 4 spin with -rotate_1, opposite to rings 1 and 2.
            GL11.glRotatef(-rotate_1, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            GL11.glVertex3f(-300, -300, ship.getCollisionRadius() - 100);
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(300, -300, ship.getCollisionRadius() - 100);
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(300, 300, ship.getCollisionRadius() - 100);
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-300, 300, ship.getCollisionRadius() - 100);
            GL11.glEnd();
            GL11.glPopMatrix();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_4.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_4.getRed(), (byte) color_4.getGreen(), (byte) color_4.getBlue(), (byte) (color_4.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            GL11.glRotatef(-80f, 0f, 1f, 0f);
            GL11.glRotatef(-rotate_1, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            // Ring 4 shares ring 3's depth and spin, differing only in texture and color.
            GL11.glVertex3f(-300, -300, ship.getCollisionRadius() - 100);
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(300, -300, ship.getCollisionRadius() - 100);
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(300, 300, ship.getCollisionRadius() - 100);
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-300, 300, ship.getCollisionRadius() - 100);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }

    /**
     * Attached once per ship by the hullmod; while the system is active it spawns a rising pulse
     * plugin after each random wait.
     */
    public static class Mimikko_yurika_onslaught_system_listener_1 implements AdvanceableListener {
        protected ShipAPI ship;
        protected Vector2f shiplocation = new Vector2f();
        private float facing = 0f;
        protected CombatEngineAPI engine;
        /**
         * The first wait is 1 to 1.3 s; after each pulse it becomes 1 to 1.5 s.
         */
        protected IntervalUtil interv = new IntervalUtil(1f, 1.3f);
        public Mimikko_yurika_onslaught_system_listener_1(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            // Location and facing are read each frame and handed to the next pulse when it spawns.
            shiplocation = ship.getLocation();
            facing = ship.getFacing();

            // The interval only advances while the system is active, so a partial wait carries
            // over into the next activation.
            if (ship.getSystem().isActive()) interv.advance(amount);
            if (interv.intervalElapsed()) {
                // Each pulse is its own plugin that removes itself once faded, so several can be
                // on screen at once.
                BaseCombatLayeredRenderingPlugin render = new Mimikko_yurika_onslaught_system_render_2(ship, shiplocation, facing);
                Global.getCombatEngine().addLayeredRenderingPlugin(render);
                interv.setInterval(1f, 1.5f);
            }

        }
    }

    /**
     * A single pulse: three stacked quads that grow and brighten quickly, then lift away from the
     * hull while shrinking and fading.
     */
    public static class Mimikko_yurika_onslaught_system_render_2 extends BaseCombatLayeredRenderingPlugin {
        private final ShipAPI ship;
        private Vector2f shiplocation = new Vector2f();
        private CombatEngineAPI engine = null;
        public boolean should_expired = false;
        public SpriteAPI mimikko_onslaught_system_glow_5 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_5");
        public float facing = 0f;
        public float rotate_1 = 0f;
        public Color color_1 = new Color(229, 63, 252, 255);
        public Color color_3 = new Color(224, 86, 255);
        public Color color_2 = new Color(235, 183, 255);

        public float alphamult_1 = 0f;
        /**
         * Size percentage scaling the 150 and 140 half-sizes of the quads.
         */
        public float sizemult_1 = 0f;
        /**
         * Lift value converted to extra height in render as 300*lift/160.
         */
        public float locationmult_1 = 0f;

        /**
         * Starts in IN; advance moves it to OUT once locationmult_1 reaches 10.
         */
        public State state = State.IN;
        public enum State {
            IN,
            ON,
            OUT
        }

        public Mimikko_yurika_onslaught_system_render_2(ShipAPI ship, Vector2f shiplocation, float facing) {
            this.ship = ship;
            this.shiplocation = shiplocation;
            this.facing = facing;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        public boolean shouldPause() {
            if (engine == null) return true;
            if (engine.isPaused()) return true;
            if (!engine.isEntityInPlay(ship)) return true;
            return false;
        }

        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_expired;
        }

        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            if (!engine.isEntityInPlay(ship)) should_expired = true;
            if (shouldPause()) return;
            if (!ship.isAlive()) should_expired = true;
            // IN phase: alpha climbs 200/s and caps at 100 within 0.5 s, size climbs 500/s to
            // about 100 in 0.2 s, and lift climbs 20/s, reaching 10 at 0.5 s and ending the phase.
            // Size can overshoot 100 by one step before the next frame snaps it back.
            if (state.equals(State.IN)) {
                if (alphamult_1 >= 98f) alphamult_1 = 100f;
                else alphamult_1 = Math.min(100f, alphamult_1 + 200f * amount);

                if (sizemult_1 >= 99f) sizemult_1 = 100f;
                else sizemult_1 += 500f * amount;

                locationmult_1 += 20f * amount;
                if (locationmult_1 >= 10f) {
                    state = State.OUT;
                }
            } else if (state.equals(State.OUT)){
                if (alphamult_1 <= 1f) alphamult_1 = 0f;
                else alphamult_1 -= 25f * amount;

                if (sizemult_1 <= 1f) sizemult_1 = 0f;
                else sizemult_1 -= 25f * amount;

                locationmult_1 += 40f * amount;
            }

            // Alpha starts at 0, but on any frame with positive amount the IN step raises it
            // before this check; after that, exact zero comes from the snap in OUT.
            if (alphamult_1 == 0f) should_expired = true;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // There is no ship-alive check here; advance expires the pulse when the ship dies.
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_5.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            // Every quad uses glow_5. The outer one uses color_2 at 150 half-size, and two color_3
            // quads at 140 half-size sit 2 units on either side of it.
            GL11.glColor4ub((byte) color_2.getRed(), (byte) color_2.getGreen(), (byte) color_2.getBlue(), (byte) (color_2.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            GL11.glRotatef(-70f, 0f, 1f, 0f);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            // Height is collision radius - 60 + 300*lift/160. Example: lift 10 at the end of IN
            // adds 18.75; lift 170 at the end of a 4 s OUT adds 318.75.
            GL11.glVertex3f(-150 * sizemult_1 / 100f, -150 * sizemult_1 / 100f, ship.getCollisionRadius() - 60 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(150 * sizemult_1 / 100f, -150 * sizemult_1 / 100f, ship.getCollisionRadius() - 60 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(150 * sizemult_1 / 100f, 150 * sizemult_1 / 100f, ship.getCollisionRadius() - 60 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-150 * sizemult_1 / 100f, 150 * sizemult_1 / 100f, ship.getCollisionRadius() - 60 + (300 * locationmult_1 / 160f));
            GL11.glEnd();
            GL11.glPopMatrix();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_5.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_3.getRed(), (byte) color_3.getGreen(), (byte) color_3.getBlue(), (byte) (color_3.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            GL11.glRotatef(-70f, 0f, 1f, 0f);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            GL11.glVertex3f(-140 * sizemult_1 / 100f, -140 * sizemult_1 / 100f, ship.getCollisionRadius() - 58 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(140 * sizemult_1 / 100f, -140 * sizemult_1 / 100f, ship.getCollisionRadius() - 58 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(140 * sizemult_1 / 100f, 140 * sizemult_1 / 100f, ship.getCollisionRadius() - 58 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-140 * sizemult_1 / 100f, 140 * sizemult_1 / 100f, ship.getCollisionRadius() - 58 + (300 * locationmult_1 / 160f));
            GL11.glEnd();
            GL11.glPopMatrix();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_5.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_3.getRed(), (byte) color_3.getGreen(), (byte) color_3.getBlue(), (byte) (color_3.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0f);
            GL11.glRotatef(facing, 0f, 0f, 1f);
            GL11.glRotatef(-70f, 0f, 1f, 0f);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0f, 0f);
            GL11.glVertex3f(-140 * sizemult_1 / 100f, -140 * sizemult_1 / 100f, ship.getCollisionRadius() - 62 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(1f, 0f);
            GL11.glVertex3f(140 * sizemult_1 / 100f, -140 * sizemult_1 / 100f, ship.getCollisionRadius() - 62 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(1f, 1f);
            GL11.glVertex3f(140 * sizemult_1 / 100f, 140 * sizemult_1 / 100f, ship.getCollisionRadius() - 62 + (300 * locationmult_1 / 160f));
            GL11.glTexCoord2f(0f, 1f);
            GL11.glVertex3f(-140 * sizemult_1 / 100f, 140 * sizemult_1 / 100f, ship.getCollisionRadius() - 62 + (300 * locationmult_1 / 160f));
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }

    /**
     * Advances an angle by speed*amount, e.g. 0.5 s at 10 adds 5 degrees; the result is not
     * wrapped to 360, and glRotatef takes any angle.
     */
    public static float setspainangle(float amount, float speed, float angal) {
        angal += amount * speed;
        return angal;
    }

    /**
     * Triangle wave with period 100: x=0 or 100 gives 0.5, x=25 gives 0.25, x=50 gives 0. Java's %
     * keeps the sign, so negative x goes above 0.5, e.g. x=-25 gives 0.75.
     */
    public static float getfademult(float x) {
        return Math.abs((x % 100) - 50) / 100f;
    }

    /**
     * Uses x1.x as the phase, writes the resulting level into x1.y, then advances the phase by
     * fadespeed and returns the same vector. Example: fadebase 50 and faderange 100 give y=100 at
     * x=0 and y=50 at x=50.
     */
    public static Vector2f setflash(float fadebase, float faderange, float fadespeed, Vector2f x1) {
        float fademult = getfademult(x1.getX());
        x1.setY(fadebase + faderange * fademult);
        // Levels above 99 snap to 100 and below 1 snap to 0, so the ends land on exact values.
        if (x1.y > 99f) x1.setY(100f);
        if (x1.y < 1f) x1.setY(0f);
        x1.setX(x1.x + fadespeed);
        return x1;
    }


}

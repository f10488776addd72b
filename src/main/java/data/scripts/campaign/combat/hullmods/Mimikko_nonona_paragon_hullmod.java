/*
 * Starsector hull mod that adds 10% beam damage and, during combat, gives each ship listeners and
 * glow effects. advanceInCombat runs every frame and installs these once per living ship. A
 * damage-taken listener spawns a fading hit glow for projectile hits of 800 damage or more. An
 * engine listener drops a particle at a random engine every 0.33 s. One beam listener per large
 * weapon turns accumulated beam contact on a ship into an extra drone strike at 10% damage. Three
 * looping plugins draw pulsing glows and a ship-system glow, driven by the static helpers at the
 * end.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BeamAPI;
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
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

/**
 * The outer class keeps no fields; all per-ship state lives in the listener and plugin objects it
 * attaches, so one hull mod instance can serve every ship.
 */
public class Mimikko_nonona_paragon_hullmod extends BaseHullMod {

    @Override
    public void advanceInCombat(ShipAPI ship, float amount){
        // Outside combat there is no engine to attach rendering plugins to, so nothing is
        // installed.
        if (Global.getCombatEngine()==null){
            return;
        }
        // Dead ships get nothing new; the plugins already attached watch isAlive themselves and
        // expire.
        if (ship.isAlive()){
            // advanceInCombat runs every frame, so each add is guarded by a class check to keep it
            // to one instance per ship.
            if (!ship.hasListenerOfClass(Mimikko_nonona_paragon_hittedlistener.class)){
                ship.addListener(new Mimikko_nonona_paragon_hittedlistener(ship));
            }
            if (!ship.hasListenerOfClass(Mimikko_nonona_paragon_engine_particallistener.class)){
                ship.addListener(new Mimikko_nonona_paragon_engine_particallistener(ship));
            }
            // The guard is on the class, so all large-weapon listeners are added together in the
            // first frame and never again. A listener is added for every large weapon, beam or
            // not, because the beam check only happens when damage is dealt.
            if (!ship.hasListenerOfClass(Mimikko_nonona_paragon_extrabeam_listener.class)){
                for (WeaponAPI wea:ship.getAllWeapons()){
                    if (wea.getSize().equals(WeaponAPI.WeaponSize.LARGE)){
                        ship.addListener(new Mimikko_nonona_paragon_extrabeam_listener(ship,wea));
                    }
                }
            }
            // The key lives in the ship's own custom data, so each living ship with this hull mod
            // gets the three glow plugins once, like the listeners above.
            if (ship.getCustomData().containsKey("mimikko_nonona_paragon_plugin")){
                return;
            }
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_render_1(ship));
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_render_2(ship));
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_render_3(ship));
            ship.getCustomData().put("mimikko_nonona_paragon_plugin",true);
        }
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A percent modifier under the hull mod's id: +10% beam damage. The beam listener later
        // copies this stat onto its drones, so the extra strikes carry the bonus too.
        stats.getBeamWeaponDamageMult().modifyPercent(id,10f);
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // No description placeholders are used, because the standard description is turned off
        // below.
        return null;
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        // Returning false hides the standard description, so the whole tooltip comes from
        // addPostDescriptionSection.
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // pad spaces consecutive lines; pads puts wider space before the section heading and its
        // first line.
        float pad = 3f;
        float pads = 10f;

        Color pc = Mimikko_color.MIMIKKO_NONONA;
        // The first two paragraphs are a quote in the hull mod's colour, set in italics, followed
        // by a right-aligned attribution.
        LabelAPI lab =  tooltip.addPara("\"银月魔女之思，炼金贤者之术。\"", pad, pc,
                Misc.getTextColor());
        lab.italicize();
        lab =  tooltip.addPara("--神秘典籍", pad, Misc.getGrayColor(),
                Misc.getTextColor());
        lab.setAlignment(Alignment.RMID);
        tooltip.addSectionHeading("效果", Misc.getBasePlayerColor(), Misc.getDarkPlayerColor(), Alignment.MID, pads);
        tooltip.addPara("舰船的所有系统都被替换为了炼金学和魔法结合的科技结晶。",
                pads,Misc.getTextColor(),Mimikko_color.MIMIKKO_NONONA);
        // Each paragraph passes its highlight strings after the text and highlight colours. The
        // 10% figures shown match the beam modifier above and the 0.1 multipliers in the beam
        // listener.
        tooltip.addPara("护盾配备}%s}。",
                pad,Misc.getTextColor(),Mimikko_color.MIMIKKO_NONONA,"自动反应魔药");
        tooltip.addPara("}%s}提高}%s}。",
                pad,Misc.getTextColor(),Mimikko_color.MIMIKKO_NONONA,"光束伤害","10%");
        tooltip.addPara("当使用}%s}命中敌人时,在武器附近}%s}额外一次光束打击，造成}%s}伤害(包括特效伤害)。",
                pad,Misc.getTextColor(),Mimikko_color.MIMIKKO_NONONA,"大型光束武器","复制","10%");
    }

    /**
     * Added to the ship taking damage; it only adds a visual effect and always returns null, so
     * the damage itself is never changed.
     */
    public class Mimikko_nonona_paragon_hittedlistener implements DamageTakenModifier {

        private ShipAPI ship;

        public Mimikko_nonona_paragon_hittedlistener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (param == null) {
                return null;
            }
            // Only projectile hits pass; beams and other damage sources produce no glow.
            if (!(param instanceof DamagingProjectileAPI)){
                return null;
            }
            // Only heavy single hits, 800 damage or more, spawn a glow.
            if (damage.getDamage()>=800f){
                // Reversing the projectile's facing points the glow back toward where the shot
                // came from.
                float facing = ((DamagingProjectileAPI)param).getFacing()+180f;
                Vector2f render_point = new Vector2f();
                // The hit point is stored as an offset from the ship centre, so the glow moves
                // with the ship. The offset is not rotated, so the glow keeps its world
                // orientation when the ship turns.
                Vector2f.sub(point,ship.getLocation(),render_point);
                Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_hitted_render_1(
                        ship,
                        facing,
                        render_point
                        ));
            }
            return null;
        }
    }

    /**
     * Short-lived glow drawn at the point where a heavy hit landed, made of two counter-rotating
     * tilted quads.
     */
    public static class Mimikko_nonona_paragon_hitted_render_1 extends BaseCombatLayeredRenderingPlugin {

        private final ShipAPI ship;
        public Vector2f shiplocation = new Vector2f();
        /**
         * Lifetime of four seconds. alphamult_1 drops by 25 per second from 100, so it reaches 0
         * just as the timer ends.
         */
        public IntervalUtil interv = new IntervalUtil(4f,4f);
        public boolean should_expired = false;
        public float facing = 0f;
        public float hit_glow_1_rotate = 0f;
        /**
         * Opacity in percent of color_1's alpha; 100 gives the full 255.
         */
        public float alphamult_1 = 100f;
        public Vector2f render_point = new Vector2f();
        public Color color_1 = new Color(255,255,255,255);
        public SpriteAPI mimikko_paragon_hit_glow_1 = Global.getSettings().getSprite("fx","paragon_nonona_hit_glow_1");
        public SpriteAPI mimikko_paragon_hit_glow_2 = Global.getSettings().getSprite("fx","paragon_nonona_hit_glow_2");
        private CombatEngineAPI engine = null;

        public Mimikko_nonona_paragon_hitted_render_1(ShipAPI ship,float facing,Vector2f render_point) {
            this.ship = ship;
            this.facing = facing;
            this.render_point = render_point;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        /**
         * Pauses when the game is paused, when the engine has not been fetched yet, or when the
         * ship has left play.
         */
        public boolean shouldPause() {
            if (engine==null){
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            if (!engine.isEntityInPlay(ship)) {
                return true;
            }
            return false;
        }

        @Override
        public float getRenderRadius() {
            // An unbounded render radius keeps the engine from culling the plugin when its origin
            // is off-screen.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_expired;
        }

        @Override
        public void advance(float amount) {
            interv.advance(amount);
            // The engine is re-read every frame before shouldPause uses it; until the first
            // advance it is null, which counts as paused.
            engine = Global.getCombatEngine();
            if (shouldPause()){
                return;
            }
            if (interv.intervalElapsed()){
                should_expired = true;
            }
            if (!ship.isAlive()){
                should_expired = true;
            }

            // Spins at 10 degrees per second; the angle grows without wrapping, which is harmless
            // for glRotatef.
            hit_glow_1_rotate = setspainangle(amount,10f,hit_glow_1_rotate);
            alphamult_1 -=25f*amount;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // Once the ship is dead, drawing stops at once; advance marks the plugin expired.
            if (!ship.isAlive()){
                return;
            }
            shiplocation = ship.getLocation();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_hit_glow_1.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            // Additive blending: the glow only brightens what is behind it, and lower alpha means
            // fainter.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            // The alpha is cast to a byte. Values above 127 wrap to negative, and glColor4ub reads
            // them back as unsigned, so any result from 0 to 255 is drawn correctly.
            GL11.glColor4ub((byte) color_1.getRed(),(byte) color_1.getGreen(),(byte) color_1.getBlue(),
                    (byte)(((float)color_1.getAlpha()*alphamult_1)/100f));
            // The last rotation applies to the vertices first. Each quad is spun in its own plane,
            // tilted 70 degrees about Y to look like a ring seen at an angle, turned to the
            // reversed projectile facing, then moved to the hit point.
            GL11.glTranslatef(shiplocation.x+render_point.x,shiplocation.y+render_point.y, 0);
            GL11.glRotatef(facing, 0, 0,1);
            GL11.glRotatef(-70f, 0, 1,0);
            GL11.glRotatef(hit_glow_1_rotate, 0, 0,1);
            GL11.glBegin(GL11.GL_QUADS);
                // A 204.8-unit square slightly behind the plane, at z -10. The second layer is
                // 153.6 units at z -30.
                GL11.glTexCoord2f(0, 0); GL11.glVertex3f(-102.4f, -102.4f, -10f);
                GL11.glTexCoord2f(1, 0);  GL11.glVertex3f(102.4f, -102.4f, -10f);
                GL11.glTexCoord2f(1, 1);  GL11.glVertex3f(102.4f, 102.4f, -10f);
                GL11.glTexCoord2f(0, 1); GL11.glVertex3f(-102.4f, 102.4f, -10f);
            GL11.glEnd();
            GL11.glPopMatrix();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_hit_glow_2.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_1.getRed(),(byte) color_1.getGreen(),(byte) color_1.getBlue(),
                    (byte)(((float)color_1.getAlpha()*alphamult_1)/100f));
            GL11.glTranslatef(shiplocation.x+render_point.x,shiplocation.y+render_point.y, 0);
            GL11.glRotatef(facing, 0, 0,1);
            GL11.glRotatef(-70f, 0, 1,0);
            // The negated angle makes the second layer spin the opposite way to the first.
            GL11.glRotatef(-hit_glow_1_rotate, 0, 0,1);
            GL11.glBegin(GL11.GL_QUADS);
                GL11.glTexCoord2f(0, 0); GL11.glVertex3f(-76.8f, -76.8f, -30f);
                GL11.glTexCoord2f(1, 0);  GL11.glVertex3f(76.8f, -76.8f, -30f);
                GL11.glTexCoord2f(1, 1);  GL11.glVertex3f(76.8f, 76.8f, -30f);
                GL11.glTexCoord2f(0, 1); GL11.glVertex3f(-76.8f, 76.8f, -30f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }

    /**
     * Advanced every frame by the ship; it produces the engine particles.
     */
    public class Mimikko_nonona_paragon_engine_particallistener implements AdvanceableListener{

        private ShipAPI ship;
        private Vector2f shipVelocity = new Vector2f();
        public IntervalUtil interv = new IntervalUtil(0.33f,0.33f);
        public WeightedRandomPicker<ShipEngineControllerAPI.ShipEngineAPI> engines = new WeightedRandomPicker<>();

        public Mimikko_nonona_paragon_engine_particallistener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (!ship.isAlive()){
                // When the ship dies, the listener removes itself, but the rest of this call still
                // runs once.
                ship.removeListenerOfClass(getClass());
            }
            shipVelocity = ship.getVelocity();
            // The picker is refilled with each engine once every frame and cleared at the end.
            // This keeps it in step with the current engine list and stops duplicates from piling
            // up.
            for (ShipEngineControllerAPI.ShipEngineAPI engine:ship.getEngineController().getShipEngines()){
                engines.add(engine);
            }
            interv.advance(amount);
            // About three times per second, one particle is spawned at a randomly picked engine.
            // The velocity is copied so later changes to the ship's velocity do not reach the
            // particle.
            if (interv.intervalElapsed()){
                Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_engine_partical_1
                        (
                                ship,
                                engines.pick().getLocation(),
                                new Vector2f(shipVelocity)
                        ));
            }
            engines.clear();
        }
    }

    /**
     * A single fading, spinning sprite drawn under ships at an engine location for four seconds.
     */
    public class Mimikko_nonona_paragon_engine_partical_1 extends BaseCombatLayeredRenderingPlugin {

        public ShipAPI ship;
        public Vector2f shiplocation = new Vector2f();
        public CombatEngineAPI engine;
        public IntervalUtil interv = new IntervalUtil(4f,4f);
        public boolean should_expired = false;
        public Vector2f engine_location;
        public SpriteAPI mimikko_paragon_engine_partical_1 = Global.getSettings().getSprite("fx","paragon_nonona_engine_partical");
        public Color color_1 = new Color(250,212,255,255);
        public float rotate_1 = 0f;
        public float fademult_1 = 100f;
        public Vector2f shipVelocity = new Vector2f();

        public Mimikko_nonona_paragon_engine_partical_1(ShipAPI ship,Vector2f engine_location,Vector2f shipVelocity) {
            this.engine_location = engine_location;
            this.ship = ship;
            this.shipVelocity = shipVelocity;
            layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
        }

        public boolean shouldPause() {
            if (engine==null){
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            if (!engine.isEntityInPlay(ship)) {
                return true;
            }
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
            // The lifetime check runs before the pause check. The particle therefore still expires
            // after four seconds of advance time even when its ship has left play and shouldPause
            // is true.
            interv.advance(amount);
            if (interv.intervalElapsed()){
                should_expired = true;
            }
            if (ship!=null){
                shiplocation = ship.getLocation();
            }
            if (shouldPause()){
                return;
            }

            rotate_1 += 10f*amount;

            // Fades at 25 per second from 100. After about 3.9 s it is below 3 and is snapped to
            // 0, so no faint remnant is drawn before expiry.
            if (fademult_1 < 3f){
                fademult_1 = 0f;
            }else {
                fademult_1 -= 25*amount;
            }
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            mimikko_paragon_engine_partical_1.setAdditiveBlend();
            mimikko_paragon_engine_partical_1.setSize(25f,25f);
            mimikko_paragon_engine_partical_1.setColor(color_1);
            mimikko_paragon_engine_partical_1.setAngle(rotate_1);
            // The sprite alpha multiplier takes 0 to 1, so the percentage is divided by 100.
            mimikko_paragon_engine_partical_1.setAlphaMult(fademult_1/100f);
            mimikko_paragon_engine_partical_1.renderAtCenter(engine_location.x, engine_location.y);
        }
    }

    /**
     * Looping pulsing glow under the ship, centred just above its location. It lives until the
     * ship dies.
     */
    public class Mimikko_nonona_paragon_render_1 extends BaseCombatLayeredRenderingPlugin {

        public ShipAPI ship;
        public CombatEngineAPI engine;
        public Vector2f shiplocation = new Vector2f();
        public SpriteAPI mimikko_paragon_under_ship_layer_1 = Global.getSettings().getSprite("fx","paragon_nonona_center_glow_1");
        public Color color_1 = new Color(248,150,255,255);
        public float rotate_1 = 0f;
        public boolean should_down = false;
        /**
         * x is the pulse phase, advanced by setflash; y is the resulting brightness in percent,
         * used as the alpha.
         */
        public Vector2f fademult_1 = new Vector2f(0f,0f);

        public Mimikko_nonona_paragon_render_1(ShipAPI ship) {
            this.ship = ship;
            layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
        }

        public boolean shouldPause() {
            // Fetches the engine itself, so the null check works even before advance has stored
            // it.
            engine = Global.getCombatEngine();
            if (engine==null){
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            if (!engine.isEntityInPlay(ship)) {
                return true;
            }
            return false;
        }

        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_down;
        }

        @Override
        public void advance(float amount) {
            if (shouldPause()){
                return;
            }
            if (!ship.isAlive()){
                should_down = true;
            }
            engine = Global.getCombatEngine();
            // While overloaded, the glow is hidden and its phase reset. When the overload ends,
            // the cycle restarts at x = 0, where it is at its brightest.
            if (ship.getFluxTracker().isOverloaded()){
                fademult_1.set(0f,0f);
                return;
            }
            // Brightness is -20 + 200·m, with m from 0 to 0.5. At x = 0, m is 0.5 and brightness
            // is 80. At x = 50, brightness is -20 and is clamped to 0. So the glow pulses between
            // 0 and 80%.
            fademult_1 = setflash(-20f,200f,0.1f,fademult_1);
            rotate_1 = setspainangle(amount,10f,rotate_1);
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            shiplocation = ship.getLocation();
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_layer_1.bindTexture();
            GL11.glColor4ub((byte) color_1.getRed(),(byte) color_1.getGreen(),(byte) color_1.getBlue(),
                    (byte) (((float) color_1.getAlpha()*fademult_1.y)/100f));
            // The 5-unit offset is in world y, not along the ship's facing.
            GL11.glTranslatef(shiplocation.x, shiplocation.y+5f, 0);
            GL11.glRotatef(rotate_1, 0, 0,1f);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
                // A 256-unit square: 320 scaled by 0.4 on each side of the centre.
                GL11.glTexCoord2f(0, 0); GL11.glVertex2f(-320f*0.4f, -320f*0.4f);
                GL11.glTexCoord2f(1, 0);  GL11.glVertex2f(320f*0.4f, -320*0.4f);
                GL11.glTexCoord2f(1, 1);  GL11.glVertex2f(320*0.4f, 320f*0.4f);
                GL11.glTexCoord2f(0, 1); GL11.glVertex2f(-320*0.4f, 320*0.4f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }

    /**
     * Looping three-layer glow drawn above ships. Its pulse is sharper than render_1's and its
     * largest layer grows and shrinks with the brightness.
     */
    public class Mimikko_nonona_paragon_render_2 extends BaseCombatLayeredRenderingPlugin {

        public ShipAPI ship;
        public CombatEngineAPI engine;
        public Vector2f shiplocation = new Vector2f();
        public SpriteAPI mimikko_paragon_under_ship_glow_1 = Global.getSettings().getSprite("fx","mimikko_glow_2");
        public SpriteAPI mimikko_paragon_under_ship_glow_2 = Global.getSettings().getSprite("fx","kasutaria_onhit_2");
        public SpriteAPI mimikko_paragon_under_ship_glow_3 = Global.getSettings().getSprite("fx","mimikko_glow_1");
        public Color glow_color_1 = new Color(250,201,255,255);
        public Color glow_color_2 = new Color(255,255,255,255);
        public Color glow_color_3 = new Color(211,67,243,255);
        public float rotate_1 = 0f;
        public boolean should_down = false;
        public Vector2f fademult_1 = new Vector2f();

        public Mimikko_nonona_paragon_render_2(ShipAPI ship) {
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        public boolean shouldPause() {
            engine = Global.getCombatEngine();
            if (engine==null){
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            if (!engine.isEntityInPlay(ship)) {
                return true;
            }
            return false;
        }

        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_down;
        }

        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            if (shouldPause()){
                return;
            }
            if (!ship.isAlive()){
                should_down = true;
            }
            if (ship.getFluxTracker().isOverloaded()){
                fademult_1.set(0f,0f);
                return;
            }
            // Brightness is -200 + 1000·m. At x = 0 the raw value is 300, clamped to 100. At x =
            // 30, m is 0.2 and brightness is 0. So the glow sits full for long stretches, is dark
            // from about x = 30 to 70, and ramps quickly between.
            fademult_1 = setflash(-200f,1000f,0.1f,fademult_1);
            rotate_1 = setspainangle(amount,10f,rotate_1);
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            shiplocation = ship.getLocation();
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_glow_1.bindTexture();
            GL11.glColor4ub((byte) glow_color_1.getRed(),(byte) glow_color_1.getGreen(),(byte) glow_color_1.getBlue(),
                    (byte) (((float) glow_color_1.getAlpha()*fademult_1.y)/100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y+5f, 0);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
                // Half-size is 300·y/150: 200 units at full brightness, and the quad collapses to
                // a point when brightness is 0.
                GL11.glTexCoord2f(0, 0); GL11.glVertex2f(-300f*(fademult_1.y/150f), -300f*(fademult_1.y/150f));
                GL11.glTexCoord2f(1, 0);  GL11.glVertex2f(300f*(fademult_1.y/150f), -300*(fademult_1.y/150f));
                GL11.glTexCoord2f(1, 1);  GL11.glVertex2f(300*(fademult_1.y/150f), 300f*(fademult_1.y/150f));
                GL11.glTexCoord2f(0, 1); GL11.glVertex2f(-300*(fademult_1.y/150f), 300*(fademult_1.y/150f));
            GL11.glEnd();
            GL11.glPopMatrix();


            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_glow_2.bindTexture();
            GL11.glColor4ub((byte) glow_color_1.getRed(),(byte) glow_color_2.getGreen(),(byte) glow_color_2.getBlue(),
                    (byte) (((float) glow_color_2.getAlpha()*fademult_1.y)/100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y+5f, 0);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
                // The middle layer keeps a fixed 100-unit square and only its alpha pulses.
                GL11.glTexCoord2f(0, 0); GL11.glVertex2f(-50f, -50f);
                GL11.glTexCoord2f(1, 0);  GL11.glVertex2f(50f, -50f);
                GL11.glTexCoord2f(1, 1);  GL11.glVertex2f(50f, 50f);
                GL11.glTexCoord2f(0, 1); GL11.glVertex2f(-50f, 50f);
            GL11.glEnd();
            GL11.glPopMatrix();


            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_glow_3.bindTexture();
            GL11.glColor4ub((byte) glow_color_3.getRed(),(byte) glow_color_3.getGreen(),(byte) glow_color_3.getBlue(),
                    (byte) (((float) glow_color_3.getAlpha()*fademult_1.y)/100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y+5f, 0);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
                // The outer layer is a fixed 360-unit square in a darker violet.
                GL11.glTexCoord2f(0, 0); GL11.glVertex2f(-180f, -180f);
                GL11.glTexCoord2f(1, 0);  GL11.glVertex2f(180f, -180f);
                GL11.glTexCoord2f(1, 1);  GL11.glVertex2f(180f, 180f);
                GL11.glTexCoord2f(0, 1); GL11.glVertex2f(-180f, 180f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }

    /**
     * Looping glow under the ship that appears only while the ship system is active, fading in and
     * out and spinning at 20 degrees per second.
     */
    public class Mimikko_nonona_paragon_render_3 extends BaseCombatLayeredRenderingPlugin {

        public ShipAPI ship;
        public CombatEngineAPI engine;
        public Vector2f shiplocation = new Vector2f();
        public SpriteAPI mimikko_paragon_under_ship_system_layer_1 = Global.getSettings().getSprite("fx","paragon_nonona_system_glow_1");
        public SpriteAPI mimikko_paragon_under_ship_system_layer_2 = Global.getSettings().getSprite("fx","mimikko_glow_1");
        public Color color_1 = new Color(248,150,255,255);
        public float rotate_1 = 0f;
        public boolean should_down = false;
        public float fademult_1 = 0f;

        public Mimikko_nonona_paragon_render_3(ShipAPI ship) {
            this.ship = ship;
            layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
        }

        public boolean shouldPause() {
            engine = Global.getCombatEngine();
            if (engine==null){
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            if (!engine.isEntityInPlay(ship)) {
                return true;
            }
            return false;
        }

        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_down;
        }

        @Override
        public void advance(float amount) {
            if (shouldPause()){
                return;
            }
            if (!ship.isAlive()){
                should_down = true;
            }
            engine = Global.getCombatEngine();
            if (ship.getFluxTracker().isOverloaded()){
                fademult_1 = 0f;
                return;
            }
            // While the system is active, brightness rises 10 per second and stops at 30, which
            // takes three seconds from 0. Afterwards it falls 20 per second and snaps to 0 below
            // 3, so a full fade-out takes about 1.35 s.
            if (ship.getSystem().isActive()){
                if (fademult_1 >= 30f){
                    fademult_1 = 30f;
                }else {
                    fademult_1 += 10f*amount;
                }
            }else {
                if (fademult_1 <= 3f){
                    fademult_1 = 0f;
                }else {
                    fademult_1 -= 20f*amount;
                }
            }
            rotate_1 = setspainangle(amount,20f,rotate_1);
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            shiplocation = ship.getLocation();
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_system_layer_1.bindTexture();
            GL11.glColor4ub((byte) color_1.getRed(),(byte) color_1.getGreen(),(byte) color_1.getBlue(),
                    (byte) (((float) color_1.getAlpha()*fademult_1)/100f));
            // Both layers are centred on the shield centre, which the API gives even for ships
            // without a shield, rather than on the ship location.
            GL11.glTranslatef(ship.getShieldCenterEvenIfNoShield().x,ship.getShieldCenterEvenIfNoShield().y, 0);
            GL11.glRotatef(rotate_1, 0, 0,1f);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
                GL11.glTexCoord2f(0, 0); GL11.glVertex2f(-310f, -310f);
                GL11.glTexCoord2f(1, 0);  GL11.glVertex2f(310f, -310f);
                GL11.glTexCoord2f(1, 1);  GL11.glVertex2f(310f, 310f);
                GL11.glTexCoord2f(0, 1); GL11.glVertex2f(-310f, 310f);
            GL11.glEnd();
            GL11.glPopMatrix();

            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_system_layer_2.bindTexture();
            GL11.glColor4ub((byte) color_1.getRed(),(byte) color_1.getGreen(),(byte) color_1.getBlue(),
                    (byte) (((float) color_1.getAlpha()*fademult_1*3f)/100f));
            GL11.glTranslatef(ship.getShieldCenterEvenIfNoShield().x,ship.getShieldCenterEvenIfNoShield().y, 0);
            GL11.glRotatef(rotate_1, 0, 0,1f);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
                GL11.glTexCoord2f(0, 0); GL11.glVertex2f(-450f, -450f);
                GL11.glTexCoord2f(1, 0);  GL11.glVertex2f(450f, -450f);
                GL11.glTexCoord2f(1, 1);  GL11.glVertex2f(450f, 450f);
                GL11.glTexCoord2f(0, 1); GL11.glVertex2f(-450f, 450f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }

    /**
     * One instance per large weapon. It sums beam contact from that weapon on ships and converts
     * it into drone strikes fired from the weapon's position at the last struck ship.
     */
    public static class Mimikko_nonona_paragon_extrabeam_listener implements DamageDealtModifier,AdvanceableListener {

        private ShipAPI ship;
        /**
         * The last ship the beam hit, or the shooter's target if that ship was already a hulk. It
         * is set before progress can grow, so advance has a location to aim at.
         */
        private ShipAPI enmship;
        String id = "Mimikko_nonona_paragon_extrabeam_listener";
        WeaponAPI wea;
        /**
         * Seconds since the last counted beam tick; each tick resets it to 0.
         */
        float time = 0f;
        /**
         * After 2 s without a tick, the stored progress is discarded.
         */
        float time_interv1 = 2f;
        /**
         * After 0.3 s without a tick the beam counts as stopped, and any progress above 1 is fired
         * as a strike.
         */
        float time_interv2 = 0.3f;
        /**
         * Sum of the DPS durations of counted beam ticks, capped at 5 for a single strike.
         */
        float progress = 0f;

        public Mimikko_nonona_paragon_extrabeam_listener(ShipAPI ship, WeaponAPI wea) {
            this.ship = ship;
            this.wea = wea;
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (!(param instanceof BeamAPI)){
                return null;
            }
            BeamAPI beam = (BeamAPI)param;
            // Only ticks from this listener's own weapon count, since every large weapon on the
            // ship has its own listener.
            if (beam.getWeapon() != wea){
                return null;
            }
            if (target instanceof ShipAPI && beam.getWeapon()!=null){
                if (beam.getWeapon().getSize().equals(WeaponAPI.WeaponSize.LARGE)){
                    enmship = (ShipAPI)target;
                    // A beam finishing off a wreck retargets the pending strike to the ship's
                    // current target, when there is one.
                    if (enmship.isHulk()){
                        if (ship.getShipTarget()!=null){
                            enmship = ship.getShipTarget();
                        }
                    }
                    // Returns null after counting, so the beam's own damage is unchanged.
                    progress += damage.getDpsDuration();
                    time = 0f;
                    return null;
                }
            }
            return null;
        }

        @Override
        public void advance(float amount) {
            time+=amount;
            // No ticks for 2 s: both the timer and the stored progress start over.
            if (time >= time_interv1){
                time = 0f;
                progress = 0f;
            }
            // Under continuous fire, a full strike worth 5 is fired each time progress reaches 5,
            // and counting restarts at 0.
            if (progress >= 5f){
                progress = 5f;
                ShipAPI drone = Mimikko_tools.addDroneattack(
                        Global.getCombatEngine(),
                        ship,
                        wea.getId(),
                        wea.getLocation(),
                        30f,
                        enmship.getLocation(),
                        progress
                );
                // The drone takes the firing ship's weapon damage, range and per-hull-size damage
                // modifiers, including the +10% beam bonus, so the strike scales like the source
                // weapon.
                drone.getMutableStats().getEnergyWeaponDamageMult().applyMods(ship.getMutableStats().getEnergyWeaponDamageMult());
                drone.getMutableStats().getBeamWeaponDamageMult().applyMods(ship.getMutableStats().getBeamWeaponDamageMult());
                drone.getMutableStats().getBeamWeaponRangeBonus().applyMods(ship.getMutableStats().getBeamWeaponRangeBonus());
                drone.getMutableStats().getEnergyWeaponRangeBonus().applyMods(ship.getMutableStats().getEnergyWeaponRangeBonus());
                drone.getMutableStats().getBallisticWeaponDamageMult().applyMods(ship.getMutableStats().getBallisticWeaponDamageMult());
                drone.getMutableStats().getBallisticWeaponRangeBonus().applyMods(ship.getMutableStats().getBallisticWeaponRangeBonus());
                drone.getMutableStats().getDamageToFighters().applyMods(ship.getMutableStats().getDamageToFighters());
                drone.getMutableStats().getDamageToFrigates().applyMods(ship.getMutableStats().getDamageToFrigates());
                drone.getMutableStats().getDamageToDestroyers().applyMods(ship.getMutableStats().getDamageToDestroyers());
                drone.getMutableStats().getDamageToCruisers().applyMods(ship.getMutableStats().getDamageToCruisers());
                drone.getMutableStats().getDamageToCapital().applyMods(ship.getMutableStats().getDamageToCapital());
                // These 0.1 multipliers, under the listener's id, cut the strike to 10% of that
                // damage against every hull size.
                drone.getMutableStats().getDamageToFighters().modifyMult(id,0.1f);
                drone.getMutableStats().getDamageToFrigates().modifyMult(id,0.1f);
                drone.getMutableStats().getDamageToDestroyers().modifyMult(id,0.1f);
                drone.getMutableStats().getDamageToCruisers().modifyMult(id,0.1f);
                drone.getMutableStats().getDamageToCapital().modifyMult(id,0.1f);
                progress = 0f;
            }

            // Reached once the beam has been silent for 0.3 s. For example, 2.4 units of contact
            // followed by a pause fires one strike worth 2.4. A burst worth 1 or less is dropped
            // instead.
            if (time >= time_interv2){
                if (progress <= 1f){
                    progress = 0f;
                    return;
                }
                // Progress is reset to 0 after this strike, so later frames before the 2 s reset
                // fall into the branch above and return.
                ShipAPI drone = Mimikko_tools.addDroneattack(
                        Global.getCombatEngine(),
                        ship,
                        wea.getId(),
                        wea.getLocation(),
                        30f,
                        enmship.getLocation(),
                        progress
                );
                drone.getMutableStats().getEnergyWeaponDamageMult().applyMods(ship.getMutableStats().getEnergyWeaponDamageMult());
                drone.getMutableStats().getBeamWeaponDamageMult().applyMods(ship.getMutableStats().getBeamWeaponDamageMult());
                drone.getMutableStats().getBeamWeaponRangeBonus().applyMods(ship.getMutableStats().getBeamWeaponRangeBonus());
                drone.getMutableStats().getEnergyWeaponRangeBonus().applyMods(ship.getMutableStats().getEnergyWeaponRangeBonus());
                drone.getMutableStats().getBallisticWeaponDamageMult().applyMods(ship.getMutableStats().getBallisticWeaponDamageMult());
                drone.getMutableStats().getBallisticWeaponRangeBonus().applyMods(ship.getMutableStats().getBallisticWeaponRangeBonus());
                drone.getMutableStats().getDamageToFighters().applyMods(ship.getMutableStats().getDamageToFighters());
                drone.getMutableStats().getDamageToFrigates().applyMods(ship.getMutableStats().getDamageToFrigates());
                drone.getMutableStats().getDamageToDestroyers().applyMods(ship.getMutableStats().getDamageToDestroyers());
                drone.getMutableStats().getDamageToCruisers().applyMods(ship.getMutableStats().getDamageToCruisers());
                drone.getMutableStats().getDamageToCapital().applyMods(ship.getMutableStats().getDamageToCapital());
                drone.getMutableStats().getDamageToFighters().modifyMult(id,0.1f);
                drone.getMutableStats().getDamageToFrigates().modifyMult(id,0.1f);
                drone.getMutableStats().getDamageToDestroyers().modifyMult(id,0.1f);
                drone.getMutableStats().getDamageToCruisers().modifyMult(id,0.1f);
                drone.getMutableStats().getDamageToCapital().modifyMult(id,0.1f);
                progress = 0f;
            }
        }
    }

    /**
     * Adds speed degrees per second of frame time. At 10 degrees per second and 0.016 s per frame,
     * each call adds 0.16.
     */
    public static float setspainangle (float amount,float speed,float angal){
        angal += amount*speed;
        return angal;
    }

    // Triangle wave between 0 and 0.5 with a period of 100
    public static float getfademult(float value) {
        return Math.abs(value % 100f - 50f) / 100f;
    }

    /**
     * Turns the phase in fade.x into a brightness in fade.y, then advances the phase. It mutates
     * and returns the same vector, so callers that keep the returned value keep their state.
     */
    public static Vector2f setflash(float fadebase, float faderange, float fadespeed, Vector2f fade){
        // Brightness is fadebase + faderange·m, where m is the triangle wave of the phase.
        float fademult = getfademult(fade.getX());
        fade.setY (fadebase + faderange*fademult);
        // Clamps brightness to between 0 and 100, snapping values within 1 of either end to that
        // end.
        if (fade.y > 99f){
            fade.setY (100f);
        }
        if (fade.y < 1f){
            fade.setY (0f);
        }
        // The phase moves a fixed step per call, not per second. A step of 0.1 gives one full
        // pulse every 1000 advance calls, so the pulse rate follows the frame rate.
        fade.setX(fade.x + fadespeed) ;
        return fade;
    }
}

/*
 * Gives each ship with this hull mod a recurring visual effect and changes no stats.
 * applyEffectsAfterShipCreation attaches one listener per ship. Every 0.5 to 1 second of unpaused
 * combat, that listener spawns a render plugin at the ship's position if the ship is near the
 * viewport. Each plugin draws a spinning sprite that grows and brightens, then fades, and then
 * reports itself expired. The position is copied at spawn time, so each sprite stays where the
 * ship was rather than following it.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zero_beacon_hullmod extends BaseHullMod {

    public static final String id = "Mimikko_zero_beacon_hullmod";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {


    }


    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        // The class check stops repeated calls for the same ship from stacking listeners, which
        // would multiply the spawned effects.
        if (!ship.hasListenerOfClass(Mimikko_zeroship_engineeffect_listener_1.class)) {
            ship.addListener(new Mimikko_zeroship_engineeffect_listener_1(ship));
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }


    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {


    }


    public static class Mimikko_zeroship_engineeffect_listener_1 implements AdvanceableListener {

        private ShipAPI ship=null;

        /**
         * time2 accumulates unpaused seconds, and time_interv2 is the wait before the next spawn,
         * starting at 0.5 s.
         */
        private float time2 = 0f;
        private float time_interv2 = 0.5f;

        public Mimikko_zeroship_engineeffect_listener_1(ShipAPI ship){
            this.ship=ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine().isPaused()) {
                return;
            }
            time2 += amount;
            // On reaching the interval the accumulator resets to zero, dropping any overshoot, and
            // the next wait is drawn uniformly from [0.5, 1.0) s so spawns are jittered.
            if (time2 >= time_interv2) {
                time2 = 0f;
                time_interv2 = 0.5f+(float) Math.random()*0.5f;

                // Ships more than 1000 units from the viewport spawn nothing.
                if(Global.getCombatEngine().getViewport().isNearViewport(ship.getLocation(),1000f)) {
                    // A fresh vector is used because the ship's own location object keeps changing
                    // as it moves.
                    Vector2f shiplocation=new Vector2f(ship.getLocation().x,ship.getLocation().y);

                    BaseCombatLayeredRenderingPlugin render=new Mimikko_zeroship_engineeffect_render_2(shiplocation);
                    Global.getCombatEngine().addLayeredRenderingPlugin(render);
                }
            }
        }
    }

    public static class Mimikko_zeroship_engineeffect_render_2 extends BaseCombatLayeredRenderingPlugin {

        private final Vector2f shiplocation;
        /**
         * Set at the start of every advance; it stays null before the first one, and shouldPause
         * treats that as paused.
         */
        private CombatEngineAPI engine =null;
        public boolean should_expired = false;

        public SpriteAPI sprite= Global.getSettings().getSprite("fx","mimikko_zeroship_effect");
        /**
         * Rotation in degrees, advancing 60 per second.
         */
        public float rotate_1=0f;

        public Color color_3=new Color(92,231,255,255);

        /**
         * alphamult_1 and sizemult_1 run from 0 to 100 as percentages; locationmult_1 acts as the
         * clock that ends the IN state.
         */
        public float alphamult_1=0f;
        public float sizemult_1=0f;
        public float locationmult_1=0f;

        public enum State{
            IN,
            ON,
            OUT;
        }
        /**
         * advance only moves from IN to OUT.
         */
        public State state=State.IN;

        public Mimikko_zeroship_engineeffect_render_2(Vector2f shiplocation) {

            this.shiplocation = shiplocation;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        public boolean shouldPause(){
            if(engine==null){return true;}
            if (engine.isPaused()) {
                return true;
            }
            return false;
        }

        /**
         * Float.MAX_VALUE keeps the engine from skipping the plugin by distance.
         */
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        public boolean isExpired() {
            return should_expired;
        }

        public void advance(float amount) {

            engine=Global.getCombatEngine();
            if(shouldPause()){return;}

            rotate_1+=amount*60;

            if(state.equals(State.IN)){
                // At 60 fps amount is about 0.0167, so alpha rises about 3.3 per frame and reaches
                // 100 in about 0.5 s; the 98 snap lands it exactly on 100.
                if(alphamult_1>=98){alphamult_1=100;}else {
                    alphamult_1=Math.min(100,alphamult_1+amount*200);
                }
                // Size rises at the same rate with no Math.min, so the snap at 99 is what caps it
                // at 100.
                if(sizemult_1>=99){sizemult_1=100;}else {
                    sizemult_1+=amount*200;
                }
                locationmult_1+=amount*20;
                // locationmult_1 gains 20 per second, so OUT starts after about 0.5 s, roughly
                // when alpha and size peak.
                if(locationmult_1>=10){
                    state=State.OUT;
                }

            }else if(state.equals(State.OUT)){
                // Alpha drops 25 per second, taking about 4 s from 100. The snap to exactly 0 at
                // or below 1 is what lets the equality test below ever succeed.
                if(alphamult_1<=1){alphamult_1=0;}else{alphamult_1-=amount*25;}
                locationmult_1+=amount*40;
            }
            if(alphamult_1==0){
                should_expired=true;
            }
        }

        public void render(CombatEngineLayers layer, ViewportAPI viewport) {

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite.bindTexture();

            GL11.glEnable(GL11.GL_BLEND);
            // Additive blending, so the sprite brightens whatever lies beneath it.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

            // Push and pop keep this translate and rotate from leaking into other rendering.
            GL11.glPushMatrix();
            // Alpha is scaled by alphamult_1/100, e.g. 255*50/100 = 127.5, which truncates to 127.
            // glColor4ub reads the signed Java bytes as unsigned, so 231 and 255 come through
            // intact.
            GL11.glColor4ub(
                    (byte) color_3.getRed(),
                    (byte) color_3.getGreen(),
                    (byte) color_3.getBlue(),
                    (byte) (color_3.getAlpha()*alphamult_1 / 100f)
            );
            // Translating before rotating makes the sprite spin about the spawn point.
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0f);

            GL11.glRotatef(rotate_1, 0f, 0f, 1f);


            GL11.glBegin(GL11.GL_QUAD_STRIP);
            // Dividing by 200 means full size gives 32*0.5 = 16 half-width, a 32-by-32 quad.
            float sizemulteffect=sizemult_1/200f;
            // The four vertices, in strip order bottom-left, bottom-right, top-left, top-right,
            // form a single quad.
            GL11.glTexCoord2f(0.0f, 0.0f);
            GL11.glVertex3f(-32*sizemulteffect,-32*sizemulteffect, 0f);

            GL11.glTexCoord2f(1.0f, 0.0f);
            GL11.glVertex3f(32*sizemulteffect,-32*sizemulteffect, 0f);

            GL11.glTexCoord2f(0.0f, 1.0f);
            GL11.glVertex3f(-32*sizemulteffect,32*sizemulteffect, 0f);

            GL11.glTexCoord2f(1.0f, 1.0f);
            GL11.glVertex3f(32*sizemulteffect,32*sizemulteffect, 0f);
            GL11.glEnd();

            GL11.glPopMatrix();
        }
    }
}

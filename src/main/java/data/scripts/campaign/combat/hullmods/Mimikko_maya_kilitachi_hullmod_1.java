/*
 * Turns hull loss into speed and armor repair while the ship deals no damage, and draws effects
 * that track hull level and the ship system. On first application the hullmod attaches two
 * listeners and adds two rendering plugins for the ship. The first listener waits until one second
 * has passed without the ship dealing damage. It then drains hull each frame, puts part of the
 * drain into armor, and raises the ship's time rate as hull falls; for the player ship it slows
 * the engine to match. The second listener fades and jitters the first child module around system
 * use. The plugins draw a hull-scaled glow and a low-hull flare.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_maya_kilitachi_hullmod_1 extends BaseHullMod {

    public static final Color color_1 = new Color(255,50,50,203);

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

    }
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The class check stops a second application from adding duplicate listeners and plugins.
        if(!ship.hasListenerOfClass(Mimikko_maya_kilitachi_hullmod_1_listener.class))
        {
            ship.addListener(new Mimikko_maya_kilitachi_hullmod_1_listener(ship));
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_maya_kilitachi_hullmod_1_glowplugin(ship));
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_maya_kilitachi_hullmod_1_glowplugin_2(ship));
            ship.addListener(new Mimikko_maya_kilitachi_hullmod_1_listener_2(ship));
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {

            return null;

    }

    /**
     * Damage dealt by the ship sets damagekey. This pauses the drain and keeps the time modifiers
     * at their last values until a full second passes with no further hit.
     */
    public static class Mimikko_maya_kilitachi_hullmod_1_listener implements AdvanceableListener, DamageDealtModifier {

        private final String id;
        private ShipAPI ship;

        public CombatEngineAPI engine;

        private float time = 0.0f;
        private float time_interv = 1.0f;
        private boolean damagekey = false;
        
        public final Color color_1 = new Color(255,50,50,203);


        private boolean init = false;



        public Mimikko_maya_kilitachi_hullmod_1_listener(ShipAPI ship) {
            this.ship = ship;
            // One id per ship, so another ship's listener never clears this one's engine modifier.
            this.id = "Mimikko_maya_kilitachi_hullmod_1_listener_effect_" + ship.getId();

        }

        @Override
        public void advance(float amount) {

            if(Global.getCombatEngine()==null) {return;}

            engine = Global.getCombatEngine();

            if(!ship.isAlive())
            {
                // Removes the listener and its modifiers and ends the frame.
                ship.removeListenerOfClass(this.getClass());
                ship.getMutableStats().getTimeMult().unmodifyMult(id);
                Global.getCombatEngine().getTimeMult().unmodify(id);
                return;
            }


            // While damagekey holds, time counts toward time_interv, and any hit in between
            // restarts it through modifyDamageDealt.
            if(damagekey){
                time += amount;
                if(time >= time_interv){
                    time = 0.0f;
                    damagekey = false;
                }
            }else {
                float hitpointlevel = ship.getHitpoints()/ship.getMaxHitpoints();

                // The drain is 5% of max hull per second. A ship with 10000 max loses 500 per
                // second, and 50 per second goes to each armor cell being repaired. Below 10% hull
                // both the drain and the repair stop.
                if(hitpointlevel >= 0.1f)
                {
                    float hitpointdec = ship.getMaxHitpoints() * 0.05f;
                    ship.setHitpoints(ship.getHitpoints()-hitpointdec*amount);

                    Mimikko_mayaship_armrecover(ship,amount,hitpointdec*0.1f);
                }

                // effectlevel is (1 − hitpointlevel) / 0.9, giving 0 at full hull, 0.5 at 55% and
                // 1 at 10%. It has no upper cap here, so at 5% hull it is about 1.06 and ship time
                // gains about 53%.
                float effectlevel = (-(hitpointlevel*100)/90 + 100f/90f);

                // Ship time gains up to 50% at effectlevel 1. For the player, the engine is
                // divided by 1 + 0.5 × effectlevel, which is 1.5 at that point. Both are
                // recomputed only after a second without dealing damage, so until then the last
                // values stay applied.
                ship.getMutableStats().getTimeMult().modifyPercent(id, 50f * effectlevel);
                float shipTimeMult = 1.0f + (50f * effectlevel * 0.01f);
                if (ship == Global.getCombatEngine().getPlayerShip()) {
                    Global.getCombatEngine().getTimeMult().modifyMult(id, 1f / shipTimeMult);
                }
                else {
                    Global.getCombatEngine().getTimeMult().unmodify(id);
                }



            }

        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Any damage dealt, to shields or otherwise, re-arms the pause; the damage itself is
            // left unchanged.
            damagekey = true;
            time = 0.0f;
            return null;
        }


        /**
         * For each armor column i, walks down j and adds vel × amount to the first cell below its
         * maximum, then breaks to the next column. Each call therefore repairs at most one cell
         * per column. The grid must have at least one column, because its first column is read for
         * the height.
         */
        private static void Mimikko_mayaship_armrecover(ShipAPI ship, float amount, float vel){

            ArmorGridAPI grid = ship.getArmorGrid();

            int  gridWidth = grid.getGrid().length;
            int  gridHeight = grid.getGrid()[0].length;

            for(int i = 0; i < gridWidth; i++){
                for(int j = 0; j < gridHeight; j++){
                    if(grid.getArmorValue(i,j) >= grid.getMaxArmorInCell()) // 该格装甲已满
                    {
                    }else
                    {
                        ship.getArmorGrid().setArmorValue(i,j,grid.getArmorValue(i,j)+vel*amount);
                        break;
                    }
                }
            }

        }

    }

    /**
     * Drives a visual on the ship's first child module from the state of the ship system, and does
     * nothing when the ship has no child modules.
     */
    public static class Mimikko_maya_kilitachi_hullmod_1_listener_2 implements AdvanceableListener {

        private final String id = "Mimikko_maya_kilitachi_hullmod_1_listener_2_effect";
        private ShipAPI ship;

        public CombatEngineAPI engine;

        private float colorEffect = 0f;
        private float jitterEffect = 0f;

        public static final Color JITTER_COLOR = new Color(255,155,155,75);
        public static final Color JITTER_UNDER_COLOR = new Color(255,155,155,155);


        public Mimikko_maya_kilitachi_hullmod_1_listener_2(ShipAPI ship) {
            this.ship = ship;
        }



        @Override
        public void advance(float amount) {

            if(Global.getCombatEngine()==null) {return;}

            engine = Global.getCombatEngine();

            if(!ship.isAlive())
            {
                ship.removeListenerOfClass(this.getClass());
            }



            if(ship.getChildModulesCopy().size()==0){return;}
            if(ship.getChildModulesCopy().get(0) == null){return;}

            ShipAPI child = ship.getChildModulesCopy().get(0);

            // During charge-up both levels rise 200 per second, reaching 100 in about half a
            // second; colorEffect snaps to 100 from 98. During cooldown they fall only 10 per
            // second, and colorEffect snaps to 0 at 3. In other system states they hold.
            if(ship.getSystem().isChargeup())
            {
                colorEffect += 200f*amount;
                if(colorEffect>=98f){colorEffect = 100f;}
                jitterEffect += 200f*amount;
                if(jitterEffect >= 100f){jitterEffect = 100f;}
            }
            else if(ship.getSystem().isCoolingDown())
            {
                colorEffect -= 10f*amount;
                jitterEffect -= 10f*amount;
                if(colorEffect<=3f){colorEffect = 0f;}
                if(jitterEffect <= 0f){jitterEffect = 0f;}
            }

            // Fades the first child module toward transparent white in proportion to colorEffect
            // / 100.
            child.fadeToColor(this,new Color(255,255,255,0),0.1f,0.1f,colorEffect/100f);


            // Jitter intensity falls as colorEffect rises, reaching 0 at 100, while copies and
            // range grow with jitterEffect. At jitterEffect 50 the upper jitter uses 1 + 5 = 6
            // copies and a range of 1 + 10 = 11.
            child.setJitter(this, JITTER_COLOR, 1-colorEffect*0.01f, 1 + (int)(10f*jitterEffect*0.01f), 1f + 20f*jitterEffect*0.01f);
            child.setJitterUnder(this, JITTER_UNDER_COLOR, 1-colorEffect*0.01f,  1 + (int)(20f*jitterEffect*0.01f), 1f + 50f*jitterEffect*0.01f);


        }

    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

            float pad = 10f;
            float pads = 0f;

        // The highlighted values repeat the listener's numbers: 5% hull drain per second and 50%
        // maximum extra time rate, reached at 10% hull.
        tooltip.addPara("如今，它嗜血的欲望已经无法制止，如果}%s}，船体每秒流失最大结构值的}%s}。", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_KILITACHI,"不造成伤害","5%");

        LabelAPI label = tooltip.addPara("流失的结构会作用于修复舰船装甲，在舰船的结构值低于10%%后不会生效。", pads,Misc.getGrayColor(),Mimikko_color.MIMIKKO_KILITACHI);
        label.italicize();

        tooltip.addPara("随着船体结构值的降低，获得最高}%s}的额外时间流速，在结构值低至}%s}时取最大。",pads,Misc.getTextColor(),Mimikko_color.MIMIKKO_KILITACHI,"50%","10%");
    }


    /**
     * Draws two ship-sized glow sprites over the ship, rotated with its facing. Their opacity
     * follows the same effectlevel as the first listener, but capped at 1.
     */
    public static class Mimikko_maya_kilitachi_hullmod_1_glowplugin extends BaseCombatLayeredRenderingPlugin {

        public ShipAPI ship;
        private CombatEngineAPI engine = null;
        public boolean should_expired = false;
        private float facing_1 = 0f;

        public Color color_1_1 = new Color(255,0,0);
        public Color color_1_2 = new Color(253,103,103);

        public float color_1_a = 100f;


        public final SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_kilitachi_glow_1");
        public final SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_kilitachi_glow_2");

        public Mimikko_maya_kilitachi_hullmod_1_glowplugin(ShipAPI ship) {
            this.ship = ship;
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        /**
         * engine is only set in advance. Before the first advance, and while the engine is paused,
         * the plugin keeps its last facing and alpha.
         */
        @Override
        public boolean shouldPause(){
            if(engine == null){return true;}
            if(engine.isPaused()){return true;}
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

            if(shouldPause()){return;}

            // Once the ship is dead or gone, isExpired reports true so the engine can drop the
            // plugin.
            if(ship == null || !ship.isAlive()) {
                should_expired = true;
            }


            facing_1 = ship.getFacing() - 90;

            float hitpointlevel = ship.getHitpoints()/ship.getMaxHitpoints();
            // For example, at 55% hull effectlevel is 0.5, so both sprites draw at half opacity;
            // at 10% hull and below they are fully opaque.
            float effectlevel = (-(hitpointlevel*100)/90 + 100f/90f);
            if(effectlevel>=1.0f){effectlevel=1.0f;}

            color_1_a = effectlevel*100f;

        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {

            sprite1.setSize(188f,342f);
            sprite1.setColor(color_1_1);
            sprite1.setAngle(facing_1);
            sprite1.setAlphaMult(color_1_a/100f);
            sprite1.renderAtCenter(ship.getLocation().x,ship.getLocation().y);

            sprite2.setSize(188f,342f);
            sprite2.setColor(color_1_2);
            sprite2.setAngle(facing_1);
            sprite2.setAlphaMult(color_1_a/100f);
            sprite2.renderAtCenter(ship.getLocation().x,ship.getLocation().y);
            



        }


    }

    /**
     * Draws a flare at a fixed point on the ship using five sprite draws. It fades in when hull is
     * at or below 20% and the ship system is idle.
     */
    public static class Mimikko_maya_kilitachi_hullmod_1_glowplugin_2 extends BaseCombatLayeredRenderingPlugin {

        public ShipAPI ship;
        private CombatEngineAPI engine = null;
        public boolean should_expired = false;
        private float facing_1 = 0f;

        public Color color_1_1 = new Color(255,0,0,181);
        public Color color_1_1_1 = new Color(255,185,185,255);
        public Color color_1_2 = new Color(255,71,71);
        public Color color_1_2_2 = new Color(255,233,233);
        public Color color_1_3 = new Color(255,176,176);

        public float color_1_a = 0f;
        public float r = 1f;


        public final SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_kilitachi_partical_1");
        public final SpriteAPI sprite1_2 = Global.getSettings().getSprite("fx", "mimikko_kilitachi_partical_1");
        public final SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_kilitachi_partical_2");
        public final SpriteAPI sprite2_2 = Global.getSettings().getSprite("fx", "mimikko_kilitachi_partical_2");
        public final SpriteAPI sprite3 = Global.getSettings().getSprite("fx", "mimikko_kilitachi_partical_3");

        public Mimikko_maya_kilitachi_hullmod_1_glowplugin_2(ShipAPI ship) {
            this.ship = ship;
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        @Override
        public boolean shouldPause(){
            if(engine == null){return true;}
            if(engine.isPaused()){return true;}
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

            if(shouldPause()){return;}

            if(ship == null || !ship.isAlive()) {
                should_expired = true;
            }


            // While the system is active or cooling down, the flare fades out at 400 per second,
            // twice its normal rate, and the flicker factor r keeps its last value.
            if(ship.getSystem().isStateActive()||ship.getSystem().getCooldownRemaining()>0){

                color_1_a -= 400f*amount;
                if(color_1_a<=3f){color_1_a = 0f;}

            }
            else {
                float hitpointlevel = ship.getHitpoints()/ship.getMaxHitpoints();

                // At or below 20% hull, alpha climbs 200 per second and snaps to 100 from 98.
                // Above 20% it falls at the same rate and snaps to 0 at 3.
                if(hitpointlevel<=0.2f){
                    color_1_a += 200f*amount;
                    if(color_1_a>=98f){color_1_a = 100f;}
                }else {
                    color_1_a -= 200f*amount;
                    if(color_1_a<=3f){color_1_a = 0f;}
                }

                // Only at full alpha does r flicker between 0.8 and 1.0 each frame; otherwise it
                // stays at 1.
                if(color_1_a == 100f){
                    r = 0.8f+0.2f*(float) Math.random();
                }else {
                    r= 1f;
                }

            }
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {

            float viewportmult = viewport.getViewMult();

            // The offset (31, 7) is placed in the ship's frame: it is added to the ship location,
            // then rotated about it by facing − 90. This keeps the flare at the same spot on the
            // hull as the ship turns.
            Vector2f renderlocation = new Vector2f(31,7);
            Vector2f.add(renderlocation,ship.getLocation(),renderlocation);
            VectorUtils.rotateAroundPivot(renderlocation, ship.getLocation(), ship.getFacing() - 90, renderlocation);


            // Sizes are multiplied by the viewport's view multiplier, and this inner glow uses
            // half the alpha of the other draws.
            sprite3.setSize(166.66667f*viewportmult, 166.66667f*viewportmult);
            sprite3.setColor(color_1_3);
            sprite3.setAngle(facing_1);
            sprite3.setAlphaMult((color_1_a/200f)*r);
            sprite3.renderAtCenter(renderlocation.x,renderlocation.y);

            sprite1.setSize(256f*viewportmult, 64f*viewportmult);
            sprite1.setColor(color_1_1);
            sprite1.setAngle(facing_1);
            sprite1.setAlphaMult((color_1_a/100f)*r);
            sprite1.renderAtCenter(renderlocation.x,renderlocation.y);

            sprite1_2.setSize(170.66667f*viewportmult, 42.666668f*viewportmult);
            sprite1_2.setColor(color_1_1_1);
            sprite1_2.setAngle(facing_1);
            sprite1_2.setAlphaMult((color_1_a/100f)*r);
            sprite1_2.renderAtCenter(renderlocation.x,renderlocation.y);

            sprite2.setSize(64f*viewportmult, 64f*viewportmult);
            sprite2.setColor(color_1_2);
            sprite2.setAngle(facing_1);
            sprite2.setAlphaMult((color_1_a/100f)*r);
            sprite2.renderAtCenter(renderlocation.x,renderlocation.y);

            // sprite2 is drawn a second time, smaller and paler, so its size, color and alpha are
            // set again before the second draw.
            sprite2.setSize(40f*viewportmult, 40f*viewportmult);
            sprite2.setColor(color_1_2_2);
            sprite2.setAngle(facing_1);
            sprite2.setAlphaMult((color_1_a/100f)*r);
            sprite2.renderAtCenter(renderlocation.x,renderlocation.y);



        }


    }


}

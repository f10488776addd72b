/*
 * Turns a child module into an intangible carrier deck that takes no hull damage, charges 40% less
 * OP for fighters tagged "auto_fighter", and adds 4 deployment points to the parent for each child
 * module with hullmod3. When the parent station has no ship AI, advanceInCombat gives the module
 * the custom fighter bay AI; otherwise it gives back the default AI. After ship creation, two
 * listeners are attached. One shows the deck's status to the player and teleports far-off wing
 * members to a targeted beacon on a cooldown. The other plays a flash when fighters launch and
 * when they land. The static helpers build those flashes and the short-lived plugins that move
 * fighters and draw the expanding ring sprite.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.FighterOPCostModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.combat.AI.Mimikko_zero_fighterbayAI;

import java.awt.Color;
import java.util.List;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zero_aircraft_hullmod_1 extends BaseHullMod{
    public static final String id = "mimikko_zero_aircraft_hullmod1";
    
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Runs every combat frame, so the module is set back to no collisions even if its
        // collision class was changed since the last frame.
        ship.setCollisionClass(CollisionClass.NONE);
        // The marker starts as the Integer 1, which equals neither "default" nor "custom", so the
        // first frame under a parent always assigns an AI.
        if(!ship.getCustomData().containsKey("mimikko_shipai_override")){
            ship.setCustomData("mimikko_shipai_override", 1);
        }
        // Only modules attached to a station are handled; a free-standing ship keeps whatever AI
        // it has.
        if(ship.getParentStation()!=null){
            //下面是用来替换ship的ai的
            if(ship.getParentStation().getShipAI()!=null){
                // The marker lets each AI be installed once, when the parent's AI state changes,
                // rather than every frame.
                if(!ship.getCustomData().get("mimikko_shipai_override").equals("default")){
                    ship.resetDefaultAI();
                    ship.setCustomData("mimikko_shipai_override", "default");
                }
            }
            else if(!ship.getCustomData().get("mimikko_shipai_override").equals("custom")){
                ship.setShipAI(new Mimikko_zero_fighterbayAI(ship));
                ship.setCustomData("mimikko_shipai_override", "custom");
            }
        }
    }
    
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id){
        // A multiplier of zero means hull damage taken is always scaled to nothing.
        stats.getHullDamageTakenMult().modifyMult(id, 0f);
        // The guard stops a second listener from being added when the stats are applied again,
        // which would apply the discount twice.
        if(!stats.hasListenerOfClass(Mimikko_zeroship_modship_hullmod_oplistener.class)){
            stats.addListener(new Mimikko_zeroship_modship_hullmod_oplistener());
        }
    }
    
    /**
     * Marks this hullmod as one that changes OP costs, to go with the fighter OP cost listener
     * added above.
     */
    @Override
    public boolean affectsOPCosts(){
        return true;
    }
    
    //                                  监听战斗载具的OPcost
    public static class Mimikko_zeroship_modship_hullmod_oplistener implements FighterOPCostModifier {

        private final String id = "Mimikko_zeroship_modship_hullmod_oplistener";
        
        @Override
        public int getFighterOPCost(MutableShipStatsAPI stats, FighterWingSpecAPI fighter, int currCost) {
            if(fighter.getTags().contains("auto_fighter")){
                // The rounded discount is subtracted, so cost 10 becomes 10-4=6, cost 7 becomes
                // 7-round(2.8)=4, and cost 0 stays 0.
                return currCost-Math.round(currCost*0.4f);
            }
            else{
                return currCost;
            }
        }
        
    }
    
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id){
        // Only the first listener's class is checked; the two are always added together, so one
        // check covers both.
        if(!ship.hasListenerOfClass(Mimikko_zeroship_modship_hullmod_listener.class)){
            ship.addListener(new Mimikko_zeroship_modship_hullmod_listener(ship));
            ship.addListener(new Mimikko_zeroship_modship_hullmod_listener_2(ship));
        }
        //                                add deployment points for child modules carrying hullmod3
        if(ship.getChildModulesCopy().size()!=0){
            // For example, two child modules with hullmod3 give a flat +8 on the dynamic
            // "deployment_points_mod" stat. With no child modules, the modifier is not set at all.
            float dep = 0f;
            for(ShipAPI mod : ship.getChildModulesCopy()){
                if(mod.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod3")){
                    dep+=4f;
                }
            }
            ship.getMutableStats().getDynamic().getMod("deployment_points_mod").modifyFlat(id,dep);
        }
    }
    
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize){
        return null;
    }
    
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec){}
    
    //                                  状态显示与向信标折跃舰载机
    public static class Mimikko_zeroship_modship_hullmod_listener implements AdvanceableListener{
        /**
         * The deck module this listener drives.
         */
        private ShipAPI ship;
        /**
         * Stored squared so it can be compared directly with Misc.getDistanceSq without a square
         * root.
         */
        private float minrange = 1500f*1500f;
        
        /**
         * Teleport cooldown left, in seconds. It starts at 0, so the first teleport is ready at
         * once.
         */
        float time=0f;
        /**
         * 20 seconds normally; 3 seconds when the module also carries hullmod2.
         */
        float time_interv = 20f;
        float time_interv2 = 3f;
        
        private final String id = "Mimikko_zeroship_modship_hullmod_listener";
        
        private final String sprite1 = Global.getSettings().getSpriteName("icons", "ZEROSHIP_UP");
        private final String sprite2 = Global.getSettings().getSpriteName("icons", "ZEROSHIP_DOWN");
        
        /**
         * Fixed keys make maintainStatusForPlayerShip refresh the same two status rows each frame
         * instead of adding new ones.
         */
        private Object key1 = new Object();
        private Object key2 = new Object();
        
        public Mimikko_zeroship_modship_hullmod_listener(ShipAPI ship){
            this.ship = ship;
        }
        
        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine() == null)return;
            // A deck with no wings returns before the cooldown code, so its cooldown does not
            // count down while it has no wings.
            if(ship.getAllWings().size()==0)return;
            //属于站点的才会执行下面代码
            if(ship.getParentStation()!=null && ship.getParentStation() == Global.getCombatEngine().getPlayerShip()){
                String s2;
                // The remaining cooldown is rounded for display, so 2.6 seconds shows as 3.
                if(time>0){
                    s2 = "剩余"+Math.round(time)+"秒";
                }
                else{
                    s2 = "就绪";
                }
                // The shared replacement rate is a fraction; 0.87 is shown as 87%.
                Global.getCombatEngine().maintainStatusForPlayerShip(key2, sprite2, "甲板整备率:"+Math.round(ship.getSharedFighterReplacementRate()*100f)+"%", "灵能折跃："+s2, false);
                Global.getCombatEngine().maintainStatusForPlayerShip(key1,sprite1,  " " , ship.getHullSpec().getHullName() , false);
            }
            //冷却中则返回
            if(time>0){
                time-=amount;
                return;
            }
            if(ship.getShipTarget() == null){
                return;
            }
            // A teleport needs a living target whose base hull id is the beacon, and the deck must
            // not be pulling its fighters back.
            if(!ship.getShipTarget().getHullSpec().getBaseHullId().contentEquals("mimikko_zeroship_beacon") || ship.isPullBackFighters() || !ship.getShipTarget().isAlive()){
                return;
            }
            for(FighterLaunchBayAPI bay : ship.getLaunchBaysCopy()){
                // An empty bay has no wing.
                if(bay.getWing()==null)continue;
                for(ShipAPI fightermember : bay.getWing().getWingMembers()){
                    // Members already within 1500 units of the beacon stay put. Every member
                    // farther away is teleported in this same frame, and then the cooldown applies
                    // to the next round.
                    if(Misc.getDistanceSq(fightermember.getLocation(),ship.getShipTarget().getLocation())<minrange){
                        continue;
                    }else{
                        // The teleport plugin picks its own point within 50 units of this one, so
                        // a fighter can land up to about 100 units from the beacon.
                        Vector2f destination = Misc.getPointWithinRadius(ship.getShipTarget().getLocation(),50f);
                        Global.getCombatEngine().addPlugin(addteleffectplugin(fightermember, destination));
                        // The cooldown is set when any member teleports; hullmod2 replaces 20
                        // seconds with 3.
                        time = time_interv;
                        if(ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod2")){
                            time=time_interv2;
                        }
                    }
                }
            }
           
                
        }
    }
    
    /**
     * Watches the carrier's own fighters near it and plays a flash when each one launches and
     * again when it starts landing.
     */
    public static class Mimikko_zeroship_modship_hullmod_listener_2 implements AdvanceableListener{
        private ShipAPI ship;
        
        private static final Color color1 = new Color(149, 157, 255, 200);
        private static final Color color2 = new Color(98, 173, 255, 200);
        
        private final String id = "Mimikko_zeroship_modship_hullmod_listener_2";
        
        public Mimikko_zeroship_modship_hullmod_listener_2(ShipAPI ship){
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            
            // Both guards keep markers from being set and effects from being spawned when there is
            // no engine or the game is paused.
            if(Global.getCombatEngine() == null)return;
            
            if(Global.getCombatEngine().isPaused())return;
            
            // Only ships within 500 units of the carrier are checked, so a fighter first seen
            // farther away gets no launch marker.
            for(ShipAPI fighter : CombatUtils.getShipsWithinRange(ship.getLocation(),500f)){
                //下面用于出击动画，只选取与其有关的
                if(fighter.getWing()!=null && fighter.getWing().getSourceShip()==ship && !fighter.getCustomData().containsKey("Mimikko_zeroship_modship_hullmod_listener_2")){
                    fighter.setCustomData("Mimikko_zeroship_modship_hullmod_listener_2", true);
                    spawnTeleportFlash(fighter, false, color1, color2);
                }
                //下面用于回归动画
                if(fighter.getCustomData().containsKey("Mimikko_zeroship_modship_hullmod_listener_2") && fighter.isLanding() && !fighter.getCustomData().containsKey("Mimikko_zeroship_modship_hullmod_listener_21")){
                    fighter.setCustomData("Mimikko_zeroship_modship_hullmod_listener_21", true);
                    spawnTeleportFlash(fighter, true, color1, color2);
                    if(fighter.getWing()!=null){
                        fighter.getWing().getSource().land(fighter);
                    }
                }
            }
            
            
        }
        
    }
    
        //                                          生成折跃光效
    public static void spawnTeleportFlash(ShipAPI fighter,boolean isLanding,Color color1,Color color2){
        
        // The sound plays wherever the fighter is; only the visuals below depend on the viewport.
        Global.getSoundPlayer().playSound("system_phase_teleporter", 1.2f, .3f, fighter.getLocation(), new Vector2f(0f, 0f));
        
        final CombatEngineAPI engine = Global.getCombatEngine();
        
        // Particles and distortion are spawned only within 500 units of the viewport, which avoids
        // work for effects off screen.
        if(Global.getCombatEngine().getViewport().isNearViewport(fighter.getLocation(), 500f)){
            if(!isLanding){
                // A copy is taken so the ring effect stays where the launch happened and does not
                // follow the fighter's live location vector.
                Vector2f v1 = new Vector2f(fighter.getLocation().x,fighter.getLocation().y);
                Global.getCombatEngine().addPlugin(addeffectplugin(v1));
            }
            engine.addSmoothParticle(fighter.getLocation(), Misc.ZERO, 100f, 0.7f, 0.1f, color2);
            engine.addSmoothParticle(fighter.getLocation(), Misc.ZERO, 150f, 0.7f, 1f, color2);
            engine.addHitParticle(fighter.getLocation(), Misc.ZERO, 200f, 1f, 0.05f, Color.white);
            
            // A half-second ripple that grows quickly and fades its intensity, drawn through the
            // shader library's distortion pass.
            RippleDistortion Rip = new RippleDistortion();
            Rip.setLocation(fighter.getLocation());
            Rip.setIntensity(20f);
            Rip.setLifetime(0.5f);
            Rip.setFrameRate(300f);
            Rip.setCurrentFrame(0f);
            Rip.setSize(20f);
            Rip.fadeInSize(0.05f);
            Rip.fadeOutIntensity(0.25f);
            Rip.flip(true);
            
            DistortionShader.addDistortion(Rip);
        }
    }
    
        /**
         * Same flash as spawnTeleportFlash but at a fixed point. The teleport plugin uses it for
         * both the departure and the arrival spot.
         */
        public static void spawnTeleportFlash2(Vector2f v1,boolean isLanding,Color color1,Color color2){
        
        Global.getSoundPlayer().playSound("system_phase_teleporter", 1.2f, .3f, v1, new Vector2f(0f, 0f));
        
        final CombatEngineAPI engine = Global.getCombatEngine();
        
        if(Global.getCombatEngine().getViewport().isNearViewport(v1, 500f)){
            if(!isLanding){
                // Copied for the same reason as in spawnTeleportFlash: the ring must not move if
                // the caller's vector changes later.
                Vector2f v2 = new Vector2f(v1.x,v1.y);
                Global.getCombatEngine().addPlugin(addeffectplugin(v2));
            }
            engine.addSmoothParticle(v1, Misc.ZERO, 100f, 0.7f, 0.1f, color2);
            engine.addSmoothParticle(v1, Misc.ZERO, 150f, 0.7f, 1f, color2);
            engine.addHitParticle(v1, Misc.ZERO, 200f, 1f, 0.05f, Color.white);
            
            RippleDistortion Rip = new RippleDistortion();
            Rip.setLocation(v1);
            Rip.setIntensity(20f);
            Rip.setLifetime(0.5f);
            Rip.setFrameRate(300f);
            Rip.setCurrentFrame(0f);
            Rip.setSize(20f);
            Rip.fadeInSize(0.05f);
            Rip.fadeOutIntensity(0.25f);
            Rip.flip(true);
            
            DistortionShader.addDistortion(Rip);
        }
    }
    
    //                                  生成渲染特效的plugin
    public static EveryFrameCombatPlugin addeffectplugin(Vector2f v1){
        // Adds one ring-render plugin every 0.1 s and removes itself after 0.5 s, so a launch
        // produces about five overlapping rings.
        return new BaseEveryFrameCombatPlugin(){

            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                // Paused frames do not advance either timer, so the ring sequence stretches across
                // the pause rather than being skipped.
                if(Global.getCombatEngine().isPaused())return;
                time+=amount;
                time2+=amount;
                if(time>=time_interv){
                    // Resetting to 0 rather than subtracting drops any leftover time, so on long
                    // frames the spacing between rings can exceed 0.1 s.
                    time = 0;
                    Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_zeroship_engineeffect_render_3(v1));
                }
                if(time2>=time_interv2){
                    Global.getCombatEngine().removePlugin(this);
                }
            }
            
            float time = 0f;
            float time_interv = 0.1f;
            
            float time2 = 0f;
            float time_interv2 = 0.5f;
        };    
    }
    
    //                                  传送舰载机的plugin
    public static EveryFrameCombatPlugin addteleffectplugin(ShipAPI fighter,Vector2f destination){
        // The plugin plays both flashes on its first unpaused frame, then moves the fighter once
        // 0.1 s has built up and removes itself.
        return new BaseEveryFrameCombatPlugin(){

            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                if(Global.getCombatEngine().isPaused())return;
                time+=amount;
                // The flag makes the two flashes play once, even though the plugin runs for
                // several frames before the move.
                if(!key){
                    key=true;
                    spawnTeleportFlash2(fighter.getLocation(), false, color1, color2);
                    spawnTeleportFlash2(destination1, false, color1, color2);
                }
                if(time>=time_interv){
                    time = 0;
                    // The location vector is overwritten in place, so the fighter keeps its
                    // velocity and facing after the jump.
                    fighter.getLocation().set(destination1.x,destination1.y);
                    Global.getCombatEngine().removePlugin(this);
                }
            }
            
            float time = 0f;
            float time_interv = 0.1f;
            
            // Picked once, so the fighter lands where the arrival flash played.
            final Vector2f destination1 = Misc.getPointWithinRadius(destination,50f);
            
            //控制是否只执行一次
            boolean key = false;
            
            final Color color1 = new Color(149, 157, 255, 200);
            final Color color2 = new Color(98, 173, 255, 200);
            
        };
    }
    
    //                                          渲染爆炸特效
    public static class Mimikko_zeroship_engineeffect_render_3 extends BaseCombatLayeredRenderingPlugin{
        
        /**
         * The point the ring is centred on, kept from the constructor.
         */
        private Vector2f renderlocation;

        /**
         * Fetched again on every advance; it stays null until the first advance, so shouldPause
         * reports true until then.
         */
        private CombatEngineAPI engine = null;
        public boolean should_expired = false;
        
        
        public SpriteAPI sprite = Global.getSettings().getSprite("fx", "mimikko_zeroship_effect");
        
        /**
         * Rotation in degrees, growing by 120 per second.
         */
        public float rotate_1 = 0f;
        
        public Color color_3 = new Color(92,231,255,255);
        //渲染的不透明度
        public float alphamult_1 = 0f;
        //渲染的大小
        public float sizemult_1 = 0;
        /**
         * Not used in drawing; it only times the switch from IN to OUT, which happens after 5/20 =
         * 0.25 s.
         */
        public float locationmult_1 = 0;
        
        public static enum State{
            IN,
            ON,
            OUT
        }
        
        public Mimikko_zeroship_engineeffect_render_3(Vector2f v1){
            this.renderlocation = v1;
            // Set in the constructor so the ring is drawn above ships.
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }
        
        //设置渲染的状态
        public State state = State.IN;
        
        public boolean shouldPause(){
            if(engine!=null){
                if(engine.isPaused()){
                    return true;
                }
            }
            else if(engine == null){
                return true;
            }
            return false;
        }
        
        //下面适当放长宽
        @Override
        public float getRenderRadius() {
            // The largest possible radius, so the engine never skips the ring as being out of
            // view.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_expired;
        }
        
        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            
            if(shouldPause()){
                return;
            }
            
            rotate_1+=amount*120f;
            
            // In IN, opacity rises by 200 per second, so it is 50 at the 0.25 s switch. Size grows
            // by 500 per second until it reaches 99 at about 0.2 s, then by 50 per second, ending
            // near 102.
            if(state.equals(State.IN)){
                if(alphamult_1>=98){
                    alphamult_1 = 100f;
                }else{
                    alphamult_1=Math.min(100f,alphamult_1+200f*amount);
                }
                if(sizemult_1>=99){
                    sizemult_1 += 50f*amount;
                }else{
                    sizemult_1 += 500f*amount;
                }
                locationmult_1+=20f*amount;
                if(locationmult_1>=5){
                    state = State.OUT;
                }
            }
            else if(state.equals(State.OUT)){
                 // In OUT, opacity falls by 25 per second from 50, so it reaches 1 or less in
                 // about 2 s. The clamp to exactly 0 is what triggers expiry below.
                 if(alphamult_1<=1){
                    alphamult_1 = 0f;
                }else{
                    alphamult_1-=25f*amount;
                }
                locationmult_1+=40f*amount;
            }
            if(alphamult_1==0){
                should_expired = true;
            }
            
        }
        
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            // Additive blending brightens what lies below, and the sprite's alpha scales how much
            // it adds.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            
            GL11.glPushMatrix();
            // Opacity is scaled as a percentage of the colour's 255 alpha, so an opacity of 50
            // gives about 127.
            GL11.glColor4ub(
                    (byte)color_3.getRed(),(byte)color_3.getGreen(),(byte)color_3.getBlue(),(byte)(color_3.getAlpha()*alphamult_1/100));
            GL11.glTranslatef(renderlocation.x, renderlocation.y, 0);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glBegin(GL11.GL_QUAD_STRIP);
            // The 64-unit sprite is scaled by sizemult_1/300; at about 102 this gives about 0.34,
            // a quad about 22 units wide.
            float sizemulteffect = sizemult_1 / 300f;
                // corners centred on 0,0, more or less
                GL11.glTexCoord2f(0, 0);
                // The vertices are ordered bottom pair, then top pair, so the quad strip forms one
                // square.
                GL11.glVertex3f(-32 * sizemulteffect, -32 * sizemulteffect, 0);
                GL11.glTexCoord2f(1, 0);
                GL11.glVertex3f(32 * sizemulteffect, -32 * sizemulteffect, 0);
                GL11.glTexCoord2f(0, 1);
                GL11.glVertex3f(-32 * sizemulteffect, 32 * sizemulteffect, 0);
                GL11.glTexCoord2f(1, 1);
                GL11.glVertex3f(32f * sizemulteffect, 32 * sizemulteffect, 0);
            GL11.glEnd();
            
            GL11.glPopMatrix();
            
            
        }
        
    }
    
    
}

/*
 * Gives the ship a pulsing engine glow in combat. After the ship is built, one listener is
 * attached to it. Each unpaused frame, that listener runs two timers whose intervals are redrawn
 * between 0.5 and 1.0 s, and each timer spawns a short-lived rendering plugin when the ship is
 * near the viewport. The under-ship plugin glows at the first engine and spawns only while that
 * engine exists and is enabled. The above-ship plugin glows at the ship centre whatever the
 * engines' state. Each plugin fades in, fades out and then flags itself expired so the engine
 * drops it.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

/*飞航分控核心
 * 
 */
public class Mimikko_zero_aircraft_hullmod extends BaseHullMod {

	public static final String id = "Mimikko_zero_aircraft_hullmod";

	@Override
	public void advanceInCombat(ShipAPI  ship, float amount) {}

	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {}

	@Override
	public void applyEffectsAfterShipCreation(ShipAPI  ship, String  id) {
		// The check keeps one listener per ship if this is called again for the same ship, so the
		// timers and spawn rate are not doubled.
		if (!ship.hasListenerOfClass(Mimikko_zeroship_engineeffect_listener_1.class)) {
			ship.addListener(new Mimikko_zeroship_engineeffect_listener_1(ship));
		}
	}


	@Override
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		return null;
	}

	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI  ship, float width, boolean isForModSpec) {
		float pad = 10f;
		float pads = 3f;
		
		tooltip.addSectionHeading("飞航分控核心", Alignment.MID, pads);
		// Each %s is filled from the trailing strings in order; setHighlight below then recolours
		// them, the first two in the mod colour and the third in the standard highlight colour.
		LabelAPI lab =  tooltip.addPara(
		"%s}集成了}%s}，可以通过}%s}单独控制模块飞行甲板的状态，战机编队会选择主体锁定的目标作为出击目标。",
				pads,
				Misc.getTextColor(),
				Mimikko_color.MIMIKKO_ZERO,
				"星之眷-级","飞航分控核心","机组控制器");
		
		
		lab.setHighlight("星之眷-级","飞航分控核心","机组控制器");
		lab.setHighlightColors(Mimikko_color.MIMIKKO_ZERO,Mimikko_color.MIMIKKO_ZERO,Misc.getHighlightColor());
		
		tooltip.addPara("与此同时，所有战机会在}%s}目标为}%s}时}%s}至信标附近，对于每个飞行甲板模块有}%s}的冷却时间。",
				pads,
				Misc.getTextColor(),
				Mimikko_color.MIMIKKO_ZERO,
				"出击","灵能信标","传送","20s");
		
		tooltip.addPara("装配无人战机需要的装配点}%s}。",pads,Misc.getTextColor(),Mimikko_color.MIMIKKO_ZERO,"-40%");
		// lab is reused for this last line, which is gray and italic, with its value in the mod
		// colour at alpha 150 of 255.
		lab = tooltip.addPara("手动指挥时飞行甲板模块会获得}%s}战机作战距离加成。",pads,Misc.getGrayColor(),Misc.setAlpha(Mimikko_color.MIMIKKO_ZERO,150),"50%");
		lab.italicize();
	}
	
	/**
	 * Owned by one ship and advanced with it each frame; it does nothing while the combat engine
	 * is paused, so the timers do not run during a pause.
	 */
	public static class Mimikko_zeroship_engineeffect_listener_1 implements AdvanceableListener{
		private ShipAPI ship;
		public Mimikko_zeroship_engineeffect_listener_1(ShipAPI ship) {
			this.ship = ship;
		}
		/**
		 * time and time_interv drive the engine-point glow, time2 and time_interv2 the ship-centre
		 * glow; each interval starts at 0.5 s and is redrawn in [0.5, 1.0) s after every spawn.
		 */
		private float time = 0.0f;
		private float time_interv = 0.5f;
		private float time2 = 0.0f;
		private float time_interv2 = 0.5f;
		@Override
		public void advance(float amount) {
			if(Global.getCombatEngine().isPaused()) {
				return;
			}
			// time2 advances before the engine checks below, so the ship-centre glow keeps
			// spawning with no engines or with the first engine disabled.
			time2 += amount;
			if(time2 >= time_interv2) {//生成后引擎伤害模块的动画
				time2 = 0.0f;
				time_interv2 = 0.5f + ((float)Math.random())*0.5f;
				// Off-screen ships get no plugin, but the timer still resets, so no burst of
				// spawns builds up while the ship is out of view.
				if(Global.getCombatEngine().getViewport().isNearViewport(ship.getLocation(), 1000f)) {
				BaseCombatLayeredRenderingPlugin render = new Mimikko_zeroship_engineeffect_render_2 (ship);
				Global.getCombatEngine().addLayeredRenderingPlugin (render);
				}
			}
			// render_1 draws at engine 0, so it spawns only when that engine exists and is
			// enabled; its timer also stops counting meanwhile.
			if(ship.getEngineController().getShipEngines().size() == 0) {return;}
			if(ship.getEngineController().getShipEngines().get(0).isDisabled()) {return;}
			time += amount;
			if(time >= time_interv) {//常态引擎模块的动画
				time = 0.0f;
				time_interv = 0.5f + ((float)Math.random())*0.5f;
				if(Global.getCombatEngine().getViewport().isNearViewport(ship.getLocation(), 1000f)) {
					BaseCombatLayeredRenderingPlugin render2 = new Mimikko_zeroship_engineeffect_render_1 (ship);
					Global.getCombatEngine().addLayeredRenderingPlugin (render2);
				}
			}
		}
		
	}
	
	/**
	 * Additive glow under ships at the first engine: two rotating textured squares, 64 and 32
	 * units wide at full size, sharing one alpha and size animation.
	 */
	public static class Mimikko_zeroship_engineeffect_render_1 extends BaseCombatLayeredRenderingPlugin {
		private final ShipAPI ship;
		/**
		 * Null until the first advance, and shouldPause treats null as paused.
		 */
		private CombatEngineAPI engine = null;
		public boolean should_expired = false;
		//所有渲染器只需要配置一个SpriteAPI即可，在render里面修改具体渲染的SpriteAPI即可
		public SpriteAPI sprite = Global.getSettings().getSprite("fx", "mimikko_zeroship_effect");
		public float rotate_1 = 0.0f;
		public Color color_3 = new Color(92, 231, 255,255);
		/**
		 * alphamult_1 and sizemult_1 are percentages (0 to 100) of colour alpha and quad size;
		 * locationmult_1 measures IN progress and ends that phase at 10.
		 */
		public float alphamult_1 = 0.0f;
		public float sizemult_1 = 0.0f;
		public float locationmult_1 = 0.0f;
		public enum State {
			IN,
			ON,
			OUT,
		}

		public State state = State.IN;
		
		public Mimikko_zeroship_engineeffect_render_1(ShipAPI  ship) {
			this.ship = ship;
			layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
		}

		@Override
		public boolean shouldPause() {
			if(engine == null) {return true;}
			if(engine.isPaused()) {return true;}
			if(!engine.isEntityInPlay(ship)) {return true;}
			return false;
		}

		@Override
		public float getRenderRadius() {
			// The largest float keeps the plugin from being culled by distance; visibility was
			// already filtered when the listener spawned it.
			return Float.MAX_VALUE;
		}

		@Override
		public boolean isExpired() {
			return should_expired;
		}

		/**
		 * Timing: in IN, alpha and size rise 200 per second and locationmult_1 rises 20, so after
		 * 0.5 s both are at 100 and state turns OUT; in OUT, alpha falls 25 per second, reaching 0
		 * after about 4 s, about 4.5 s of life in all, so several copies overlap at 0.5 to 1.0 s
		 * spawns.
		 */
		@Override
		public void advance(float amount) {	
			engine = Global.getCombatEngine();
			// A ship taken out of play (retreated) never advances again, so the glow ends now.
			if(!engine.isEntityInPlay(ship)) {should_expired = true;}
			if(shouldPause()) {return;}
			
			// A destroyed ship still gets this frame's animation step, but the flag makes the
			// engine drop the plugin.
			if(!ship.isAlive()) {should_expired = true;}
			
			// Spins 60 degrees per second about the z axis in render.
			rotate_1 += 60f*amount;
			
			if(state.equals(State.IN)) {
				
				if(alphamult_1 >= 98f) {
					alphamult_1 = 100f;
				}else {
					alphamult_1 = Math.min(100f, alphamult_1 + 200f * amount);
				}
				
				if(sizemult_1 >= 99f) {
					sizemult_1 = 100f;
				}else {
					// Size is not capped in this step and can overshoot 100 (98 + 200 × 0.016 =
					// 101.2); the next IN frame pins it back to 100.
					sizemult_1 += 200f * amount;
				}
				
				locationmult_1 += 20f * amount;
				if(locationmult_1 >= 10f) {
					state = State.OUT;
				}
			}else if(state.equals(State.OUT)) {
				
				// The final step under 1 snaps to exactly 0, which is the value the expiry test
				// below compares against.
				if(alphamult_1 <= 1f) {
					alphamult_1 = 0f;
				}else {
					alphamult_1 -= 25f * amount;
				}
				
				locationmult_1 += 40f * amount;
			}
			
			// Besides that snap, an exact 0 also occurs on a first IN step with amount 0, which
			// expires the plugin at once.
			if(alphamult_1 == 0f) {
				should_expired = true;
				return;
			}
		}

		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {
			// Read every frame so the glow follows engine 0 as the ship moves and turns.
			Vector2f renderlocation = ship.getEngineController().getShipEngines().get(0).getLocation();
			
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			sprite.bindTexture();
			GL11.glEnable(GL11.GL_BLEND);
			// SRC_ALPHA, ONE adds the tinted texture onto what is already drawn, so overlapping
			// copies brighten instead of covering each other.
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
			GL11.glPushMatrix();
			// Alpha byte is 255 × alphamult_1 / 100; at 100 the cast gives -1, which glColor4ub
			// reads as unsigned 255.
			GL11.glColor4ub(
					(byte)color_3.getRed(), 
					(byte)color_3.getGreen(),
					(byte)color_3.getBlue(),
					(byte)(color_3.getAlpha() * (alphamult_1/100f)));
			// Translating before rotating makes the square spin about the engine point, not the
			// world origin.
			GL11.glTranslatef(
					(renderlocation.x ),
					((renderlocation.y)), 
					0);
			
			GL11.glRotatef(rotate_1,0f,0f,1f);
			// Vertices go bottom-left, bottom-right, top-left, top-right, which a quad strip turns
			// into one square with the whole texture on it.
			GL11.glBegin(GL11.GL_QUAD_STRIP);
			
			// At sizemult_1 = 100 this is 1, so the corners sit at ±32, a 64-unit square.
			float sizemulteffect = (sizemult_1/100f);
			GL11.glTexCoord2f(0f, 0f);
			GL11.glVertex3f(-32f * (sizemulteffect), -32f * (sizemulteffect), 0);
			GL11.glTexCoord2f(1f, 0f);
			GL11.glVertex3f(32f * (sizemulteffect), -32f * (sizemulteffect), 0);
			GL11.glTexCoord2f(0f, 1f);
			GL11.glVertex3f(-32f * (sizemulteffect), 32f * (sizemulteffect), 0);
			GL11.glTexCoord2f(1f, 1f);
			GL11.glVertex3f(32f * (sizemulteffect), 32f * (sizemulteffect), 0);
			GL11.glEnd();
			// Popping restores the matrix, so the second pass starts from the same untransformed
			// state.
			GL11.glPopMatrix();
			
			// second, half-size pass over the same spot
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			sprite.bindTexture();
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
			GL11.glPushMatrix();
			GL11.glColor4ub(
					(byte)color_3.getRed(), 
					(byte)color_3.getGreen(),
					(byte)color_3.getBlue(),
					(byte)(color_3.getAlpha() * (alphamult_1/100f)));
			GL11.glTranslatef(
					(renderlocation.x ), 
					((renderlocation.y)), 
					0);
			
			GL11.glRotatef(rotate_1,0f,0f,1f);
			GL11.glBegin(GL11.GL_QUAD_STRIP);
			
			// Half the first pass: corners at ±16 at full size.
			float sizemulteffect2 = (sizemult_1/200f);
			GL11.glTexCoord2f(0f, 0f);
			GL11.glVertex3f(-32f * (sizemulteffect2), -32f * (sizemulteffect2), 0);
			GL11.glTexCoord2f(1f, 0f);
			GL11.glVertex3f(32f * (sizemulteffect2), -32f * (sizemulteffect2), 0);
			GL11.glTexCoord2f(0f, 1f);
			GL11.glVertex3f(-32f * (sizemulteffect2), 32f * (sizemulteffect2), 0);
			GL11.glTexCoord2f(1f, 1f);
			GL11.glVertex3f(32f * (sizemulteffect2), 32f * (sizemulteffect2), 0);
			GL11.glEnd();
			GL11.glPopMatrix();
		}
	}

	/**
	 * Same fade-in, fade-out lifecycle and timing as render_1, but drawn above ships at the ship
	 * centre as one square 32 units wide at full size.
	 */
	public static class Mimikko_zeroship_engineeffect_render_2 extends BaseCombatLayeredRenderingPlugin {
		private final ShipAPI ship;
		private CombatEngineAPI engine = null;
		public boolean should_expired = false;
		//所有渲染器只需要配置一个SpriteAPI即可，在render里面修改具体渲染的SpriteAPI即可
		public SpriteAPI sprite = Global.getSettings().getSprite("fx", "mimikko_zeroship_effect");
		public float rotate_1 = 0.0f;
		public Color color_3 = new Color(92, 231, 255,255);
		public float alphamult_1 = 0.0f;
		public float sizemult_1 = 0.0f;
		public float locationmult_1 = 0.0f;
		public enum State {
			IN,
			ON,
			OUT,
		}

		public State state = State.IN;
		
		public Mimikko_zeroship_engineeffect_render_2(ShipAPI  ship) {
			this.ship = ship;
			layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
		}

		@Override
		public boolean shouldPause() {
			if(engine == null) {return true;}
			if(engine.isPaused()) {return true;}
			if(!engine.isEntityInPlay(ship)) {return true;}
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
			if(!engine.isEntityInPlay(ship)) {should_expired = true;}
			if(shouldPause()) {return;}
			
			if(!ship.isAlive()) {should_expired = true;}
			
			rotate_1 += 60f*amount;
			
			if(state.equals(State.IN)) {
				
				if(alphamult_1 >= 98f) {
					alphamult_1 = 100f;
				}else {
					alphamult_1 = Math.min(100f, alphamult_1 + 200f * amount);
				}
				
				if(sizemult_1 >= 99f) {
					sizemult_1 = 100f;
				}else {
					sizemult_1 += 200f * amount;
				}
				
				locationmult_1 += 20f * amount;
				if(locationmult_1 >= 10f) {
					state = State.OUT;
				}
			}else if(state.equals(State.OUT)) {
				
				if(alphamult_1 <= 1f) {
					alphamult_1 = 0f;
				}else {
					alphamult_1 -= 25f * amount;
				}
				
				locationmult_1 += 40f * amount;
			}
			
			if(alphamult_1 == 0f) {
				should_expired = true;
				return;
			}
		}

		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {
			// The ship centre needs no engine, so this glow keeps appearing while the engines are
			// out.
			Vector2f renderlocation = ship.getLocation();
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			sprite.bindTexture();
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
			GL11.glPushMatrix();
			GL11.glColor4ub(
					(byte)color_3.getRed(), 
					(byte)color_3.getGreen(),
					(byte)color_3.getBlue(),
					(byte)(color_3.getAlpha() * (alphamult_1/100f)));
			GL11.glTranslatef(
					(renderlocation.x), 
					(renderlocation.y),
					0);
			
			GL11.glRotatef(rotate_1,0f,0f,1f);
			GL11.glBegin(GL11.GL_QUAD_STRIP);
			
			// Dividing by 200 gives corners at ±16 at full size, the same as render_1's smaller
			// pass.
			float sizemulteffect = (sizemult_1/200f);
			GL11.glTexCoord2f(0f, 0f);
			GL11.glVertex3f(-32f * (sizemulteffect), -32f * (sizemulteffect), 0);
			GL11.glTexCoord2f(1f, 0f);
			GL11.glVertex3f(32f * (sizemulteffect), -32f * (sizemulteffect), 0);
			GL11.glTexCoord2f(0f, 1f);
			GL11.glVertex3f(-32f * (sizemulteffect), 32f * (sizemulteffect), 0);
			GL11.glTexCoord2f(1f, 1f);
			GL11.glVertex3f(32f * (sizemulteffect), 32f * (sizemulteffect), 0);
			GL11.glEnd();
			GL11.glPopMatrix();
			
		}
	}
	
}

/*
 * Ship system that places a short-lived beacon drone at the ship's mouse target once its effect
 * reaches full strength. apply spawns at most one beacon per activation, guarded by a flag that
 * unapply clears. spawnBeacon builds the drone from a hull spec and adds it to the engine. It gets
 * a listener that deletes it after 30 seconds and a one-shot plugin that jitters it and fades it
 * in. Range and usability checks serve the status text and AI use.
 */
package data.scripts.campaign.combat.shipsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zeroship_system extends BaseShipSystemScript {
	/**
	 * Static, so every instance shares it.
	 */
	protected static float EFFECT_RANGE = 3000f;
	public static final Color JITTER_UNDER_COLOR = new Color(155,220,255,155);
	/**
	 * Per-instance flag that stops further beacons until unapply resets it.
	 */
	boolean effectkey = false;
	public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {

		ShipAPI ship = null;
		boolean player = false;
		if (stats.getEntity() instanceof ShipAPI) {
			ship = (ShipAPI) stats.getEntity();
			player = ship == Global.getCombatEngine().getPlayerShip();
			id = id + "_" + ship.getId();

			// at full effect, drop a beacon at the mouse target, once per activation
			if(effectLevel>= 1f && !effectkey){
				Vector2f target = ship.getMouseTarget();
				// With no mouse target the flag stays false, so the next apply at full effect
				// tries again.
				if(target != null){
					effectkey = true;
					spawnBeacon(ship, new Vector2f(target.x,target.y));
				}
			}
		}

	}
	/**
	 * Lets the next activation drop a beacon. Each beacon removes itself through its listener.
	 */
	public void unapply(MutableShipStatsAPI stats, String id) {
		effectkey = false;
	}

	protected float getMaxRange(ShipAPI ship) {
		return EFFECT_RANGE;

	}
	/**
	 * Same gating as the status text in the other system: the first string beyond 3000 plus
	 * collision radius, else the second.
	 */
	public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
		if (system.isOutOfAmmo()) return null;

		if (system.getState() != ShipSystemAPI.SystemState.IDLE) return null;

		if (ship.getShipTarget()==null) return null;

		ShipAPI target = ship.getShipTarget();

		if (target != null) {
			float dist = Misc.getDistance(ship.getLocation(), target.getLocation());
			float max = getMaxRange(ship) + ship.getCollisionRadius();
			if (dist > max) return "超出范围";
			return "准备就绪";
		}

		return null;
	}
	public void spawnBeacon(ShipAPI source,Vector2f loc){
		// The same id names both the hull spec and the empty variant.
		ShipHullSpecAPI spec = Global.getSettings().getHullSpec("mimikko_zeroship_beacon");
		ShipVariantAPI v = Global.getSettings().createEmptyVariant("mimikko_zeroship_beacon",spec);
		final ShipAPI drone = Global.getCombatEngine().createFXDrone(v);
		drone.setLayer(CombatEngineLayers.ABOVE_SHIPS_LAYER);
		// The beacon takes the side the source started on, not its current owner.
		drone.setOwner(source.getOriginalOwner());
		drone.setCollisionClass(CollisionClass.FIGHTER);
		Global.getCombatEngine().addEntity(drone);
		drone.addListener(new Mimikko_zeroship_beacon_listener(drone));
		// Location is set after the drone enters the engine and gets its listener.
		drone.getLocation().set(loc.x,loc.y);
		Global.getCombatEngine().addPlugin(createMissileJitterPlugin(drone,0.5f));
		Global.getSoundPlayer().playSound("system_phase_skimmer", 1f, 1f, drone.getLocation(), drone.getVelocity());
	}
	/**
	 * Runs each unpaused frame, jittering and fading the drone, and removes itself once past
	 * fadeInTime.
	 */
	protected EveryFrameCombatPlugin createMissileJitterPlugin(final ShipAPI drone, final float fadeInTime) {
		return new BaseEveryFrameCombatPlugin() {
			float elapsed = 0f;
			@Override
			public void advance(float amount, List<InputEventAPI> events) {
				if (Global.getCombatEngine().isPaused()) return;

				elapsed += amount;

				float jitterLevel = elapsed;
				// Jitter rises to 1 at elapsed 0.5: elapsed 0.25 gives level 0.5 and range bonus
				// 37.5, and just past 0.5 the plugin ends.
				if (jitterLevel < 0.5f) {
					jitterLevel *= 2f;
				} else {
					jitterLevel = (1 - jitterLevel) * 2f;
				}
				float jitterRange = 1 - elapsed;
				float maxRangeBonus = 50f;
				float jitterRangeBonus = jitterRange * maxRangeBonus;
				Color c = JITTER_UNDER_COLOR;
				c = Misc.setAlpha(c, 70);
				drone.setJitter(this, c, jitterLevel, 15, jitterRangeBonus * 0f, jitterRangeBonus);
				// Fade time shrinks as elapsed grows, from 1 s at the start.
				drone.fadeToColor(this, new Color(255,255,255,0), 0.01f, 0.01f, 1f - elapsed);
				if (jitterLevel >= 1 || elapsed > fadeInTime) {
					Global.getCombatEngine().removePlugin(this);
				}
			}
		};
	}

	/**
	 * Ships with an AI may use the system only with a ship target; others always may.
	 */
	public boolean isUsable(ShipSystemAPI system, ShipAPI ship) {
		if (ship.getShipAI() != null) {
			return ship.getShipTarget() != null;
		}
		return true;
	}
	// removes the beacon after time_interv seconds
	public static class Mimikko_zeroship_beacon_listener  implements AdvanceableListener {
		private ShipAPI ship;
		private float time = 0f;
		private float time_interv = 30f;

		public Mimikko_zeroship_beacon_listener(ShipAPI ship){
			this.ship = ship;
		}
		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null){
				return;
			}
			// Counts advance time; at 30 s the drone leaves the engine.
			time += amount;
			if(time >= time_interv){
				ship.removeListenerOfClass(getClass());
				Global.getCombatEngine().removeEntity(ship);
			}
		}

	}
}

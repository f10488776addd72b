// Stand-in game: the combat engine and its frame loop.
package standin.combat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystemsManager;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatTaskManagerAPI;
import com.fs.starfarer.api.combat.CombatUIAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.mission.FleetSide;

/**
 * Holds the battle's entities and plugins. advance(amount) plays one frame: every-frame plugins, layered
 * plugins (dropped once expired), each ship's AdvanceableListeners and MagicLib subsystems, projectile movement.
 * Damage (applyDamage, explosions) passes the source's DamageDealtModifiers and the target's DamageTakenModifiers,
 * then lands on shield (flux) or hull, then the target's DamageListeners hear of it.
 */
public class CombatEngineImpl implements CombatEngineAPI {
	private final List<ShipAPI> ships = new ArrayList<ShipAPI>();
	private final List<DamagingProjectileAPI> projectiles = new ArrayList<DamagingProjectileAPI>();
	private final List<CombatEntityAPI> asteroids = new ArrayList<CombatEntityAPI>();
	private final List<EveryFrameCombatPlugin> plugins = new ArrayList<EveryFrameCombatPlugin>();
	private final List<CombatLayeredRenderingPlugin> layered = new ArrayList<CombatLayeredRenderingPlugin>();
	private final Map<String, Object> customData = new HashMap<String, Object>();
	private final MutableStat timeMult = new MutableStat(1f);
	private final Map<Object, String[]> status = new HashMap<Object, String[]>();
	/** Combat messages, each the texts of its parts (a ship shows as its hull name). */
	public final List<String> messages = new ArrayList<String>();
	/** Floating texts shown over entities. */
	public final List<String> floatingTexts = new ArrayList<String>();
	private final Map<ShipAPI, CombatTaskManagerAPI.AssignmentInfo> assignments = new HashMap<ShipAPI, CombatTaskManagerAPI.AssignmentInfo>();
	private ShipAPI playerShip;
	private int drones;
	private boolean paused, campaignSim;
	private float elapsedInLastFrame;
	/** The screen: 2000 x 1200 su around the origin. */
	private final Vector2f viewCenter = new Vector2f();
	private final float viewWidth = 2000f, viewHeight = 1200f;

	// ---- entities
	public List<ShipAPI> getShips() { return ships; }
	public List<DamagingProjectileAPI> getProjectiles() { return projectiles; }
	public List<CombatEntityAPI> getAsteroids() { return asteroids; }

	public List<MissileAPI> getMissiles() {
		List<MissileAPI> result = new ArrayList<MissileAPI>();
		for (DamagingProjectileAPI p : projectiles) if (p instanceof MissileAPI) result.add((MissileAPI) p);
		return result;
	}

	public void addEntity(CombatEntityAPI entity) {
		if (isEntityInPlay(entity)) return;
		if (entity instanceof ShipAPI) ships.add((ShipAPI) entity);
		else if (entity instanceof DamagingProjectileAPI) projectiles.add((DamagingProjectileAPI) entity);
		else asteroids.add(entity);
	}

	public void removeEntity(CombatEntityAPI entity) {
		ships.remove(entity);
		projectiles.remove(entity);
		asteroids.remove(entity);
		if (entity instanceof ProjectileImpl) ((ProjectileImpl) entity).expired = true;
	}

	public boolean isEntityInPlay(CombatEntityAPI entity) {
		return ships.contains(entity) || projectiles.contains(entity) || asteroids.contains(entity);
	}

	// ---- plugins
	public void addPlugin(EveryFrameCombatPlugin plugin) {
		plugins.add(plugin);
		plugin.init(this);
	}

	public void removePlugin(EveryFrameCombatPlugin plugin) { plugins.remove(plugin); }
	public List<EveryFrameCombatPlugin> getPlugins() { return plugins; }

	public CombatEntityAPI addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin) {
		EntityImpl entity = new EntityImpl();
		layered.add(plugin);
		plugin.init(entity);
		return entity;
	}

	public List<CombatLayeredRenderingPlugin> getLayeredPlugins() { return layered; }

	// ---- state
	public Map<String, Object> getCustomData() { return customData; }
	public MutableStat getTimeMult() { return timeMult; }
	public float getElapsedInLastFrame() { return elapsedInLastFrame; }
	public boolean isPaused() { return paused; }
	public void setPaused(boolean paused) { this.paused = paused; }
	public boolean isInCampaignSim() { return campaignSim; }
	public void setInCampaignSim(boolean campaignSim) { this.campaignSim = campaignSim; }
	public ShipAPI getPlayerShip() { return playerShip; }
	public void setPlayerShip(ShipAPI ship) { playerShip = ship; if (ship != null) addEntity(ship); }

	/** The status lines kept for the player ship, each {sprite, title, data}. */
	public java.util.Collection<String[]> statusLines() { return status.values(); }

	/**
	 * isDebuff is ignored here and each key keeps only its latest line, whereas the game shows
	 * debuff lines in a warning style.
	 */
	public void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff) {
		status.put(key, new String[] {spriteName, title, data});
	}

	public ViewportAPI getViewport() {
		return new ViewportAPI() {
			public boolean isNearViewport(Vector2f loc, float near) {
				return Math.abs(loc.x - viewCenter.x) <= viewWidth / 2f + near && Math.abs(loc.y - viewCenter.y) <= viewHeight / 2f + near;
			}
			// The view multiplier is fixed at 1 in this stub, so the view never zooms, and
			// isNearViewport tests a fixed 2000 by 1200 box; in the game both follow the camera.
			public float getViewMult() { return 1f; }
		};
	}

	public CombatUIAPI getCombatUI() {
		return new CombatUIAPI() {
			public void addMessage(int style, Object... parts) {
				StringBuilder sb = new StringBuilder();
				// Colour parts are dropped here, while the game uses each Color to tint the text
				// that follows it.
				for (Object o : parts) {
					if (o instanceof ShipAPI) sb.append(((ShipAPI) o).getHullSpec().getHullName()).append(' ');
					else if (!(o instanceof Color)) sb.append(o);
				}
				messages.add(sb.toString());
			}
		};
	}

	// ---- fleet sides: 0 the player's, 1 the enemy's
	public CombatFleetManagerAPI getFleetManager(FleetSide side) { return getFleetManager(side == FleetSide.PLAYER ? 0 : 1); }

	public CombatFleetManagerAPI getFleetManager(final int owner) {
		return new CombatFleetManagerAPI() {
			public List<FleetMemberAPI> getDeployedCopy() {
				List<FleetMemberAPI> result = new ArrayList<FleetMemberAPI>();
				for (ShipAPI s : ships) if (s.getOriginalOwner() == owner && s.getMutableStats().getFleetMember() != null && !s.isFighter()) result.add(s.getMutableStats().getFleetMember());
				return result;
			}
			public ShipAPI getShipFor(FleetMemberAPI member) {
				for (ShipAPI s : ships) if (s.getOriginalOwner() == owner && member != null && s.getMutableStats().getFleetMember() == member) return s;
				return null;
			}
			public ShipAPI getShipFor(PersonAPI captain) {
				for (ShipAPI s : ships) if (s.getOriginalOwner() == owner && captain != null && s.getCaptain() == captain && !s.isFighter()) return s;
				return null;
			}
			// The ally flag is ignored, and every side shares one assignment map here, whereas the
			// game keeps a separate task manager for each side and for allies.
			public CombatTaskManagerAPI getTaskManager(boolean ally) {
				return new CombatTaskManagerAPI() {
					public AssignmentInfo getAssignmentFor(ShipAPI ship) { return assignments.get(ship); }
					public void setAssignment(ShipAPI ship, AssignmentInfo a) { assignments.put(ship, a); }
				};
			}
		};
	}

	// ---- the frame
	/** One frame of amount seconds, scaled by the engine's time multiplier (and each ship's for its listeners). */
	public void advance(float amount) {
		float a = paused ? 0f : amount * timeMult.getModifiedValue();
		elapsedInLastFrame = a;
		// Plugins always get an empty event list here; the game hands them the frame's input
		// events.
		List<InputEventAPI> events = new ArrayList<InputEventAPI>();
		for (EveryFrameCombatPlugin p : new ArrayList<EveryFrameCombatPlugin>(plugins)) {
			if (plugins.contains(p)) p.advance(a, events);
		}
		for (CombatLayeredRenderingPlugin p : new ArrayList<CombatLayeredRenderingPlugin>(layered)) {
			p.advance(a);
			if (p.isExpired()) layered.remove(p);
		}
		if (paused) return;
		for (ShipAPI ship : new ArrayList<ShipAPI>(ships)) {
			float shipAmount = a * ship.getMutableStats().getTimeMult().getModifiedValue();
			if (ship instanceof ShipImpl) ((ShipImpl) ship).advance(shipAmount);
			for (AdvanceableListener l : ship.getListeners(AdvanceableListener.class)) {
				l.advance(shipAmount);
			}
			MagicSubsystemsManager.advanceSubsystems(ship, shipAmount);
		}
		for (DamagingProjectileAPI p : new ArrayList<DamagingProjectileAPI>(projectiles)) {
			Vector2f.add(p.getLocation(), (Vector2f) new Vector2f(p.getVelocity()).scale(a), p.getLocation());
			if (p instanceof ProjectileImpl) ((ProjectileImpl) p).age(a);
			if (p.isExpired()) projectiles.remove(p);
		}
	}

	// ---- spawning
	public CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle, Vector2f shipVelocity) {
		boolean missile = weapon != null && weapon.getType() == WeaponAPI.WeaponType.MISSILE;
		ProjectileImpl p = missile ? new MissileImpl(ship, weapon, weaponId) : new ProjectileImpl(ship, weapon, weaponId, false);
		if (missile) ((MissileImpl) p).start.set(point);
		if (weapon != null && weapon.getDamage() != null) {
			p.getDamage().setDamage(weapon.getDamage().getDamage());
			p.getDamage().setType(weapon.getDamage().getType());
		}
		p.getLocation().set(point);
		p.setFacing(angle);
		if (shipVelocity != null) p.getVelocity().set(shipVelocity);
		addEntity(p);
		return p;
	}

	/** Adds a missile of the source (as a weapon would fire it) and returns it. */
	public MissileAPI spawnMissile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle, float damage) {
		MissileImpl p = new MissileImpl(ship, weapon, weaponId);
		p.getLocation().set(point);
		p.start.set(point);
		p.setFacing(angle);
		p.getDamage().setDamage(damage);
		addEntity(p);
		return p;
	}

	/** Deals the spec's damage to every enemy ship of the source within the radius: max damage in the core, min beyond. */
	public DamagingProjectileAPI spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location) {
		ProjectileImpl explosion = new ProjectileImpl(source, null, "explosion", false);
		explosion.getLocation().set(location);
		explosion.getDamage().setDamage(spec.getMaxDamage());
		explosion.getDamage().setType(spec.getDamageType());
		explosion.expired = true;
		int owner = source == null ? 100 : source.getOwner();
		for (ShipAPI s : new ArrayList<ShipAPI>(ships)) {
			if (!s.isAlive() || s.getOwner() == owner) continue;
			float dist = Vector2f.sub(s.getLocation(), location, null).length() - s.getCollisionRadius();
			if (dist > spec.getRadius()) continue;
			float dmg = dist <= spec.getCoreRadius() ? spec.getMaxDamage() : spec.getMinDamage();
			applyDamage(explosion, s, s.getLocation(), dmg, spec.getDamageType(), 0f, false, false, source);
		}
		return explosion;
	}

	/**
	 * Nothing is drawn and the anchors, thickness and colours are ignored here; the game shows a
	 * visible arc between the two points.
	 */
	public EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core) {
		EmpArc arc = new EmpArc();
		arc.getLocation().set(to);
		return arc;
	}

	private static class EmpArc extends EntityImpl implements EmpArcEntityAPI {
	}

	public ShipAPI createFXDrone(ShipVariantAPI variant) {
		return new ShipImpl("fxdrone_" + (++drones), variant, 0);
	}

	// ---- damage
	/**
	 * A hit from param (a projectile, beam or ship) of sourceShip: damage modifiers, then shield or hull, then the
	 * target's damage listeners. Returns the damage result.
	 */
	public DamageResult applyDamage(Object param, CombatEntityAPI target, Vector2f point, float damage, DamageType type, float emp, boolean bypassShields, boolean dealsSoftFlux, ShipAPI sourceShip) {
		// The emp argument is never used in this stub, so no EMP damage reaches weapons or engines
		// as it does in the game.
		DamageImpl dmg = new DamageImpl(damage, type);
		dmg.setSoftFlux(dealsSoftFlux);
		if (param instanceof BeamAPI) dmg.setDpsDuration(((BeamAPI) param).getDamage().getDpsDuration());
		ShipAPI ship = target instanceof ShipAPI ? (ShipAPI) target : null;
		boolean shieldHit = !bypassShields && target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(point);
		if (sourceShip != null) {
			for (DamageDealtModifier m : sourceShip.getListeners(DamageDealtModifier.class)) m.modifyDamageDealt(param, target, dmg, point, shieldHit);
		}
		if (ship != null) {
			for (DamageTakenModifier m : ship.getListeners(DamageTakenModifier.class)) m.modifyDamageTaken(param, target, dmg, point, shieldHit);
		}
		float amount = dmg.getDamage();
		if (param instanceof BeamAPI) amount *= dmg.getDpsDuration();
		DamageResult result = new DamageResult();
		if (shieldHit && ship != null) {
			float flux = amount * dmg.getType().getShieldMult() * ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue();
			result.damageToShields = flux;
			ship.getFluxTracker().increaseFlux(flux, !dmg.isSoftFlux() || dmg.isForceHardFlux());
		} else {
			float hull = amount * dmg.getType().getHullMult();
			if (ship != null && ship.getArmorGrid() != null) hull = armor(ship, point, amount, dmg.getType());
			if (ship != null) hull *= ship.getMutableStats().getHullDamageTakenMult().getModifiedValue();
			hull = Math.min(hull, target.getHitpoints());
			result.damageToHull = hull;
			target.setHitpoints(target.getHitpoints() - hull);
		}
		if (ship != null) {
			Object reported = sourceShip != null ? sourceShip : param;
			for (DamageListener l : ship.getListeners(DamageListener.class)) l.reportDamageApplied(reported, target, result);
		}
		return result;
	}

	/** The armour cell nearest the point absorbs what it can; returns the hull damage that passes through. */
	private float armor(ShipAPI ship, Vector2f point, float amount, DamageType type) {
		// Only the single nearest armour cell takes the hit here, with no minimum armour, unlike
		// the game, which pools armour from the cells around the hit point.
		float[][] grid = ship.getArmorGrid().getGrid();
		int bx = 0, by = 0;
		float best = Float.MAX_VALUE;
		for (int x = 0; x < grid.length; x++) {
			for (int y = 0; y < grid[x].length; y++) {
				float d = Vector2f.sub(ship.getArmorGrid().getLocation(x, y), point, null).lengthSquared();
				if (d < best) { best = d; bx = x; by = y; }
			}
		}
		float hit = amount * type.getArmorMult() * ship.getMutableStats().getArmorDamageTakenMult().getModifiedValue();
		float absorbed = Math.min(grid[bx][by], hit);
		ship.getArmorGrid().setArmorValue(bx, by, grid[bx][by] - absorbed);
		return hit <= 0f ? 0f : (hit - absorbed) / hit * amount * type.getHullMult();
	}

	// ---- visuals: do nothing
	public void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration) {}
	public void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) {}
	public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) {}
	public void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUp, float fullBright, float duration, Color color) {}

	public void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashFrequency, float flashDuration) {
		floatingTexts.add(text);
	}

	public void addFloatingDamageText(Vector2f loc, float damage, Color color, CombatEntityAPI attachedTo, CombatEntityAPI damageSource) {
		floatingTexts.add(String.valueOf(Math.round(damage)));
	}
}

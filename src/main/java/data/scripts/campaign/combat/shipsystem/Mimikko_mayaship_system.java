/*
 * Ship system that speeds the ship up while it charges in, cuts hostile projectiles near it, then
 * fires their damage back. While the state is IN, apply triples the ship's time rate, speed and
 * acceleration. Every half second it also removes enemy projectiles within a growing radius and
 * adds their damage to a running total. unapply clears those modifiers, picks an aim point and, if
 * damage was stored, adds a short healing listener and turns the total into shots from the first
 * weapon of the first child module.
 */
package data.scripts.campaign.combat.shipsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_mayaship_system extends BaseShipSystemScript {
	/**
	 * Floor for the range raised from weapon ranges in apply; unapply aims with it and getInfoText
	 * judges reach by it.
	 */
	protected float EFFECT_RANGE = 800f;
	public static final Color JITTER_COLOR = new Color(255,155,155,75);
	public static final Color JITTER_UNDER_COLOR = new Color(255,155,155,155);
	protected Color color1 = new Color(245, 172, 172, 255);
	protected Color color2 = new Color(208, 208, 208, 255);
	protected Color color3 = new Color(173, 0, 0,255);
	protected Color color4 = new Color(255, 198, 198, 255);
	/**
	 * time counts frame time between cuts. damage sums the damage of cut projectiles until unapply
	 * spends it. EFFECT_RANGE belongs to this instance, so a raised value stays with this ship.
	 */
	private float time = 0;
	/**
	 * Seconds between projectile cuts while the state is IN.
	 */
	private final float time_interv = 0.5f;
	private float damage = 0;
	/**
	 * Set on the first apply so the weapon-range scan runs once per script instance.
	 */
	private boolean init = false;
	public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {

		ShipAPI ship = null;
		boolean player = false;
		if (stats.getEntity() instanceof ShipAPI) {
			ship = (ShipAPI) stats.getEntity();
			player = ship == Global.getCombatEngine().getPlayerShip();
			// Suffixing the ship id keeps modifiers from different ships apart, including on the
			// shared engine time multiplier.
			id = id + "_" + ship.getId();
			// effect range grows to the longest weapon range on first use
			if(!init){
				init = true;
				for(WeaponAPI wea : ship.getAllWeapons()){
					if(wea.getRange()>EFFECT_RANGE){
						EFFECT_RANGE = wea.getRange();
					}
				}
			}
			// For the player's ship, ship time 3 times engine time 1/3 keeps its own rate near
			// normal while the rest of the battle runs at a third.
			float shipTimeMult = 3f;
			stats.getTimeMult().modifyMult(id, shipTimeMult);
			stats.getMaxSpeed().modifyMult(id,3f);
			stats.getAcceleration().modifyMult(id,3f);

			if (player) {
				Global.getCombatEngine().getTimeMult().modifyMult(id, 1f / shipTimeMult);
			} else {
				// For AI ships any engine slowdown under this id is removed, so only the player's
				// ship slows the battle.
				Global.getCombatEngine().getTimeMult().unmodify(id);
			}

			float jitterLevel = effectLevel;
			if (state == State.IN) {
				// Squaring eases the jitter in: effectLevel 0.5 in IN gives jitterLevel 0.25,
				// range bonus 6.25 and under-jitter range 9.25.
				jitterLevel *= jitterLevel;
			}
			float maxRangeBonus = 25f;
			float jitterRangeBonus = jitterLevel * maxRangeBonus;

			ship.setJitterUnder(this, JITTER_UNDER_COLOR,
					jitterLevel, 11,
					0f, 3f + jitterRangeBonus);
			ship.setJitter(this, JITTER_COLOR,
					jitterLevel, 4,
					0f, 0f + jitterRangeBonus);
			// periodically cut nearby hostile projectiles, storing their damage for the release
			if(state == State.IN){
				time+=Global.getCombatEngine().getElapsedInLastFrame();
				// Timer resets to zero rather than subtracting the interval, so time past 0.5 s is
				// dropped.
				if(time>=time_interv){
					time = 0f;
					// Radius grows with effectLevel: 100 at 0, 350 at 0.5, 600 at full.
					for(DamagingProjectileAPI proj :Mimikko_tools.getNearbyProj(ship,100f+500f*effectLevel)){
						if(proj.getOwner()==ship.getOwner()){
							continue;
						}
						Vector2f location = proj.getLocation();
						float ram = (float) (Math.random()*90f);
						Mimikko_tools.addCuteffect plugin = new Mimikko_tools.addCuteffect(30f,ram,location,0.1f,0.2f,1f,color1,color2,new Vector2f());
						Global.getSoundPlayer().playSound("mm_mayacut_1", 1, 0.3f, location, new Vector2f());
						Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
						// Damage is recorded before any branch, so every cut projectile counts.
						damage+=proj.getDamageAmount();
						if(proj instanceof  MissileAPI){
							MissileAPI missile = (MissileAPI) proj;
							// Missiles explode and are removed here, skipping the visual branches
							// below.
							missile.explode();
							Global.getCombatEngine().removeEntity(proj);
							continue;
						}else if(proj.getProjectileSpec() != null&&proj.getProjectileSpec().getSpawnType() != null){
							if(ProjectileSpawnType.PLASMA.equals(proj.getProjectileSpec().getSpawnType()) || ProjectileSpawnType.BALLISTIC_AS_BEAM.equals(proj.getProjectileSpec().getSpawnType())){
								// Six arc visuals, i from 0 to 5, toward random points 20 units
								// out, in the projectile's own colors.
								for(int i = 0;i<=5;i++){
									Global.getCombatEngine().spawnEmpArcVisual(location,null, Misc.getPointAtRadius(location,20f),null,5f,proj.getProjectileSpec().getCoreColor(),proj.getProjectileSpec().getFringeColor());
								}
							}else{
								// Other types burst into 21 particles drifting up to 5 units per
								// axis.
								for(int i = 0;i<=20;i++){
									Vector2f v1 = new Vector2f((float)(Math.random()*10-5),(float)(Math.random()*10-5));
									Global.getCombatEngine().addSmoothParticle(location,v1,10f,1f,(float)(Math.random()*4),color1);
								}
							}
						}
						Global.getCombatEngine().removeEntity(proj);
					}
				}
			}
		}
	}

	/**
	 * Removes the modifiers under the same suffixed id as apply, then releases any stored damage
	 * toward an aim point.
	 */
	public void unapply(MutableShipStatsAPI stats, String id) {

		ShipAPI ship = null;
		boolean player = false;
		if (stats.getEntity() instanceof ShipAPI) {
			ship = (ShipAPI) stats.getEntity();
			player = ship == Global.getCombatEngine().getPlayerShip();
			id = id + "_" + ship.getId();
			Global.getCombatEngine().getTimeMult().unmodify(id);
			stats.getTimeMult().unmodify(id);
			stats.getMaxSpeed().unmodifyMult(id);
			stats.getAcceleration().unmodifyMult(id);
			// With nothing cut, only the modifiers are cleared: no effects, listener or shots.
			if(damage == 0){
				return;
			}
			// A ship target within range is hit at its location with the ship's facing. A farther
			// target gets a point EFFECT_RANGE out along the bearing to it. With no target, the
			// nearest enemy within range is used, else a point EFFECT_RANGE ahead.
			float angle = ship.getFacing();
			Vector2f point = ship.getLocation();
			if(ship.getShipTarget()!=null){
				ShipAPI enmship = ship.getShipTarget();
				if(Misc.getDistanceSq(ship.getLocation(),enmship.getLocation())<=EFFECT_RANGE*EFFECT_RANGE){
					point = enmship.getLocation();
				}else {
					angle = Misc.getAngleInDegrees(new Vector2f(ship.getLocation().x,ship.getLocation().y),enmship.getLocation());
					// Rotating (x+EFFECT_RANGE, y) about the ship by angle puts it EFFECT_RANGE
					// away that way; angle 90 gives (x, y+EFFECT_RANGE).
					point = VectorUtils.rotateAroundPivot(new Vector2f(ship.getLocation().x+EFFECT_RANGE,ship.getLocation().y), ship.getLocation(), angle);
				}
			}else {
				ShipAPI enmship = Mimikko_tools.getNearestEnmship(ship);
				if(enmship != null && Misc.getDistanceSq(ship.getLocation(),enmship.getLocation())<=EFFECT_RANGE*EFFECT_RANGE){
					point = enmship.getLocation();
				}else {
					point = VectorUtils.rotateAroundPivot(new Vector2f(ship.getLocation().x+EFFECT_RANGE,ship.getLocation().y), ship.getLocation(), ship.getFacing());
				}
			}
			Global.getSoundPlayer().playSound("mm_mayacut_2", 1, 0.3f, point, new Vector2f());
			for(int i=0;i<4;i++){
				float r = (float)(Math.random()*45f) - 22.5f;
				// Each of the four slashes is turned 90 degrees from the aim angle plus a random
				// offset within 22.5 degrees either way.
				Mimikko_tools.addCuteffect plugin = new Mimikko_tools.addCuteffect(75f,angle+r+90f,point,0.1f,0.2f,1f,color3,color4,new Vector2f());
				Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
			}
			ship.addListener(new Mimikko_maya_kilitachi_system_listener(ship));
			// These early returns come before damage is reset, so the total carries over to the
			// next release.
			if(ship.getChildModulesCopy().size() ==0){
				return;
			}
			if(ship.getChildModulesCopy().get(0) == null){
				return;
			}
			ShipAPI child = ship.getChildModulesCopy().get(0);
			if(child.getAllWeapons().size() == 0){
				return;
			}
			if(child.getAllWeapons().get(0) == null){
				return;
			}
			WeaponAPI wea = child.getAllWeapons().get(0);
			if(wea.isBeam()){
				return;
			}
			// release the stored damage as shots from the module's first weapon
			int i=(int)(damage /wea.getDamage().getDamage());
			damage = 0f;
			for(int j = 0; j<i; j ++){
				// This ship is the source of the spawned shots, so the healing listener just added
				// sees their hits.
				CombatEntityAPI entity = Global.getCombatEngine().spawnProjectile(ship,wea, wea.getId(),point,angle, new Vector2f());
				if(entity instanceof MissileAPI){
					MissileAPI missile = (MissileAPI) entity;
					// A 0.01 s flight time makes missiles end almost at once at the aim point.
					missile.setMaxFlightTime(0.01f);
				}
			}
		}
	}

	protected float getMaxRange(ShipAPI ship) {
			return EFFECT_RANGE;

	}
	/**
	 * Gives text only when idle, with ammo and a ship target: the first string beyond EFFECT_RANGE
	 * plus collision radius, else the second.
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
	/**
	 * Ships with an AI may use the system only with a ship target; others always may.
	 */
	public boolean isUsable(ShipSystemAPI system, ShipAPI ship) {
		if (ship.getShipAI() != null) {
			return ship.getShipTarget() != null;
		}
		return true;
	}
	/**
	 * Added in unapply for a half-second window so hits from the released shots heal the ship.
	 */
	public static class Mimikko_maya_kilitachi_system_listener  implements AdvanceableListener, DamageDealtModifier {
		private ShipAPI ship;
		private float time = 0f;
		private float time_interv = 0.5f;

		public Mimikko_maya_kilitachi_system_listener(ShipAPI ship){
			this.ship = ship;
		}
		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null){
				return;
			}
			if(!ship.isAlive()){
				ship.removeListenerOfClass(getClass());
			}
			time += amount;
			// Removal happens once 0.5 s of advance time has passed.
			if(time >= time_interv){
				ship.removeListenerOfClass(getClass());
			}
		}
		// heals the ship by half of the projectile damage it deals
		@Override
		public String modifyDamageDealt(Object source, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			// Only projectile sources heal, by the projectile's own damage amount: a 300-damage
			// shot restores 150, capped at max hitpoints.
			if(source instanceof DamagingProjectileAPI){
				DamagingProjectileAPI proj = (DamagingProjectileAPI) source;
				float damageAmount = proj.getDamageAmount();
				float recover = 0.5f*damageAmount;
				ship.setHitpoints(Math.min(ship.getMaxHitpoints(), ship.getHitpoints() + recover));
			}
			// Null leaves the dealt damage unchanged.
			return null;
		}

	}

}

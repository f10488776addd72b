/*
 * Missile weapon with two visual and damage layers. While the weapon charges, advance draws short
 * EMP arcs at the fire point. onFire turns the missile into a primed mine with no countdown and
 * registers a combat plugin for that missile. Each frame, the plugin draws an arc around the
 * missile. Every 0.1 s it measures the distance from launch, and each time the rounded
 * distance/500 reaches a new value it shows that value over the source ship and triggers a growing
 * explosion with a ripple. The plugin removes itself once the missile expires.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lwjgl.util.vector.Vector2f;

public class mimikkoex_ex_effect implements OnFireEffectPlugin, EveryFrameWeaponEffectPlugin {
	/**
	 * Core and fringe colours shared by the arcs, and also used for the explosion's particles and
	 * blast.
	 */
	public static Color c = new Color(28, 176, 255);
	public static Color c2 = new Color(15, 85, 121);

	/**
	 * This timer belongs to the weapon instance, so one arc is drawn per 0.1 s interval while
	 * charging.
	 */
	public float time = 0f;
	public float time_interv = 0.1f;

	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
		// Arcs are drawn only during the charge-up phase: no cooldown left and a charge level
		// above zero.
		if (weapon.getCooldownRemaining() != 0)
			return;
		if (weapon.getChargeLevel() <= 0)
			return;
		time += amount;
		if (time >= time_interv) {
			time = 0f;
			float chargelevel = weapon.getChargeLevel();
			Vector2f firePoint = weapon.getFirePoint(0);

			Vector2f from = Misc.getPointAtRadius(firePoint, 5);
			// The arc length scales with charge. At charge 0.5 the end point lies 15 units out,
			// and at full charge 30 units out.
			Vector2f to = Misc.getPointAtRadius(firePoint, 30 * chargelevel);
			Global.getCombatEngine().spawnEmpArcVisual(from, weapon.getShip(), to, weapon.getShip(), 1, c, c2);
		}
	}

	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
		// The cast requires the projectile to be a MissileAPI; any other projectile type throws
		// ClassCastException here.
		MissileAPI missile = (MissileAPI) projectile;
		missile.setMine(true);
		missile.setNoMineFFConcerns(true);
		missile.setMinePrimed(true);
		// A primed mine with zero time left until its mine explosion, with friendly-fire checks
		// turned off.
		missile.setUntilMineExplosion(0);
		Global.getCombatEngine().addPlugin(mimikkoex_ex_effect_plugin(missile, weapon));
	}

	/**
	 * Builds a per-missile plugin that captures the missile and weapon. Its timer and step counter
	 * are separate for each missile fired.
	 */
	public static EveryFrameCombatPlugin mimikkoex_ex_effect_plugin(MissileAPI missile, WeaponAPI weapon) {

		return new BaseEveryFrameCombatPlugin() {
			public MissileAPI missile1 = missile;
			public WeaponAPI weapon1 = weapon;

			public float time = 0f;
			public float time_interv = 0.1f;
			public float range = 1000f;

			public float past = 0f;

			boolean init = false;

			public void advance(float amount, List<InputEventAPI> events) {
				if (Global.getCombatEngine().isPaused()) {
					return;
				}
				if (missile1 == null) {
					Global.getCombatEngine().removePlugin(this);
					return;
				}
				// Once the missile is gone, the plugin unregisters itself so it stops running
				// every frame.
				if (missile1.isExpired()) {
					Global.getCombatEngine().removePlugin(this);
					return;
				}
				if (!init) {
					this.range = weapon1.getRange();
				}
				Vector2f location = missile1.getLocation();
				Vector2f from = Misc.getPointAtRadius(location, 5);
				Vector2f to = Misc.getPointAtRadius(location, 30);
				// This arc is not throttled: it is drawn every unpaused frame, attached to the
				// source ship, with its end point 30 units from the missile.
				Global.getCombatEngine().spawnEmpArcVisual(from, missile1.getSource(), to, missile1.getSource(), 1, c, c2);

				time += amount;
				if (time >= time_interv) {
					time = 0f;
					float flightdistance = Misc.getDistance(location, missile1.getStart());
					// Math.round makes each step trigger halfway between multiples of 500. At 260
					// units, round(0.52) = 1, so the first step fires. At 750, round(1.5) = 2, so
					// the second step fires. A fast missile can jump past a step between checks,
					// because distance is sampled only every 0.1 s.
					if (Math.round(flightdistance / 500) > past) {
						past = Math.round(flightdistance / 500);
						Global.getCombatEngine().addFloatingText(missile1.getSource().getLocation(), "" + past, 10, Misc.getTextColor(), missile1.getSource(), 10, 10);
						// The damage grows with each step: 500 at step 1, 1000 at step 2. The
						// explosion is centred on the missile and credited to the source ship.
						Global.getCombatEngine().spawnDamagingExplosion(createExplosionSpec(500 * past), missile1.getSource(), location);

						RippleDistortion Rip = new RippleDistortion();
						Rip.setLocation(location);
						Rip.setIntensity(150);
						Rip.setLifetime(2f);//how long it lasts from start to finish, including the fade in and fade out time. 
						Rip.setFrameRate(300f);//speed at which the frames of the texture progress
						Rip.setCurrentFrame(0f);
						Rip.setSize(500f);//same vertical and horizontal size
						Rip.fadeInSize(0.05f);//as a fraction of total ripple lifetime
						Rip.fadeOutIntensity(0.25f);//as a fraction of total ripple lifetime
						Rip.flip(true);
						DistortionShader.addDistortion(Rip);
					}
				}
			}

			public DamagingExplosionSpec createExplosionSpec(float damage) { //填伤害
				// The given damage is the maximum and half of it is the minimum. Both collision
				// classes are PROJECTILE_NO_FF, so allied ships are not hit.
				DamagingExplosionSpec spec = new DamagingExplosionSpec(0.5f, 600f, 400f, damage, damage / 2, CollisionClass.PROJECTILE_NO_FF, CollisionClass.PROJECTILE_NO_FF, 3f, 3f, 0.5f, 500, c, c);
				spec.setDamageType(DamageType.FRAGMENTATION); //伤害类型
				spec.setUseDetailedExplosion(true);
				spec.setSoundSetId("explosion_guardian");
				return spec;
			}

		};
	}
}

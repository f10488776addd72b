/*
 * Chooses a target for a fired projectile. It returns the firing ship's current ship target if one
 * is set, and otherwise the nearest enemy of that ship as found by LazyLib's AIUtils.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class ee_neweffect {

	public float ARC = 30f;

	public CombatEntityAPI findTarget(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
		float range = weapon.getRange();
		Vector2f from = projectile.getLocation();
		CombatEntityAPI best = null;
		ShipAPI ship = weapon.getShip();
		// A target the ship has already chosen takes priority over any nearer enemy. The
		// projectile's position and the weapon's range do not affect the choice.
		if (ship.getShipTarget() != null) {
			return ship.getShipTarget();
		} else {
			best = AIUtils.getNearestEnemy(ship);
		}

		return best;
	}

}

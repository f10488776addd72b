// Replacement for LazyLib: allies and enemies of a ship in the current combat engine, by distance.
package org.lazywizard.lazylib.combat;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;

/** Distances run edge to edge (centre distance less both collision radii). Dead ships and hulks never count. */
public class AIUtils {
	private static float edgeDistance(ShipAPI a, ShipAPI b) {
		return Vector2f.sub(a.getLocation(), b.getLocation(), null).length() - a.getCollisionRadius() - b.getCollisionRadius();
	}

	private static List<ShipAPI> nearby(ShipAPI ship, float range, boolean enemies) {
		List<ShipAPI> result = new ArrayList<ShipAPI>();
		for (ShipAPI s : Global.getCombatEngine().getShips()) {
			if (s == ship || !s.isAlive() || s.isHulk()) continue;
			if ((s.getOwner() != ship.getOwner()) != enemies || s.getOwner() == 100) continue;
			if (edgeDistance(ship, s) <= range) result.add(s);
		}
		return result;
	}

	public static List<ShipAPI> getNearbyEnemies(ShipAPI ship, float range) { return nearby(ship, range, true); }
	public static List<ShipAPI> getNearbyAllies(ShipAPI ship, float range) { return nearby(ship, range, false); }

	public static ShipAPI getNearestEnemy(ShipAPI ship) {
		ShipAPI best = null;
		float bestDist = Float.MAX_VALUE;
		for (ShipAPI s : nearby(ship, Float.MAX_VALUE, true)) {
			float d = edgeDistance(ship, s);
			if (d < bestDist) {
				bestDist = d;
				best = s;
			}
		}
		return best;
	}
}

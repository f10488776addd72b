// Replacement for LazyLib: ships of the current combat engine near a point.
package org.lazywizard.lazylib.combat;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;

public class CombatUtils {
	/** Ships (any side, fighters too) whose edge is within range of the point. */
	public static List<ShipAPI> getShipsWithinRange(Vector2f location, float range) {
		List<ShipAPI> result = new ArrayList<ShipAPI>();
		for (ShipAPI s : Global.getCombatEngine().getShips()) {
			if (Vector2f.sub(s.getLocation(), location, null).length() - s.getCollisionRadius() <= range) result.add(s);
		}
		return result;
	}
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

/** A side's orders: the assignment given to a ship, if any. */
public interface CombatTaskManagerAPI {
	AssignmentInfo getAssignmentFor(ShipAPI ship);
	void setAssignment(ShipAPI ship, AssignmentInfo assignment);

	interface AssignmentInfo {
		AssignmentTargetAPI getTarget();
	}

	interface AssignmentTargetAPI {
		Vector2f getLocation();
	}
}

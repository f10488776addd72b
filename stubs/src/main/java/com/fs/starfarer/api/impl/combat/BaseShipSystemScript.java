// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.combat;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;

/** A ship system's stats script: apply each frame while the system is on (state and effect level), unapply after. */
public class BaseShipSystemScript {
	public enum State { IN, ACTIVE }

	public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {}
	public void unapply(MutableShipStatsAPI stats, String id) {}
	public String getInfoText(ShipSystemAPI system, ShipAPI ship) { return null; }
	public boolean isUsable(ShipSystemAPI system, ShipAPI ship) { return true; }
}

// Replacement for MagicLib: keeps one subsystem of each class per ship and runs them each combat frame.
package org.magiclib.subsystems;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;

/** The subsystems live in the ship's custom data, so they last as long as the ship. */
public class MagicSubsystemsManager {
	private static final String KEY = "MagicSubsystemsManager";

	@SuppressWarnings("unchecked")
	private static Map<Class<?>, MagicSubsystem> of(ShipAPI ship, boolean create) {
		Map<Class<?>, MagicSubsystem> map = (Map<Class<?>, MagicSubsystem>) ship.getCustomData().get(KEY);
		if (map == null && create) {
			map = new LinkedHashMap<Class<?>, MagicSubsystem>();
			ship.setCustomData(KEY, map);
		}
		return map;
	}

	/** Adds the subsystem; one of the same class already on the ship is replaced. */
	public static void addSubsystemToShip(ShipAPI ship, MagicSubsystem subsystem) {
		of(ship, true).put(subsystem.getClass(), subsystem);
	}

	public static List<MagicSubsystem> getSubsystemsForShipCopy(ShipAPI ship) {
		Map<Class<?>, MagicSubsystem> map = of(ship, false);
		return map == null ? new ArrayList<MagicSubsystem>() : new ArrayList<MagicSubsystem>(map.values());
	}

	/** One frame of the ship's subsystems (the stand-in engine calls this for each ship). */
	public static void advanceSubsystems(ShipAPI ship, float amount) {
		boolean player = Global.getCombatEngine() != null && Global.getCombatEngine().getPlayerShip() == ship;
		for (MagicSubsystem s : getSubsystemsForShipCopy(ship)) s.step(amount, player);
	}
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public interface ShipEngineControllerAPI {
	interface ShipEngineAPI {
		Vector2f getLocation();
		boolean isDisabled();
		EngineSlotAPI getEngineSlot();
	}

	List<ShipEngineAPI> getShipEngines();
	void fadeToOtherColor(Object key, Color color, Color contrailColor, float effectLevel, float maxBlend);
	void extendFlame(Object key, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction);
}

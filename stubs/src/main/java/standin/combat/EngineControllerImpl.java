// Stand-in game: a ship's engines (visual colour changes do nothing).
package standin.combat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.EngineSlotAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

public class EngineControllerImpl implements ShipEngineControllerAPI {
	public static class Engine implements ShipEngineAPI, EngineSlotAPI {
		private final Vector2f location;
		public boolean disabled;
		public Engine(Vector2f location) { this.location = location; }
		public Vector2f getLocation() { return location; }
		public boolean isDisabled() { return disabled; }
		public EngineSlotAPI getEngineSlot() { return this; }
		public void setColor(Color color) {}
	}

	public final List<ShipEngineAPI> engines = new ArrayList<>();

	public List<ShipEngineAPI> getShipEngines() { return engines; }
	/**
	 * fadeToOtherColor, extendFlame and Engine.setColor do nothing in this stub, whereas the game
	 * recolours or lengthens the drawn engine flames.
	 */
	public void fadeToOtherColor(Object key, Color color, Color contrailColor, float effectLevel, float maxBlend) {}
	public void extendFlame(Object key, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction) {}
}

// Stand-in game: a ship's shield: type, arc around its facing, radius, on or off.
package standin.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ShieldImpl implements ShieldAPI {
	private final ShipAPI ship;
	private ShieldType type;
	private float radius, arc, facing;
	private boolean on;

	public ShieldImpl(ShipAPI ship, ShieldType type, float radius, float arc) {
		this.ship = ship; this.type = type; this.radius = radius; this.arc = arc; this.facing = ship.getFacing();
	}

	public ShieldType getType() { return type; }
	public void setType(ShieldType type) { this.type = type; }
	public float getRadius() { return radius; }
	public void setRadius(float radius) { this.radius = radius; }
	public void setFacing(float facing) { this.facing = facing; }
	public boolean isOn() { return on; }
	public void toggleOn() { on = true; }
	public boolean isWithinArc(Vector2f p) {
		Vector2f c = ship.getLocation();
		float angle = (float) Math.toDegrees(Math.atan2(p.y - c.y, p.x - c.x));
		float d = Math.abs(((angle - facing) % 360f + 540f) % 360f - 180f);
		return d <= arc / 2f;
	}
	/**
	 * Shield colours are ignored in this stub, while the game draws the shield with them.
	 */
	public void setInnerColor(Color color) {}
	public void setRingColor(Color color) {}
}

// Stand-in game: a beam from a weapon to a point, hitting a target; its damage is per second (dps duration = frame).
package standin.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

/**
 * getFringeColor always gives white in this stub, while the game gives the beam weapon's own
 * fringe colour.
 */
public class BeamImpl implements BeamAPI {
	private final ShipAPI source;
	private final WeaponAPI weapon;
	private final DamageImpl damage;
	public CombatEntityAPI target;
	public final Vector2f to = new Vector2f();

	public BeamImpl(ShipAPI source, WeaponAPI weapon, float dps, DamageType type) {
		this.source = source;
		this.weapon = weapon;
		this.damage = new DamageImpl(dps, type);
	}

	public ShipAPI getSource() { return source; }
	public WeaponAPI getWeapon() { return weapon; }
	public DamageAPI getDamage() { return damage; }
	public CombatEntityAPI getDamageTarget() { return target; }
	public Vector2f getTo() { return to; }
	public Color getFringeColor() { return Color.white; }
}

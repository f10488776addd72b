// Stand-in game: a weapon on a ship (and its spec): type, size, range, ammo, charge; its slot is a nested class.
package standin.combat;

import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponSlotAPI;
import com.fs.starfarer.api.combat.WeaponSpecAPI;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public class WeaponImpl implements WeaponAPI, WeaponSpecAPI {
	public static class Slot implements WeaponSlotAPI {
		private final String id;
		public Slot(String id) { this.id = id; }
		public String getId() { return id; }
	}

	private final String id;
	private final ShipAPI ship;
	private final Slot slot;
	public WeaponType type;
	public WeaponSize size;
	public boolean beam, firing, pd, pdAlso;
	public float range = 600f, chargeLevel, cooldownRemaining;
	public int ammo = -1, maxAmmo = -1;
	public DamageAPI damage;
	public ProjectileSpecAPI projectileSpec;
	public final EnumSet<AIHints> hints = EnumSet.noneOf(AIHints.class);

	public WeaponImpl(String id, ShipAPI ship, String slotId, WeaponType type, WeaponSize size) {
		this.id = id; this.ship = ship; this.slot = new Slot(slotId); this.type = type; this.size = size;
	}

	public String getId() { return id; }
	public String getWeaponId() { return id; }
	public ShipAPI getShip() { return ship; }
	public WeaponSlotAPI getSlot() { return slot; }
	public WeaponSpecAPI getSpec() { return this; }
	public WeaponType getType() { return type; }
	public WeaponSize getSize() { return size; }
	public boolean isBeam() { return beam; }
	public DamageAPI getDamage() { return damage; }
	public float getRange() { return range; }
	/**
	 * Both points are the ship's centre in this stub, while the game gives the weapon's own mount
	 * and barrel positions.
	 */
	public Vector2f getLocation() { return new Vector2f(ship.getLocation()); }
	public Vector2f getFirePoint(int barrel) { return getLocation(); }
	public int getAmmo() { return ammo; }
	public int getMaxAmmo() { return maxAmmo; }
	public void resetAmmo() { ammo = maxAmmo; }
	public float getChargeLevel() { return chargeLevel; }
	public float getCooldownRemaining() { return cooldownRemaining; }
	public boolean isFiring() { return firing; }
	public void setPD(boolean pd) { this.pd = pd; }
	public void setPDAlso(boolean pdAlso) { this.pdAlso = pdAlso; }
	public EnumSet<AIHints> getAIHints() { return hints; }
	public ProjectileSpecAPI getProjectileSpec() { return projectileSpec; }
}

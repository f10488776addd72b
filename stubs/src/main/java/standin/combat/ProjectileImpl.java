// Stand-in game: a projectile in flight (moves by its velocity); MissileImpl is the missile kind.
package standin.combat;

import java.awt.Color;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public class ProjectileImpl extends EntityImpl implements DamagingProjectileAPI {
	private final ShipAPI source;
	private final WeaponAPI weapon;
	/**
	 * Damage is fixed at zero energy damage in this stub, unlike the game, where a projectile
	 * carries its weapon's damage.
	 */
	private final DamageImpl damage = new DamageImpl(0f, DamageType.ENERGY);
	public final Spec spec;
	boolean expired;
	private boolean fromMissile;
	float flightTime;

	public ProjectileImpl(ShipAPI source, WeaponAPI weapon, String specId, boolean missile) {
		this.source = source;
		this.weapon = weapon;
		this.spec = new Spec(specId, missile ? ProjectileSpawnType.MISSILE : ProjectileSpawnType.BALLISTIC);
		if (source != null) owner = source.getOwner();
		collisionClass = missile ? CollisionClass.MISSILE_FF : CollisionClass.PROJECTILE_FF;
	}

	void age(float amount) {
		flightTime += amount;
	}

	public ShipAPI getSource() { return source; }
	public WeaponAPI getWeapon() { return weapon; }
	public DamageAPI getDamage() { return damage; }
	public float getDamageAmount() { return damage.getDamage(); }
	public String getProjectileSpecId() { return spec.id; }
	public ProjectileSpecAPI getProjectileSpec() { return spec; }
	public boolean isFromMissile() { return fromMissile; }
	public boolean isExpired() { return expired; }

	/** Plain spec values; tests may set them. */
	public static class Spec implements ProjectileSpecAPI {
		public final String id;
		public ProjectileSpawnType spawnType;
		public Color coreColor = Color.white, fringeColor = Color.white, explosionColor = Color.white;

		public Spec(String id, ProjectileSpawnType spawnType) {
			this.id = id;
			this.spawnType = spawnType;
		}

		public ProjectileSpawnType getSpawnType() { return spawnType; }
		public Color getCoreColor() { return coreColor; }
		public Color getFringeColor() { return fringeColor; }
		public Color getExplosionColor() { return explosionColor; }
	}
}

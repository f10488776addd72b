// Stand-in game: a missile in flight; it expires after its flight time or when it explodes.
package standin.combat;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public class MissileImpl extends ProjectileImpl implements MissileAPI {
	final Vector2f start = new Vector2f();
	private boolean mine, minePrimed, noMineFF;
	private float maxFlightTime = Float.MAX_VALUE;
	private int untilMineExplosion;

	public MissileImpl(ShipAPI source, WeaponAPI weapon, String specId) {
		super(source, weapon, specId, true);
	}

	void age(float amount) {
		super.age(amount);
		if (flightTime >= maxFlightTime) expired = true;
	}

	public ProjectileSpecAPI getSpec() { return spec; }
	public Vector2f getStart() { return start; }
	/**
	 * Here explode only marks the missile expired and deals no damage; in the game an exploding
	 * missile damages what is near it.
	 */
	public void explode() { expired = true; }
	public void setMaxFlightTime(float time) { maxFlightTime = time; }
	public void setMine(boolean mine) { this.mine = mine; }
	public boolean isMine() { return mine; }
	public void setNoMineFFConcerns(boolean b) { noMineFF = b; }
	public void setMinePrimed(boolean primed) { minePrimed = primed; }
	public boolean isMinePrimed() { return minePrimed; }
	/**
	 * The time is stored but never counts down here, so a mine never detonates on its own as it
	 * does in the game.
	 */
	public void setUntilMineExplosion(int time) { untilMineExplosion = time; }
}

// Stand-in game: what one hit did (to shields as flux, to hull).
package standin.combat;

import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

public class DamageResult implements ApplyDamageResultAPI {
	public float damageToShields, damageToHull;

	public float getDamageToShields() { return damageToShields; }
	public float getDamageToHull() { return damageToHull; }
}

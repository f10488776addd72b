// Stand-in game: what one hit did (to shields as flux, to armour, to hull, EMP).
package standin.combat;

import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

public class DamageResult implements ApplyDamageResultAPI {
	public float damageToShields, damageToArmor, damageToHull, empDamage;

	public float getDamageToShields() { return damageToShields; }
	public float getTotalDamageToArmor() { return damageToArmor; }
	public float getDamageToHull() { return damageToHull; }
	public float getEmpDamage() { return empDamage; }
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public interface DamagingProjectileAPI extends CombatEntityAPI {
	ShipAPI getSource();
	WeaponAPI getWeapon();
	DamageAPI getDamage();
	float getDamageAmount();
	String getProjectileSpecId();
	ProjectileSpecAPI getProjectileSpec();
	boolean isFromMissile();
	boolean isExpired();
}

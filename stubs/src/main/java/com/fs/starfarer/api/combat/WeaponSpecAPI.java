// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public interface WeaponSpecAPI {
	String getWeaponId();
	WeaponAPI.WeaponType getType();
	EnumSet<WeaponAPI.AIHints> getAIHints();
	com.fs.starfarer.api.loading.ProjectileSpecAPI getProjectileSpec();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.EnumSet;
import java.util.Set;

public interface WeaponSpecAPI {
	String getWeaponId();
	WeaponAPI.WeaponType getType();
	WeaponAPI.WeaponSize getSize();
	EnumSet<WeaponAPI.AIHints> getAIHints();
	Set<String> getTags();
	boolean hasTag(String tag);
	Color getExplosionColor();
	com.fs.starfarer.api.loading.ProjectileSpecAPI getProjectileSpec();
}

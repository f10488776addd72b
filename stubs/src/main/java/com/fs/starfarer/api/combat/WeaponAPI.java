// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface WeaponAPI {
	enum WeaponSize { SMALL, MEDIUM, LARGE }
	enum WeaponType { BALLISTIC, ENERGY, MISSILE, SYSTEM }
	enum AIHints { PD, PD_ALSO }

	String getId();
	ShipAPI getShip();
	WeaponSlotAPI getSlot();
	WeaponSpecAPI getSpec();
	WeaponType getType();
	WeaponSize getSize();
	boolean isBeam();
	DamageAPI getDamage();
	float getRange();
	Vector2f getLocation();
	Vector2f getFirePoint(int barrel);
	int getAmmo();
	int getMaxAmmo();
	void resetAmmo();
	float getChargeLevel();
	float getCooldownRemaining();
	boolean isFiring();
	void setPD(boolean pd);
	void setPDAlso(boolean pdAlso);
}

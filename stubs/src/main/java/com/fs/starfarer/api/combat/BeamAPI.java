// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public interface BeamAPI {
	ShipAPI getSource();
	WeaponAPI getWeapon();
	DamageAPI getDamage();
	CombatEntityAPI getDamageTarget();
	Vector2f getTo();
	Color getFringeColor();
}

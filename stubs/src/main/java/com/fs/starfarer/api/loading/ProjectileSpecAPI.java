// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.loading;

import java.awt.Color;

/** A projectile's or missile's spec (plain values in standin.combat.ProjectileImpl.Spec). */
public interface ProjectileSpecAPI {
	ProjectileSpawnType getSpawnType();
	Color getCoreColor();
	Color getFringeColor();
	Color getExplosionColor();
}

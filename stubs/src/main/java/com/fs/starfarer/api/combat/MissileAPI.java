// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public interface MissileAPI extends DamagingProjectileAPI {
	ProjectileSpecAPI getSpec();
	Vector2f getStart();
	void explode();
	void setMaxFlightTime(float time);
	void setMine(boolean mine);
	void setNoMineFFConcerns(boolean b);
	void setMinePrimed(boolean primed);
	void setUntilMineExplosion(int time);
}

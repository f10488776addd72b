// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

/** Anything in combat: ships, projectiles, missiles, asteroids. Plain state lives in standin.combat.EntityImpl. */
public interface CombatEntityAPI {
	Vector2f getLocation();
	Vector2f getVelocity();
	float getFacing();
	int getOwner();
	float getCollisionRadius();
	float getHitpoints();
	float getMaxHitpoints();
	void setHitpoints(float hitpoints);
	ShieldAPI getShield();
	Map<String, Object> getCustomData();
	void setCustomData(String key, Object data);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.loading;

import java.awt.Color;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;

/** An explosion that deals maxDamage within coreRadius and minDamage out to radius. */
public class DamagingExplosionSpec {
	private float radius, coreRadius, maxDamage, minDamage;
	private DamageType damageType = DamageType.ENERGY;
	private boolean useDetailedExplosion;
	private String soundSetId;

	public DamagingExplosionSpec(float duration, float radius, float coreRadius, float maxDamage, float minDamage,
			CollisionClass collisionClass, CollisionClass collisionClassByFighter, float particleSizeMin,
			float particleSizeRange, float particleDuration, int particleCount, Color particleColor, Color explosionColor) {
		this.radius = radius;
		this.coreRadius = coreRadius;
		this.maxDamage = maxDamage;
		this.minDamage = minDamage;
	}

	public float getRadius() { return radius; }
	public float getCoreRadius() { return coreRadius; }
	public float getMaxDamage() { return maxDamage; }
	public float getMinDamage() { return minDamage; }
	public DamageType getDamageType() { return damageType; }
	public void setDamageType(DamageType damageType) { this.damageType = damageType; }
	public void setUseDetailedExplosion(boolean b) { useDetailedExplosion = b; }
	public void setSoundSetId(String id) { soundSetId = id; }
}

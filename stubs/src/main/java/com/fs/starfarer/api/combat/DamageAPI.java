// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

/** A hit's damage: base amount times the modifier (base 1) that damage modifiers change. */
public interface DamageAPI {
	float getDamage();
	void setDamage(float damage);
	MutableStat getModifier();
	DamageType getType();
	void setType(DamageType type);
	float getFluxComponent();
	boolean isForceHardFlux();
	void setForceHardFlux(boolean b);
	boolean isSoftFlux();
	float getDpsDuration();
	void setDpsDuration(float d);
}

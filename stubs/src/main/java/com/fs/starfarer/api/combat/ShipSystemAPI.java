// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

public interface ShipSystemAPI {
	enum SystemState { IDLE, IN, ACTIVE, OUT, COOLDOWN }

	SystemState getState();
	boolean isActive();
	boolean isStateActive();
	boolean isChargeup();
	boolean isChargedown();
	boolean isCoolingDown();
	boolean isOutOfAmmo();
	float getCooldownRemaining();
	float getEffectLevel();
}

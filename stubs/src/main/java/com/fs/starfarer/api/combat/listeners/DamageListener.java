// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.CombatEntityAPI;

/** Added to a ship; the engine reports damage applied to it. */
public interface DamageListener {
	void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result);
}

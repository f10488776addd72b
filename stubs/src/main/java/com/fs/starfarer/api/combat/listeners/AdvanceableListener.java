// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat.listeners;

/** Added to a ship; the engine calls advance each combat frame. */
public interface AdvanceableListener {
	void advance(float amount);
}

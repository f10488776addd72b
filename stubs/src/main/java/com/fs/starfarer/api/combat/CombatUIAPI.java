// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

/** The combat screen's message list: each message is its parts (colours and texts). */
public interface CombatUIAPI {
	void addMessage(int style, Object... parts);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api;

/** The mod's plugin (named by mod_info.json "modPlugin"); the game calls these hooks. Does nothing by default. */
public class BaseModPlugin {
	/** Once, when the game starts with the mod enabled. */
	public void onApplicationLoad() throws Exception {
	}

	/** When a new game is created, before its sector is first loaded. */
	public void onNewGame() {
	}

	/** Each time a sector is loaded (a new game right after onNewGame, or a save). */
	public void onGameLoad(boolean newGame) {
	}
}

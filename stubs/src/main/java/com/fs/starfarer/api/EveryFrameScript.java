// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api;

/** A script the sector runs each frame (SectorAPI.addScript) until isDone(). */
public interface EveryFrameScript {
	boolean isDone();
	boolean runWhilePaused();
	void advance(float amount);
}

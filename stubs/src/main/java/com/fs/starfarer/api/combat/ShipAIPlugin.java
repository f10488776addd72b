// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

/** A ship's AI; the engine calls advance each frame while the ship is AI-driven. */
public interface ShipAIPlugin {
	void setDoNotFireDelay(float amount);
	void forceCircumstanceEvaluation();
	void advance(float amount);
	boolean needsRefit();
	ShipwideAIFlags getAIFlags();
	void cancelCurrentManeuver();
	ShipAIConfig getConfig();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

/** A place holding sector entities (a star system, hyperspace). */
public interface LocationAPI {
	void addEntity(SectorEntityToken entity);
}

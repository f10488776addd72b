// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.mission;

public enum FleetSide {
	PLAYER
}

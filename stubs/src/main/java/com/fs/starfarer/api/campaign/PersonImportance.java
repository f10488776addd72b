// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

/** How important a person is (the game picks their voice from it). */
public enum PersonImportance {
	HIGH,
}

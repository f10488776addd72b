// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api;

import com.fs.starfarer.api.characters.PersonAPI;

public interface FactoryAPI {
	/** A new person: no id, no skills, level 1, relation 0 to the player. */
	PersonAPI createPerson();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.comm;

import com.fs.starfarer.api.characters.PersonAPI;

/** A market's list of people the player can contact. */
public interface CommDirectoryAPI {
	void addPerson(PersonAPI person);
}

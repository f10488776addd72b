// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import java.util.List;
import java.util.Set;

import com.fs.starfarer.api.characters.PersonAPI;

/** The player's character data: administrators and the hull mods the player knows. */
public interface CharacterDataAPI {
	void addAdmin(PersonAPI admin);
	List<PersonAPI> getAdmins();
	void addHullMod(String hullModId);
	Set<String> getHullMods();
}

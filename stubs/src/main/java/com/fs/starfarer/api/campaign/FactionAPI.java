// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.RelationshipAPI;

public interface FactionAPI {
	String getId();
	boolean isPlayerFaction();
	/** This faction's relationship with the player (-1..1). */
	RelationshipAPI getRelToPlayer();
	void addKnownHullMod(String hullModId);
	boolean knowsHullMod(String hullModId);
	/** A new person of this faction (callers set the rest). */
	com.fs.starfarer.api.characters.PersonAPI createRandomPerson();
}

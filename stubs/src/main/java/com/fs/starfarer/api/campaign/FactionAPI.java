// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.Set;

import com.fs.starfarer.api.characters.RelationshipAPI;

public interface FactionAPI {
	String getId();
	String getDisplayName();
	boolean isPlayerFaction();
	/** This faction's relationship with the player (-1..1). */
	RelationshipAPI getRelToPlayer();
	float getRelationship(String factionId);
	void setRelationship(String factionId, float rel);
	void addKnownHullMod(String hullModId);
	boolean knowsHullMod(String hullModId);
	Set<String> getKnownHullMods();
	Color getBaseUIColor();
	Color getBrightUIColor();
	Color getDarkUIColor();
	/** A new person of this faction (callers set the rest). */
	com.fs.starfarer.api.characters.PersonAPI createRandomPerson();
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.characters;

import java.util.Random;

import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface PersonAPI {
	String getId();
	void setId(String id);
	FullName getName();
	String getNameString();
	void setGender(FullName.Gender gender);
	String getPortraitSprite();
	void setPortraitSprite(String sprite);
	void setRankId(String rankId);
	void setPostId(String postId);
	String getPersonalityId();
	void setPersonality(String personality);
	String getFactionId();
	void setFaction(String factionId);
	void setImportanceAndVoice(PersonImportance importance, Random random);
	MemoryAPI getMemoryWithoutUpdate();
	MutableCharacterStatsAPI getStats();
	/** The relation (好感度) to the player, -1..1. */
	RelationshipAPI getRelToPlayer();
	boolean isAICore();
	String getAICoreId();
	void setAICoreId(String aiCoreId);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import java.util.Random;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** Makes the AI person that an AI core commodity becomes when it commands a ship. */
public interface AICoreOfficerPlugin {
	PersonAPI createPerson(String aiCoreId, String factionId, Random random);
	void createPersonalitySection(PersonAPI person, TooltipMakerAPI tooltip);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.combat.ShipAPI;

public interface AfterShipCreationSkillEffect extends ShipSkillEffect {
	void applyEffectsAfterShipCreation(ShipAPI ship, String id);
	void unapplyEffectsAfterShipCreation(ShipAPI ship, String id);
}

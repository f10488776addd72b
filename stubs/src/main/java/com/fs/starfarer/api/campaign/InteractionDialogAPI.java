// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

/** The dialog open with something in the sector (a planet, a station, a fleet): its target and its text. */
public interface InteractionDialogAPI {
	SectorEntityToken getInteractionTarget();
	TextPanelAPI getTextPanel();
}

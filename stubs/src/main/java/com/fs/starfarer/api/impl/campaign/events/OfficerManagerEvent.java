// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.events;

public class OfficerManagerEvent {
	/** Which kinds of combat skills an officer's skill picks lean to. */
	public static enum SkillPickPreference {
		YES_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE,
	}
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Stats {
	public static final String GROUND_DEFENSES_MOD = "ground_defenses_mod";
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {
	public static final String UNKNOWN = "unknown";
	public static final String POST_ADMINISTRATOR = "administrator";
}

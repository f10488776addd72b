// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.comm;

public interface CommMessageAPI {
	/** What clicking a message does. */
	enum MessageClickAction {
		NOTHING, INTEL_TAB
	}
}

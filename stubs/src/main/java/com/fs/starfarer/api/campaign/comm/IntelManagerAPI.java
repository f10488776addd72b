// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.comm;

import java.util.List;

import com.fs.starfarer.api.campaign.TextPanelAPI;

/** The player's intel entries. */
public interface IntelManagerAPI {
	void addIntel(IntelInfoPlugin intel);
	/** forceNoMessage: add without the "new intel" message. */
	void addIntel(IntelInfoPlugin intel, boolean forceNoMessage);
	/** As above, the message shown in the dialog's text panel instead. */
	void addIntel(IntelInfoPlugin intel, boolean forceNoMessage, TextPanelAPI textPanel);
	void removeIntel(IntelInfoPlugin intel);
	boolean hasIntel(IntelInfoPlugin intel);
	List<IntelInfoPlugin> getIntel(Class<?> c);
}

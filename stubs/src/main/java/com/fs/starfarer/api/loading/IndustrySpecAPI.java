// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.loading;

import java.util.Set;

public interface IndustrySpecAPI {
	String getName();
	String getDesc();
	Set<String> getTags();
	boolean hasTag(String tag);
}

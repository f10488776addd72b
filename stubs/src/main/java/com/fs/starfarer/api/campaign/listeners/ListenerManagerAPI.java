// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.listeners;

import java.util.List;

/** The sector's listeners; the game calls those of the matching interface (e.g. ColonyInteractionListener). */
public interface ListenerManagerAPI {
	void addListener(Object listener);
	boolean hasListenerOfClass(Class<?> c);
	void removeListenerOfClass(Class<?> c);
	<T> List<T> getListeners(Class<T> c);
}

// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Items with a remaining time; advance counts it down and drops items that reach zero. */
public class TimeoutTracker<T> {
	private final Map<T, Float> remaining = new LinkedHashMap<T, Float>();

	/** Adds time to the item (new or present), up to max. */
	public void add(T item, float time, float max) {
		Float r = remaining.get(item);
		remaining.put(item, Math.min(max, (r == null ? 0f : r) + time));
	}

	public void advance(float amount) {
		for (T item : new ArrayList<T>(remaining.keySet())) {
			float r = remaining.get(item) - amount;
			if (r <= 0f) remaining.remove(item);
			else remaining.put(item, r);
		}
	}

	public float getRemaining(T item) {
		Float r = remaining.get(item);
		return r == null ? 0f : r;
	}

	public List<T> getItems() { return new ArrayList<T>(remaining.keySet()); }
}

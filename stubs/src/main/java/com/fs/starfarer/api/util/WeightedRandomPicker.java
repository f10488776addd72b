// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Picks an item at random, each with the chance of its weight among all weights. */
public class WeightedRandomPicker<T> {
	private final List<T> items = new ArrayList<T>();
	private final List<Float> weights = new ArrayList<Float>();
	private final Random random;

	public WeightedRandomPicker() { this(new Random()); }
	public WeightedRandomPicker(Random random) { this.random = random; }

	public void add(T item) { add(item, 1f); }

	public void add(T item, float weight) {
		items.add(item);
		weights.add(weight);
	}

	public T pick() {
		float total = 0f;
		for (float w : weights) total += w;
		float r = random.nextFloat() * total;
		for (int i = 0; i < items.size(); i++) {
			r -= weights.get(i);
			if (r < 0f) return items.get(i);
		}
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}

	public boolean isEmpty() { return items.isEmpty(); }
	public void clear() { items.clear(); weights.clear(); }
}

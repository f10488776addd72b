// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.util;

/** A repeating timer; the interval is the middle of min and max (the stand-in keeps it deterministic). */
public class IntervalUtil {
	private float interval, elapsed;
	private boolean elapsedThisFrame;

	public IntervalUtil(float minInterval, float maxInterval) {
		setInterval(minInterval, maxInterval);
	}

	public void setInterval(float minInterval, float maxInterval) {
		interval = (minInterval + maxInterval) / 2f;
	}

	public void advance(float amount) {
		elapsed += amount;
		elapsedThisFrame = false;
		if (elapsed >= interval) {
			elapsed -= interval;
			elapsedThisFrame = true;
		}
	}

	/** Whether the interval ran out in the last advance (true once: asking again gives false). */
	public boolean intervalElapsed() {
		boolean r = elapsedThisFrame;
		elapsedThisFrame = false;
		return r;
	}
}

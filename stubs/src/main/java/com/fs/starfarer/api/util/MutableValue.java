// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.util;

/** A plain number that can be changed (e.g. the credits in cargo). */
public class MutableValue {
	private float value;

	public MutableValue() {
	}

	public float get() { return value; }
	public void set(float value) { this.value = value; }
	public void add(float amount) { value += amount; }
}

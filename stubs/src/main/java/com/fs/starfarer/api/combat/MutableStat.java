// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

/** A value with flat, percent and multiplier modifiers by source id: (base * (1 + percent/100) + flat) * mults. */
public class MutableStat {
	protected float base;
	protected final Map<String, Float> flat = new LinkedHashMap<>(), percent = new LinkedHashMap<>(), mult = new LinkedHashMap<>();

	public MutableStat(float base) { this.base = base; }

	public void modifyFlat(String id, float value) { flat.put(id, value); }
	public void modifyFlat(String id, float value, String desc) { modifyFlat(id, value); }
	public void modifyPercent(String id, float value) { percent.put(id, value); }
	public void modifyMult(String id, float value) { mult.put(id, value); }
	public void modifyMult(String id, float value, String desc) { modifyMult(id, value); }
	public void unmodify(String id) { flat.remove(id); percent.remove(id); mult.remove(id); }
	public void unmodifyFlat(String id) { flat.remove(id); }
	public void unmodifyMult(String id) { mult.remove(id); }

	/** Copies the other stat's modifiers onto this one (same ids replace). */
	public void applyMods(MutableStat other) { flat.putAll(other.flat); percent.putAll(other.percent); mult.putAll(other.mult); }

	public float getBaseValue() { return base; }
	public void setBaseValue(float base) { this.base = base; }
	public float getFlatMod() { return sum(flat); }
	public float getPercentMod() { return sum(percent); }
	public float getMult() { float m = 1f; for (float v : mult.values()) m *= v; return m; }
	public float getModifiedValue() { return (base * (1f + getPercentMod() / 100f) + getFlatMod()) * getMult(); }

	static float sum(Map<String, Float> m) { float s = 0f; for (float v : m.values()) s += v; return s; }
}

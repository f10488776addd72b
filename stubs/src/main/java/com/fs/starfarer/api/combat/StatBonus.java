// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

/** Flat, percent and multiplier bonuses by source id, applied to a base value given by the caller. */
public class StatBonus {
	protected final Map<String, Float> flat = new LinkedHashMap<>(), percent = new LinkedHashMap<>(), mult = new LinkedHashMap<>();

	public void modifyFlat(String id, float value) { flat.put(id, value); }
	public void modifyFlat(String id, float value, String desc) { modifyFlat(id, value); }
	public void modifyPercent(String id, float value) { percent.put(id, value); }
	public void modifyMult(String id, float value) { mult.put(id, value); }
	public void modifyMult(String id, float value, String desc) { modifyMult(id, value); }
	public void unmodify(String id) { flat.remove(id); percent.remove(id); mult.remove(id); }
	public void unmodifyFlat(String id) { flat.remove(id); }

	/** Copies the other bonus's modifiers onto this one (same ids replace). */
	public void applyMods(StatBonus other) { flat.putAll(other.flat); percent.putAll(other.percent); mult.putAll(other.mult); }
	public StatBonus createCopy() { StatBonus b = new StatBonus(); b.applyMods(this); return b; }

	public float getFlatBonus() { return MutableStat.sum(flat); }
	public float getPercentMod() { return MutableStat.sum(percent); }
	public float getMult() { float m = 1f; for (float v : mult.values()) m *= v; return m; }
	/** (base * (1 + percent/100) + flat) * mults. */
	public float computeEffective(float base) { return (base * (1f + getPercentMod() / 100f) + getFlatBonus()) * getMult(); }
}

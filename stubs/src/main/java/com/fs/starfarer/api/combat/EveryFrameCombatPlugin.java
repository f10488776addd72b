// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.List;

import com.fs.starfarer.api.input.InputEventAPI;

public interface EveryFrameCombatPlugin {
	void init(CombatEngineAPI engine);
	void advance(float amount, List<InputEventAPI> events);
}

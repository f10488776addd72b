// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

public interface CombatLayeredRenderingPlugin {
	void init(CombatEntityAPI entity);
	void advance(float amount);
	boolean isExpired();
	float getRenderRadius();
	void render(CombatEngineLayers layer, ViewportAPI viewport);
}

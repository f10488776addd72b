// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {
	protected CombatEngineLayers layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;

	public void init(CombatEntityAPI entity) {}
	public void advance(float amount) {}
	public boolean isExpired() { return false; }
	/** Whether this plugin sits out the frame; subclasses decide. */
	public boolean shouldPause() { return false; }
	public float getRenderRadius() { return 100f; }
	public void render(CombatEngineLayers layer, ViewportAPI viewport) {}
}

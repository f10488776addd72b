// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {
	protected CombatEntityAPI entity;
	protected CombatEngineLayers layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;

	public void init(CombatEntityAPI entity) { this.entity = entity; }
	public void advance(float amount) {}
	public boolean isExpired() { return false; }
	/** Whether this plugin sits out the frame; subclasses decide. */
	public boolean shouldPause() { return false; }
	public float getRenderRadius() { return 100f; }
	public EnumSet<CombatEngineLayers> getActiveLayers() { return EnumSet.of(layer); }
	public void render(CombatEngineLayers layer, ViewportAPI viewport) {}
	public void cleanup() {}
}

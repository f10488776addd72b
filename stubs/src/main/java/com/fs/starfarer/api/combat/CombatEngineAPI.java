// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.mission.FleetSide;

public interface CombatEngineAPI {
	List<ShipAPI> getShips();
	List<DamagingProjectileAPI> getProjectiles();
	List<MissileAPI> getMissiles();
	List<CombatEntityAPI> getAsteroids();
	void addEntity(CombatEntityAPI entity);
	void removeEntity(CombatEntityAPI entity);
	boolean isEntityInPlay(CombatEntityAPI entity);

	void addPlugin(EveryFrameCombatPlugin plugin);
	void removePlugin(EveryFrameCombatPlugin plugin);
	CombatEntityAPI addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin);

	Map<String, Object> getCustomData();
	MutableStat getTimeMult();
	float getElapsedInLastFrame();
	boolean isPaused();
	boolean isInCampaignSim();

	ShipAPI getPlayerShip();
	CombatFleetManagerAPI getFleetManager(FleetSide side);
	CombatFleetManagerAPI getFleetManager(int owner);
	ViewportAPI getViewport();
	CombatUIAPI getCombatUI();
	void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff);

	CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle, Vector2f shipVelocity);
	DamagingProjectileAPI spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location);
	EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core);
	ShipAPI createFXDrone(ShipVariantAPI variant);

	void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration);
	void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);
	void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);
	void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color);
	void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashFrequency, float flashDuration);
	void addFloatingDamageText(Vector2f loc, float damage, Color color, CombatEntityAPI attachedTo, CombatEntityAPI damageSource);
}

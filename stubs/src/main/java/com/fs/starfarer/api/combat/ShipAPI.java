// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.characters.PersonAPI;

public interface ShipAPI extends CombatEntityAPI {
	enum HullSize { FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP }

	String getId();
	String getFleetMemberId();
	HullSize getHullSize();
	ShipHullSpecAPI getHullSpec();
	ShipVariantAPI getVariant();
	MutableShipStatsAPI getMutableStats();
	PersonAPI getCaptain();

	// entity state (also on CombatEntityAPI)
	Vector2f getLocation();
	Vector2f getVelocity();
	float getFacing();
	void setFacing(float facing);
	float getCollisionRadius();
	int getOwner();
	void setOwner(int owner);
	int getOriginalOwner();
	float getHitpoints();
	float getMaxHitpoints();
	void setHitpoints(float hitpoints);
	Map<String, Object> getCustomData();
	void setCustomData(String key, Object data);
	void setCollisionClass(CollisionClass collisionClass);
	CollisionClass getCollisionClass();
	ShieldAPI getShield();

	FluxTrackerAPI getFluxTracker();
	float getMaxFlux();
	ArmorGridAPI getArmorGrid();
	void syncWithArmorGridState();
	void setShield(ShieldAPI.ShieldType type, float upkeep, float efficiency, float arc);
	Vector2f getShieldCenterEvenIfNoShield();
	float getShieldRadiusEvenIfNoShield();

	boolean isAlive();
	boolean isHulk();
	boolean isFighter();
	boolean isFrigate();
	boolean isPhased();
	boolean isPiece();
	boolean isShuttlePod();
	boolean isLanding();

	ShipSystemAPI getSystem();
	ShipSystemAPI getPhaseCloak();
	ShipEngineControllerAPI getEngineController();
	List<WeaponAPI> getAllWeapons();
	List<WeaponGroupAPI> getWeaponGroupsCopy();
	WeaponGroupAPI getSelectedGroupAPI();
	WeaponGroupAPI getWeaponGroupFor(WeaponAPI weapon);
	void setWeaponGlow(float glow, Color color, EnumSet<WeaponAPI.WeaponType> types);
	void blockCommandForOneFrame(ShipCommand command);

	ShipAPI getShipTarget();
	void setShipTarget(ShipAPI target);
	Vector2f getMouseTarget();
	ShipAIPlugin getShipAI();
	void setShipAI(ShipAIPlugin ai);
	void resetDefaultAI();
	ShipwideAIFlags getAIFlags();

	// fighters and modules
	FighterWingAPI getWing();
	List<FighterWingAPI> getAllWings();
	List<FighterLaunchBayAPI> getLaunchBaysCopy();
	float getSharedFighterReplacementRate();
	boolean isPullBackFighters();
	void setPullBackFighters(boolean pullBack);
	void setForceCarrierTarget(ShipAPI target);
	ShipAPI getParentStation();
	List<ShipAPI> getChildModulesCopy();
	WeaponSlotAPI getStationSlot();
	void ensureClonedStationSlotSpec();
	void setLayer(CombatEngineLayers layer);
	void setTimeDeployed(float time);

	// listeners
	void addListener(Object listener);
	void removeListener(Object listener);
	boolean hasListenerOfClass(Class<?> c);
	void removeListenerOfClass(Class<?> c);
	<T> List<T> getListeners(Class<T> c);

	// visuals (do nothing)
	void setJitter(Object source, Color color, float intensity, int copies, float range);
	void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range);
	void setJitterUnder(Object source, Color color, float intensity, int copies, float range);
	void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range);
	void fadeToColor(Object source, Color color, float durIn, float durOut, float level);
}

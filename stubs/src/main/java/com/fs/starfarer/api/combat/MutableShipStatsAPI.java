// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

/** A ship's (or a fleet member's) stats; modifiers by source id. */
public interface MutableShipStatsAPI {
	CombatEntityAPI getEntity();
	FleetMemberAPI getFleetMember();
	ShipVariantAPI getVariant();
	DynamicStatsAPI getDynamic();

	void addListener(Object listener);
	boolean hasListenerOfClass(Class<?> c);
	<T> java.util.List<T> getListeners(Class<T> c);

	MutableStat getMaxSpeed();
	MutableStat getAcceleration();
	MutableStat getDeceleration();
	MutableStat getMaxTurnRate();
	MutableStat getTurnAcceleration();
	MutableStat getTimeMult();
	MutableStat getFluxCapacity();
	MutableStat getFluxDissipation();
	MutableStat getVentRateMult();
	MutableStat getZeroFluxMinimumFluxLevel();
	MutableStat getHullDamageTakenMult();
	MutableStat getArmorDamageTakenMult();
	MutableStat getShieldDamageTakenMult();
	MutableStat getEmpDamageTakenMult();
	MutableStat getBeamDamageTakenMult();
	MutableStat getBeamShieldDamageTakenMult();
	MutableStat getMaxArmorDamageReduction();
	MutableStat getShieldTurnRateMult();
	MutableStat getShieldUnfoldRateMult();
	MutableStat getShieldSoftFluxConversion();
	MutableStat getBallisticRoFMult();
	MutableStat getEnergyRoFMult();
	MutableStat getMissileRoFMult();
	MutableStat getEnergyAmmoRegenMult();
	MutableStat getMaxRecoilMult();
	MutableStat getBallisticWeaponDamageMult();
	MutableStat getEnergyWeaponDamageMult();
	MutableStat getBeamWeaponDamageMult();
	MutableStat getMissileWeaponDamageMult();
	MutableStat getDamageToFighters();
	MutableStat getDamageToMissiles();
	MutableStat getDamageToFrigates();
	MutableStat getDamageToDestroyers();
	MutableStat getDamageToCruisers();
	MutableStat getDamageToCapital();
	MutableStat getWeaponRangeThreshold();
	MutableStat getWeaponRangeMultPastThreshold();
	MutableStat getCombatEngineRepairTimeMult();
	MutableStat getCombatWeaponRepairTimeMult();
	MutableStat getSuppliesPerMonth();
	MutableStat getMaxBurnLevel();
	MutableStat getRepairRatePercentPerDay();
	MutableStat getNumFighterBays();
	MutableStat getFighterWingRange();

	StatBonus getBallisticWeaponRangeBonus();
	StatBonus getEnergyWeaponRangeBonus();
	StatBonus getMissileWeaponRangeBonus();
	StatBonus getBeamWeaponRangeBonus();
	StatBonus getBeamWeaponTurnRateBonus();
	StatBonus getWeaponTurnRateBonus();
	StatBonus getHitStrengthBonus();
	StatBonus getMissileAmmoBonus();
	StatBonus getMissileMaxSpeedBonus();
	StatBonus getShieldArcBonus();
	StatBonus getSystemCooldownBonus();
	StatBonus getSystemRegenBonus();
	StatBonus getPhaseCloakUpkeepCostBonus();
	StatBonus getPeakCRDuration();
	StatBonus getCargoMod();
	StatBonus getFuelMod();
}

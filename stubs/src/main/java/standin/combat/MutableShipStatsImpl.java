// Stand-in game: a ship's stats; each stat is made on first use (base from the hull spec where it has one).
package standin.combat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import standin.characters.DynamicStatsImpl;

public class MutableShipStatsImpl implements MutableShipStatsAPI {
	private ShipVariantAPI variant;
	private CombatEntityAPI entity;
	private FleetMemberAPI fleetMember;
	private final DynamicStatsImpl dynamic = new DynamicStatsImpl();
	private final Map<String, MutableStat> stats = new HashMap<>();
	private final List<Object> listeners = new ArrayList<>();

	public MutableShipStatsImpl(ShipVariantAPI variant) {
		this.variant = variant;
		// Only flux capacity, flux dissipation and fighter bays are seeded from the hull spec;
		// HullSpecImpl's armour, hitpoints, cargo, fuel and shield arc seed no stat here.
		if (variant != null && variant.getHullSpec() instanceof HullSpecImpl) {
			HullSpecImpl h = (HullSpecImpl) variant.getHullSpec();
			stat("FluxCapacity", h.fluxCapacity);
			stat("FluxDissipation", h.fluxDissipation);
			stat("NumFighterBays", h.fighterBays);
		}
	}

	/**
	 * A stat is made on its first call with the base that call passes, and later calls keep it. So
	 * a seeded FluxCapacity of 1000 stays 1000 when getFluxCapacity passes 0. Stats without a seed
	 * start at fixed values, such as MaxSpeed at 0 and TimeMult at 1, while the game takes such
	 * bases from the hull.
	 */
	private MutableStat stat(String name, float base) {
		MutableStat s = stats.get(name);
		if (s == null) stats.put(name, s = new MutableStat(base));
		return s;
	}

	public CombatEntityAPI getEntity() { return entity; }
	public void setEntity(CombatEntityAPI entity) { this.entity = entity; }
	public FleetMemberAPI getFleetMember() { return fleetMember; }
	public void setFleetMember(FleetMemberAPI member) { fleetMember = member; }
	public ShipVariantAPI getVariant() { return variant; }
	public DynamicStatsAPI getDynamic() { return dynamic; }

	public void addListener(Object listener) { listeners.add(listener); }
	public boolean hasListenerOfClass(Class<?> c) { return listeners.stream().anyMatch(c::isInstance); }
	public <T> List<T> getListeners(Class<T> c) { List<T> r = new ArrayList<>(); for (Object l : listeners) if (c.isInstance(l)) r.add(c.cast(l)); return r; }

	public MutableStat getMaxSpeed() { return stat("MaxSpeed", 0f); }
	public MutableStat getAcceleration() { return stat("Acceleration", 0f); }
	public MutableStat getDeceleration() { return stat("Deceleration", 0f); }
	public MutableStat getMaxTurnRate() { return stat("MaxTurnRate", 0f); }
	public MutableStat getTurnAcceleration() { return stat("TurnAcceleration", 0f); }
	public MutableStat getTimeMult() { return stat("TimeMult", 1f); }
	public MutableStat getFluxCapacity() { return stat("FluxCapacity", 0f); }
	public MutableStat getFluxDissipation() { return stat("FluxDissipation", 0f); }
	public MutableStat getVentRateMult() { return stat("VentRateMult", 1f); }
	public MutableStat getZeroFluxMinimumFluxLevel() { return stat("ZeroFluxMinimumFluxLevel", 0f); }
	public MutableStat getHullDamageTakenMult() { return stat("HullDamageTakenMult", 1f); }
	public MutableStat getArmorDamageTakenMult() { return stat("ArmorDamageTakenMult", 1f); }
	public MutableStat getShieldDamageTakenMult() { return stat("ShieldDamageTakenMult", 1f); }
	public MutableStat getEmpDamageTakenMult() { return stat("EmpDamageTakenMult", 1f); }
	public MutableStat getBeamDamageTakenMult() { return stat("BeamDamageTakenMult", 1f); }
	public MutableStat getBeamShieldDamageTakenMult() { return stat("BeamShieldDamageTakenMult", 1f); }
	public MutableStat getMaxArmorDamageReduction() { return stat("MaxArmorDamageReduction", 0f); }
	public MutableStat getShieldTurnRateMult() { return stat("ShieldTurnRateMult", 1f); }
	public MutableStat getShieldUnfoldRateMult() { return stat("ShieldUnfoldRateMult", 1f); }
	public MutableStat getShieldSoftFluxConversion() { return stat("ShieldSoftFluxConversion", 0f); }
	public MutableStat getBallisticRoFMult() { return stat("BallisticRoFMult", 1f); }
	public MutableStat getEnergyRoFMult() { return stat("EnergyRoFMult", 1f); }
	public MutableStat getMissileRoFMult() { return stat("MissileRoFMult", 1f); }
	public MutableStat getEnergyAmmoRegenMult() { return stat("EnergyAmmoRegenMult", 1f); }
	public MutableStat getMaxRecoilMult() { return stat("MaxRecoilMult", 1f); }
	public MutableStat getEnergyWeaponDamageMult() { return stat("EnergyWeaponDamageMult", 1f); }
	public MutableStat getBeamWeaponDamageMult() { return stat("BeamWeaponDamageMult", 1f); }
	public MutableStat getMissileWeaponDamageMult() { return stat("MissileWeaponDamageMult", 1f); }
	public MutableStat getDamageToFighters() { return stat("DamageToFighters", 1f); }
	public MutableStat getDamageToMissiles() { return stat("DamageToMissiles", 1f); }
	public MutableStat getDamageToFrigates() { return stat("DamageToFrigates", 1f); }
	public MutableStat getDamageToDestroyers() { return stat("DamageToDestroyers", 1f); }
	public MutableStat getDamageToCruisers() { return stat("DamageToCruisers", 1f); }
	public MutableStat getDamageToCapital() { return stat("DamageToCapital", 1f); }
	public MutableStat getWeaponRangeThreshold() { return stat("WeaponRangeThreshold", 0f); }
	public MutableStat getWeaponRangeMultPastThreshold() { return stat("WeaponRangeMultPastThreshold", 1f); }
	public MutableStat getCombatEngineRepairTimeMult() { return stat("CombatEngineRepairTimeMult", 1f); }
	public MutableStat getCombatWeaponRepairTimeMult() { return stat("CombatWeaponRepairTimeMult", 1f); }
	public MutableStat getSuppliesPerMonth() { return stat("SuppliesPerMonth", 0f); }
	public MutableStat getMaxBurnLevel() { return stat("MaxBurnLevel", 0f); }
	public MutableStat getNumFighterBays() { return stat("NumFighterBays", 0f); }
	public MutableStat getFighterWingRange() { return stat("FighterWingRange", 1f); }
	public MutableStat getBallisticWeaponDamageMult() { return stat("BallisticWeaponDamageMult", 1f); }
	public MutableStat getRepairRatePercentPerDay() { return stat("RepairRatePercentPerDay", 0f); }
	public StatBonus getBallisticWeaponRangeBonus() { return dynamic.getMod("BallisticWeaponRangeBonus"); }
	public StatBonus getEnergyWeaponRangeBonus() { return dynamic.getMod("EnergyWeaponRangeBonus"); }
	public StatBonus getMissileWeaponRangeBonus() { return dynamic.getMod("MissileWeaponRangeBonus"); }
	public StatBonus getBeamWeaponRangeBonus() { return dynamic.getMod("BeamWeaponRangeBonus"); }
	public StatBonus getBeamWeaponTurnRateBonus() { return dynamic.getMod("BeamWeaponTurnRateBonus"); }
	public StatBonus getWeaponTurnRateBonus() { return dynamic.getMod("WeaponTurnRateBonus"); }
	public StatBonus getHitStrengthBonus() { return dynamic.getMod("HitStrengthBonus"); }
	public StatBonus getMissileAmmoBonus() { return dynamic.getMod("MissileAmmoBonus"); }
	public StatBonus getMissileMaxSpeedBonus() { return dynamic.getMod("MissileMaxSpeedBonus"); }
	public StatBonus getShieldArcBonus() { return dynamic.getMod("ShieldArcBonus"); }
	public StatBonus getSystemCooldownBonus() { return dynamic.getMod("SystemCooldownBonus"); }
	public StatBonus getSystemRegenBonus() { return dynamic.getMod("SystemRegenBonus"); }
	public StatBonus getPhaseCloakUpkeepCostBonus() { return dynamic.getMod("PhaseCloakUpkeepCostBonus"); }
	public StatBonus getPeakCRDuration() { return dynamic.getMod("PeakCRDuration"); }
	public StatBonus getCargoMod() { return dynamic.getMod("CargoMod"); }
	public StatBonus getFuelMod() { return dynamic.getMod("FuelMod"); }
}

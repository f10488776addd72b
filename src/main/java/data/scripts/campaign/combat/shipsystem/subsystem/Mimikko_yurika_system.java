/*
 * A MagicLib subsystem whose effect follows its effect level. While active it cuts hull, armour,
 * shield and EMP damage taken by a factor that falls towards 0.5, and it drains a share of maximum
 * flux each second. On every inactive frame it removes those modifiers. The AI trigger is only a
 * flux level threshold, so the cooldown is what limits how often it fires.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import org.magiclib.subsystems.MagicSubsystem;

/**
 * 泄魔熔炉: while active the ship takes less damage and sheds flux; Yurika's AI uses it whenever
 * there is flux to shed, since her ship cannot dissipate flux otherwise.
 */
public class Mimikko_yurika_system extends MagicSubsystem {
	public static final String id = "Mimikko_yurika_system";
	//持续时间与冷却时间
	public static final float ACTIVE_TIME = 3f;
	public static final float COOLDOWN_TIME = 15f;
	//生效期间受到的伤害倍率
	public static final float DAMAGE_TAKEN_MULT = 0.5f;
	//每秒耗散最大幅能的比例，3 秒共耗散 30%
	public static final float FLUX_SHED_PER_SECOND = 0.1f;
	//AI 在幅能水平达到该值时使用
	public static final float AI_FLUX_LEVEL = 0.1f;

	public Mimikko_yurika_system(ShipAPI ship) {
		super(ship);
	}

	@Override
	public float getBaseActiveDuration() {
		return ACTIVE_TIME;
	}

	@Override
	public float getBaseCooldownDuration() {
		return COOLDOWN_TIME;
	}

	@Override
	public String getDisplayText() {
		return "泄魔熔炉";
	}

	@Override
	public boolean shouldActivateAI(float amount) {
		return ship.isAlive() && ship.getFluxTracker().getFluxLevel() >= AI_FLUX_LEVEL;
	}

	@Override
	public void advance(float amount, boolean isPaused) {
		if (isPaused) return;
		MutableShipStatsAPI stats = ship.getMutableStats();
		if (isActive()) {
			float level = getEffectLevel();
			// Example: level 1 gives 0.5, and level 0.4 gives 1 - 0.5 × 0.4 = 0.8, so the
			// reduction ramps in with the system.
			float mult = 1f - (1f - DAMAGE_TAKEN_MULT) * level;
			stats.getHullDamageTakenMult().modifyMult(id, mult);
			stats.getArmorDamageTakenMult().modifyMult(id, mult);
			stats.getShieldDamageTakenMult().modifyMult(id, mult);
			stats.getEmpDamageTakenMult().modifyMult(id, mult);
			// Example: 2000 maximum flux at level 1 sheds 200 flux per second.
			ship.getFluxTracker().decreaseFlux(ship.getFluxTracker().getMaxFlux() * FLUX_SHED_PER_SECOND * level * amount);
		} else {
			// All four multipliers share the same id, so one unmodify each clears the whole
			// effect.
			stats.getHullDamageTakenMult().unmodify(id);
			stats.getArmorDamageTakenMult().unmodify(id);
			stats.getShieldDamageTakenMult().unmodify(id);
			stats.getEmpDamageTakenMult().unmodify(id);
		}
	}
}

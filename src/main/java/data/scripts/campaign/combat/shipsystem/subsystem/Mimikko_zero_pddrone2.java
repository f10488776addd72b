package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.combat.ShipAPI;

/**
 * 点防御无人机 II (Mimikko_zero_4): a second, longer-ranged drone. While active it shoots down the two
 * nearest enemy missiles within range every second. The AI turns it on when an enemy missile
 * comes within range.
 */
public class Mimikko_zero_pddrone2 extends Mimikko_zero_pddrone {
	//持续时间与冷却时间
	public static final float ACTIVE_TIME = 10f;
	public static final float COOLDOWN_TIME = 30f;
	//拦截范围
	public static final float RANGE = 1000f;
	//每次拦截的间隔与数量
	public static final float INTERVAL = 1f;
	public static final int COUNT = 2;

	public Mimikko_zero_pddrone2(ShipAPI ship) {
		super(ship);
		range = RANGE;
		interval = INTERVAL;
		count = COUNT;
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
		return "点防御无人机 II";
	}
}

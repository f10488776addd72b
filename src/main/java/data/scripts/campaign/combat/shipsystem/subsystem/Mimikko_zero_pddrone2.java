package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.combat.ShipAPI;

/**
 * 点防御无人机 II (Mimikko_zero_4): a second, longer-ranged drone. While active it shoots down the two
 * nearest enemy missiles within range every second. The AI turns it on when an enemy missile
 * comes within range.
 */
public class Mimikko_zero_pddrone2 extends Mimikko_zero_pddrone {
	public Mimikko_zero_pddrone2(ShipAPI ship) {
		super(ship);
		//拦截范围
		range = 1000f;
		//每次拦截的间隔与数量
		interval = 1f;
		count = 2;
	}

	//持续时间与冷却时间
	@Override
	public float getBaseActiveDuration() {
		return 10f;
	}

	@Override
	public float getBaseCooldownDuration() {
		return 30f;
	}

	@Override
	public String getDisplayText() {
		return "点防御无人机 II";
	}
}

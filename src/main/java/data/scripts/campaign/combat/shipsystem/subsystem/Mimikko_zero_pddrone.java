/*
 * A MagicLib subsystem that shoots down enemy missiles near the ship at a fixed interval while
 * active. Each tick it takes the nearest count missiles within range, draws an EMP arc to each
 * one, explodes it and removes it. range, interval and count are protected fields, so a subclass
 * can change them in its constructor. Both the AI check and each tick rebuild the sorted missile
 * list from the engine.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.magiclib.subsystems.MagicSubsystem;

/**
 * 点防御无人机 (Mimikko_zero_2 / Mimikko_zero_4): while active, a drone shoots down the nearest
 * enemy missile within range every half second. The AI turns it on when an enemy missile comes
 * within range.
 */
public class Mimikko_zero_pddrone extends MagicSubsystem {
	//持续时间与冷却时间
	public static final float ACTIVE_TIME = 6f;
	public static final float COOLDOWN_TIME = 20f;
	public static final Color COLOR_1 = new Color(50, 79, 255, 255);
	public static final Color COLOR_2 = new Color(200, 220, 255, 255);

	/**
	 * Seconds since the last interception tick.
	 */
	protected float time = 0f;
	//拦截范围
	protected float range = 600f;
	//每次拦截的间隔与数量
	protected float interval = 0.5f;
	protected int count = 1;

	public Mimikko_zero_pddrone(ShipAPI ship) {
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
		return "点防御无人机";
	}

	@Override
	public boolean shouldActivateAI(float amount) {
		return ship.isAlive() && !mmGetEnmMissiles(ship, range).isEmpty();
	}

	/**
	 * Setting time to interval makes the next active advance fire, so the first interception
	 * happens at once. With interval 0.5, shots come near 0, 0.5 and 1.0 seconds of activity.
	 */
	@Override
	public void onActivate() {
		//启动时立刻拦截一次
		time = interval;
	}

	@Override
	public void advance(float amount, boolean isPaused) {
		if (isPaused || !isActive() || !ship.isAlive()) return;
		time += amount;
		if (time >= interval) {
			// The timer is reset rather than reduced, so spare frame time is dropped and ticks
			// drift slightly past the interval.
			time = 0f;
			mmShootdownMissiles(ship, range, count);
		}
	}

	/** Enemy missiles within range of the ship, nearest first. */
	private static List<MissileAPI> mmGetEnmMissiles(final ShipAPI ship, float range) {
		List<MissileAPI> list = new ArrayList<MissileAPI>();
		CombatEngineAPI engine = Global.getCombatEngine();
		if (engine == null) return list;
		for (MissileAPI missile : engine.getMissiles()) {
			if (missile.getOwner() == ship.getOwner()) continue;
			if (Misc.getDistance(missile.getLocation(), ship.getLocation()) <= range) list.add(missile);
		}
		// Squared distance gives the same order as distance without a square root.
		Collections.sort(list, new Comparator<MissileAPI>() {
			public int compare(MissileAPI a, MissileAPI b) {
				return Float.compare(Misc.getDistanceSq(a.getLocation(), ship.getLocation()), Misc.getDistanceSq(b.getLocation(), ship.getLocation()));
			}
		});
		return list;
	}

	/** Destroys up to count of the nearest enemy missiles within range. */
	private static void mmShootdownMissiles(ShipAPI ship, float range, int count) {
		int i = 0;
		for (MissileAPI missile : mmGetEnmMissiles(ship, range)) {
			// count caps the kills per tick. When fewer missiles are in range, all of them are
			// taken.
			if (i >= count) break;
			Global.getCombatEngine().spawnEmpArcVisual(ship.getLocation(), ship, missile.getLocation(), missile, 5f, COLOR_1, COLOR_2);
			missile.explode();
			Global.getCombatEngine().removeEntity(missile);
			i++;
		}
	}
}

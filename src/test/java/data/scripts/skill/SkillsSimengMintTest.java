/*
 * Tests two skills. Simeng raises top speed while the ship heads toward its target and as it loses
 * hull. Mint extends the weapon range of friendly ships near the skilled ship, with extra range
 * when Ariana's ship is close. Each check sets velocities or positions, advances 0.1 s with run so
 * the skills' advance hooks re-evaluate, and reads the max-speed or range modifiers. range
 * measures energy range on a 600 base.
 */
package data.scripts.skill;

import static data.scripts.skill.SkillsBFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import standin.combat.ShipImpl;

class SkillsSimengMintTest {
	@BeforeEach
	void setUp() { start(); }

	@Test // K45
	void simengSpeedsTowardItsTargetAndWithLostHull() {
		ShipImpl s = ship(HullSize.FRIGATE, 0, 0, "Mimikkoex_simeng", "Mimikko_simeng", 2);
		s.shipTarget = ship(HullSize.CRUISER, 1, 1000, "e", null, 0);
		// The velocity (100, 10) points mostly along +x, toward the target 1000 away.
		s.getVelocity().set(100, 10);
		new Mimikko_simeng.Level1().applyEffectsAfterShipCreation(s, "sk");
		new Mimikko_simeng.Level2().applyEffectsAfterShipCreation(s, "sk");
		// At 700 hitpoints the ship has lost hull, which drives the percent bonus.
		s.setHitpoints(700f);
		run(0.1f);
		assertEquals(50f, s.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4);
		// The frigate gets a flat +50 while heading toward its target, and the lost hull gives
		// +30%.
		assertEquals(30f, s.getMutableStats().getMaxSpeed().getPercentMod(), 1e-3);
		s.getVelocity().set(0, 100);
		run(0.1f);
		// Moving at right angles to the target direction removes the flat bonus.
		assertEquals(0f, s.getMutableStats().getMaxSpeed().getFlatMod());
		// a slow start straight at the target counts too
		s.getVelocity().set(0.5f, 0);
		run(0.1f);
		// Even a speed of 0.5 straight at the target earns the full +50, with no minimum speed.
		assertEquals(50f, s.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4);
		s.getVelocity().set(100, 0);
		s.shipTarget = null;
		run(0.1f);
		// Without a target the flat bonus drops to 0, even when moving along +x.
		assertEquals(0f, s.getMutableStats().getMaxSpeed().getFlatMod());
		// destroyers and cruisers get the 40 and 35 that the tooltip shows
		ShipImpl d = ship(HullSize.DESTROYER, 0, 0, "d", "Mimikko_simeng", 1), c = ship(HullSize.CRUISER, 0, 0, "c", "Mimikko_simeng", 1);
		for (ShipImpl x : new ShipImpl[] {d, c}) {
			x.shipTarget = ship(HullSize.CRUISER, 1, 1000, "e2", null, 0);
			x.getVelocity().set(100, 0);
			new Mimikko_simeng.Level1().applyEffectsAfterShipCreation(x, "sk");
		}
		run(0.1f);
		assertEquals(40f, d.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4);
		assertEquals(35f, c.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4);
	}

	/** Energy range of a 600 weapon on the ship. */
	private static float range(ShipImpl s) {
		return s.getMutableStats().getEnergyWeaponRangeBonus().computeEffective(600f);
	}

	@Test // K46
	void mintTargetingUnitsExtendTheRangeOfEachShipNearby() {
		// no player flagship: each deployed ship's own distance to the skilled ship counts
		ShipImpl near = ship(HullSize.CRUISER, 0, 500, "near", null, 0), far = ship(HullSize.FRIGATE, 0, 5000, "far", null, 0);
		ShipImpl m = ship(HullSize.CRUISER, 0, 0, "mint", "Mimikko_mint_1", 2);
		ShipImpl ar = ship(HullSize.CRUISER, 0, 0, "Mimikko_ariana", "Mimikko_mint_1", 2);
		for (ShipImpl s : new ShipImpl[] {near, far, m, ar}) deploy(s);
		new Mimikko_mint_1.Level1().applyEffectsAfterShipCreation(m, "sk");
		new Mimikko_mint_1.Level2().applyEffectsAfterShipCreation(m, "sk");
		run(0.1f);
		// The cruiser 500 away gains 20%, so 600 becomes 720, for ballistic as well as energy
		// weapons. The frigate 5000 away gains nothing.
		assertEquals(720f, range(near), 1e-3);
		assertEquals(720f, near.getMutableStats().getBallisticWeaponRangeBonus().computeEffective(600f), 1e-3);
		assertEquals(600f, range(far), 1e-3);
		// Ariana's ship nearby: she and the skilled ship get 30% more, the others do not
		assertEquals(600f * 1.5f, range(ar), 1e-3);
		// With Ariana's ship beside it, Ariana's ship and the skilled ship both reach 900: 600 x
		// 1.5.
		assertEquals(600f * 1.5f, range(m), 1e-3);
		ar.getLocation().set(1800, 0);
		run(0.1f);
		// At 1800 away, Ariana's ship keeps only the 30% (780) and loses the general 20%.
		assertEquals(780f, range(ar), 1e-3);
		assertEquals(720f, range(near), 1e-3);
		ar.getLocation().set(2100, 0);
		run(0.1f);
		assertEquals(600f, range(ar), 1e-3);
		// At 2100 both Ariana bonuses are gone, and the skilled ship falls back to 720.
		assertEquals(720f, range(m), 1e-3);
	}
}

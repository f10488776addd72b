/*
 * Tests for the momona skill family, covering peak CR time, deployment cost, rate of fire, speed,
 * shield stats and a kill reset. Most checks work on the deployed stats built by the stats helper,
 * whose level-10 captain flies a Mimikko_momona hull, optionally with safety overrides. Skill
 * levels are applied directly with apply, and effective values are read back from fixed bases such
 * as 100 seconds or 10 deployment points. Some checks repeat the call on plain ship stats with no
 * fleet member, and one test drives hits through the engine to check listener marks and the
 * peak-time reset.
 */
package data.scripts.skill;

import static data.scripts.skill.SkillsBFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;
import standin.combat.ProjectileImpl;
import standin.combat.ShipImpl;

class SkillsMomonaTest {
	@BeforeEach
	void setUp() { start(); }

	/** The deployed stats of a ship of that size whose level-10 captain has the skill; with safety overrides if so. */
	private static MutableShipStatsAPI stats(HullSize size, boolean so) {
		ShipImpl s = ship(size, 0, 0, "Mimikko_momona", "x", 2);
		// Each helper ship's captain is raised to level 10 before deploy reads its stats.
		s.getCaptain().getStats().setLevel(10);
		// Safety overrides are added only when the flag is set. The momona_2 and momona_4 checks
		// compare ships with and without it.
		if (so) s.getVariant().addMod("safetyoverrides");
		return deploy(s).getStats();
	}

	@Test // K37
	void momona1PeakTimeRateOfFireAndSpeedForSmallHulls() {
		MutableShipStatsAPI d = stats(HullSize.DESTROYER, false), c = stats(HullSize.CRUISER, false);
		new Mimikko_momona_1.Level1().apply(d, HullSize.DESTROYER, "sk", 1);
		new Mimikko_momona_1.Level2().apply(d, HullSize.DESTROYER, "sk", 1);
		new Mimikko_momona_1.Level2().apply(c, HullSize.CRUISER, "sk", 1);
		// The destroyer's peak CR time goes from 100 to 160.
		assertEquals(160f, d.getPeakCRDuration().computeEffective(100f), 1e-3);
		assertEquals(1.03f, d.getEnergyRoFMult().getModifiedValue(), 1e-5);
		assertEquals(1.03f, d.getBallisticRoFMult().getModifiedValue(), 1e-5);
		// Deployment points drop from 10 to 8 for the destroyer, while the cruiser below stays at
		// 10, so this change depends on hull size.
		assertEquals(8f, d.getDynamic().getMod("deployment_points_mod").computeEffective(10f), 1e-5);
		assertEquals(15f, d.getMaxSpeed().getPercentMod(), 1e-4);
		assertEquals(10f, c.getDynamic().getMod("deployment_points_mod").computeEffective(10f), 1e-5);
		// These stats come straight from a ship with no fleet member. The 8 points below show that
		// the cost cut applies without one.
		MutableShipStatsAPI n = ship(HullSize.DESTROYER, 0, 0, "n", null, 0).getMutableStats(); // no fleet member
		new Mimikko_momona_1.Level2().apply(n, HullSize.DESTROYER, "sk", 1);
		assertEquals(8f, n.getDynamic().getMod("deployment_points_mod").computeEffective(10f), 1e-5);
		ShipImpl s = ship(HullSize.DESTROYER, 0, 0, "m", "Mimikko_momona_1", 1);
		new Mimikko_momona_1.Level1().applyEffectsAfterShipCreation(s, "sk");
		// Level1's hook attaches both relay listeners, one for damage and one for advance.
		assertTrue(s.hasListenerOfClass(Mimikko_combatrelayadder.Mimikko_combatrelay_damage.class));
		assertTrue(s.hasListenerOfClass(Mimikko_combatrelayadder.Mimikko_combatrelay_advance.class));
	}

	@Test // K38
	void momona3FreeDeploymentAndAKillRestartsItsPeakTime() {
		MutableShipStatsAPI d = stats(HullSize.DESTROYER, false);
		new Mimikko_momona_3.Level2().apply(d, HullSize.DESTROYER, "sk", 1);
		// Level2 makes deployment free: 10 points become 0.
		assertEquals(0f, d.getDynamic().getMod("deployment_points_mod").computeEffective(10f));
		// Peak CR time is cut to a tenth, so 300 becomes 30.
		assertEquals(30f, d.getPeakCRDuration().computeEffective(300f), 1e-3);
		MutableShipStatsAPI n = ship(HullSize.DESTROYER, 0, 0, "n", null, 0).getMutableStats(); // no fleet member
		new Mimikko_momona_3.Level2().apply(n, HullSize.DESTROYER, "sk", 1);
		assertEquals(0f, n.getDynamic().getMod("deployment_points_mod").computeEffective(10f));
		ShipImpl f = ship(HullSize.FRIGATE, 0, 0, "Mimikko_momona", "Mimikko_momona_3", 2), c = ship(HullSize.CRUISER, 0, 0, "c", null, 0);
		new Mimikko_momona_3.Level2().applyEffectsAfterShipCreation(f, "sk");
		new Mimikko_momona_3.Level2().applyEffectsAfterShipCreation(c, "sk");
		// Ship c has neither the Mimikko_momona hull name nor the skill, so the hook adds no
		// listener to it.
		assertFalse(c.hasListenerOfClass(Mimikko_momona_3.Mimikko_momona_3_skill2_listener.class));
		ShipImpl e = ship(HullSize.CRUISER, 1, 300, "e", null, 0);
		// A nonzero deployed time lets the test see it reset to 0 after the kill.
		f.timeDeployed = 50f;
		engine.applyDamage(new ProjectileImpl(f, null, "p", false), e, e.getLocation(), 10f, DamageType.KINETIC, 0f, true, false, f);
		// The first, non-lethal hit marks the enemy with listener2.
		assertTrue(e.hasListenerOfClass(Mimikko_momona_3.Mimikko_momona_3_skill2_listener2.class));
		engine.applyDamage(new ProjectileImpl(f, null, "p", false), e, e.getLocation(), 1e6f, DamageType.HIGH_EXPLOSIVE, 0f, true, false, f);
		assertFalse(e.isAlive());
		// The 1e6 kill restores f's peak time by zeroing its deployed time and clears the mark
		// from the dead ship.
		assertEquals(0f, f.timeDeployed);
		assertFalse(e.hasListenerOfClass(Mimikko_momona_3.Mimikko_momona_3_skill2_listener2.class));
	}

	@Test // K39
	void momona2SoftensSafetyOverridesOnSmallHulls() {
		MutableShipStatsAPI f = stats(HullSize.FRIGATE, true), d = stats(HullSize.DESTROYER, true), n = stats(HullSize.FRIGATE, false);
		// Every ship is passed FRIGATE as its hull size, yet the destroyer gets 150 and the
		// frigate 200. The bonus therefore follows the ship's real hull, not the argument.
		for (MutableShipStatsAPI s : new MutableShipStatsAPI[] {f, d, n}) new Mimikko_momona_2.Level1().apply(s, HullSize.FRIGATE, "sk", 1);
		assertEquals(200f, f.getPeakCRDuration().computeEffective(100f), 1e-3);
		assertEquals(150f, d.getPeakCRDuration().computeEffective(100f), 1e-3);
		// Without safety overrides the frigate's peak time stays at 100.
		assertEquals(100f, n.getPeakCRDuration().computeEffective(100f), 1e-3);
		new Mimikko_momona_2.Level2().apply(f, HullSize.FRIGATE, "sk", 1);
		assertEquals(0.01f, f.getZeroFluxMinimumFluxLevel().getModifiedValue(), 1e-6);
		assertEquals(1.3f, f.getShieldUnfoldRateMult().getModifiedValue(), 1e-5);
		// The shield arc bonus is 10%, so 120 becomes 132.
		assertEquals(132f, f.getShieldArcBonus().computeEffective(120f), 1e-3);
	}

	@Test // K40
	void momona4TriplesPeakTimeUnderSafetyOverridesForSmallHullsOnly() {
		MutableShipStatsAPI f = stats(HullSize.FRIGATE, true), c = stats(HullSize.CRUISER, true);
		new Mimikko_momona_4.Level1().apply(f, HullSize.FRIGATE, "sk", 1);
		new Mimikko_momona_4.Level1().apply(c, HullSize.CRUISER, "sk", 1);
		// Peak time of 100 becomes about 303.03, which is 100 / 0.33. Deployment cost rises by
		// 15%.
		assertEquals(303.0303f, f.getPeakCRDuration().computeEffective(100f), 1e-2);
		assertEquals(115f, f.getDynamic().getMod("deployment_points_mod").computeEffective(100f), 1e-3);
		// The cruiser gets no peak-time change under safety overrides.
		assertEquals(100f, c.getPeakCRDuration().computeEffective(100f), 1e-3);
		new Mimikko_momona_4.Level2().apply(c, HullSize.CRUISER, "sk", 1);
		// Level2 still widens a cruiser's shield arc by 10%, so 180 becomes 198.
		assertEquals(198f, c.getShieldArcBonus().computeEffective(180f), 1e-3);
		new Mimikko_momona_4.Level1().unapply(f, HullSize.FRIGATE, "sk");
		// unapply removes Level1's peak-time change, and the frigate returns to 100.
		assertEquals(100f, f.getPeakCRDuration().computeEffective(100f), 1e-3);
	}
}

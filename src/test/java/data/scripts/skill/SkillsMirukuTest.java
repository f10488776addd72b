/*
 * Tests for the miruku skill family. Each test builds ships with the shared fixture (ship, deploy,
 * engine, run), applies a skill level's stat changes or after-creation hook, advances combat time
 * with run, and then checks stats, flux, the captain's relation to the player and engine state.
 * Tests that measure flux transfers first pass their ships through fluxed, so that a ship's own
 * dissipation cannot hide the amounts the skills move.
 */
package data.scripts.skill;

import static data.scripts.skill.SkillsBFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import standin.combat.BeamImpl;
import standin.combat.DamageResult;
import standin.combat.FluxTrackerImpl;
import standin.combat.ProjectileImpl;
import standin.combat.ShipImpl;

class SkillsMirukuTest {
	@BeforeEach
	void setUp() { start(); }

	/** A ship with no dissipation of its own and that much flux (capacity raised as needed). */
	private static ShipImpl fluxed(ShipImpl s, float flux) {
		// A multiplier of 0 cancels the ship's own dissipation, so any change in its flux between
		// frames comes from the skill under test.
		s.getMutableStats().getFluxDissipation().modifyMult("t", 0f);
		// The flat bonus is the excess over 1000 and never negative. For example, 50000 flux adds
		// 49000 capacity, while 500 or 0 adds nothing.
		s.getMutableStats().getFluxCapacity().modifyFlat("t", Math.max(0f, flux - 1000f));
		// The false argument adds the flux as soft flux.
		s.getFluxTracker().increaseFlux(flux, false);
		return s;
	}

	@Test // K33
	void miruku1DrainsThePlayerShipAndRaisesTheRelationOnce() {
		// Level1 is first applied to a deployed ship with no skill. Nothing is asserted, so this
		// call only has to complete.
		new Mimikko_miruku_1.Level1().apply(deploy(ship(HullSize.FRIGATE, 0, 0, "x", null, 0)).getStats(), HullSize.FRIGATE, "sk", 1);
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "Mimikko_miruku", "Mimikko_miruku_1", 2);
		new Mimikko_miruku_1.Level1().apply(s.getMutableStats(), HullSize.CRUISER, "sk", 1);
		// The vent rate multiplier of 1.5 and the flat command-point rate of 1, computed from a
		// base of 0, come from the Level1 stat effects.
		assertEquals(1.5f, s.getMutableStats().getVentRateMult().getModifiedValue(), 1e-5);
		assertEquals(1f, s.getMutableStats().getDynamic().getMod("command_point_rate_flat").computeEffective(0f));
		// This gives the skilled ship a very large dissipation, yet the check below still expects
		// exactly 60 hard flux on it after 6 s.
		s.getMutableStats().getFluxDissipation().modifyFlat("t", 10000f);
		// The player's capital ship sits 1400 away and holds 50000 soft flux that cannot dissipate
		// on its own.
		ShipImpl p = fluxed(ship(HullSize.CAPITAL_SHIP, 0, 1400, "p", null, 0), 50000f);
		engine.setPlayerShip(p);
		new Mimikko_miruku_1.Level2().applyEffectsAfterShipCreation(s, "sk");
		run(6f);
		// The expected loss is 60 x 40 = 2400 over 6 s. Only 60 of it is left on the skilled ship
		// as hard flux.
		assertEquals(50000f - 60 * 40f, p.getFluxTracker().getCurrFlux(), 1f);
		assertEquals(60f, s.getFluxTracker().getHardFlux(), 1e-3);
		assertEquals(0.01f, s.getCaptain().getRelToPlayer().getRel(), 1e-6);
		// Six seconds of draining produce exactly one engine message, matching the single 0.01
		// relation step checked above.
		assertEquals(1, engine.messages.size());
		// as the player's own ship it vents 200 + 200 x relation per second
		ShipImpl q = fluxed(ship(HullSize.CRUISER, 0, 5000, "q", null, 0), 1000f);
		q.getCaptain().getRelToPlayer().setRel(0.5f);
		engine.setPlayerShip(q);
		new Mimikko_miruku_1.Level2().applyEffectsAfterShipCreation(q, "sk");
		run(1f);
		// At a relation of 0.5 the rate is 200 + 100 = 300 per second, so 1000 flux falls to 700
		// in 1 s. Because q's own dissipation is zero, the whole drop comes from the skill.
		assertEquals(700f, q.getFluxTracker().getCurrFlux(), 1e-2);
	}

	@Test // K34
	void miruku3DrainsMirukoAndSharesFluxWithEnemiesThatCanTakeIt() {
		// The ship named Mimikko_miruko sits 1000 away and holds 50000 flux that it cannot
		// dissipate.
		ShipImpl m = fluxed(ship(HullSize.CRUISER, 0, 1000, "Mimikko_miruko", null, 0), 50000f);
		// The test makes Miruko's captain an officer of the player's fleet before the skill is
		// hooked.
		Global.getSector().getPlayerFleet().getFleetData().addOfficer(m.getCaptain());
		ShipImpl s = fluxed(ship(HullSize.CRUISER, 0, 0, "Mimikko_miruku", "Mimikko_miruku_3", 2), 0f);
		ShipImpl e1 = fluxed(ship(HullSize.FRIGATE, 1, -500, "e1", null, 0), 0f);
		ShipImpl e2 = fluxed(ship(HullSize.FRIGATE, 1, -800, "e2", null, 0), 0f);
		((FluxTrackerImpl) e2.getFluxTracker()).overloaded = true;
		new Mimikko_miruku_3.Level2().applyEffectsAfterShipCreation(s, "sk");
		run(1f);
		assertEquals(50000f - 400f, m.getFluxTracker().getCurrFlux(), 1f);
		// The skilled ship is expected to hold 600, less the 120 it passes on to e1. Meanwhile
		// Miruko loses 400.
		assertEquals(600f - 120f, s.getFluxTracker().getCurrFlux(), 1e-2);
		assertEquals(120f, e1.getFluxTracker().getHardFlux(), 1e-2);
		// e2 sits farther away and is overloaded, and its flux stays at exactly 0.
		assertEquals(0f, e2.getFluxTracker().getCurrFlux());
	}

	@Test // K33, K34
	void onMirukosOwnShipTheDrainTakesNoFluxFromItself() {
		// Both the Miruko name and the miruku_3 skill are on the same ship, with 500 flux and no
		// dissipation.
		ShipImpl m = fluxed(ship(HullSize.CRUISER, 0, 0, "Mimikko_miruko", "Mimikko_miruku_3", 2), 500f);
		Global.getSector().getPlayerFleet().getFleetData().addOfficer(m.getCaptain());
		new Mimikko_miruku_1.Level2().applyEffectsAfterShipCreation(m, "sk");
		new Mimikko_miruku_3.Level2().applyEffectsAfterShipCreation(m, "sk");
		run(1f);
		// Miruko's ship carries both hooks, yet its flux stays at 500 over 1 s, so neither hook
		// drains it.
		assertEquals(500f, m.getFluxTracker().getCurrFlux(), 1e-2);
	}

	@Test // K35
	void miruku2TurnsFleetElectronicWarfareIntoSoftFluxConversion() {
		ShipImpl a = ship(HullSize.DESTROYER, 0, 0, "a", null, 0), b = ship(HullSize.CRUISER, 0, 500, "b", null, 0);
		// Ship a gets miruku_2's Level1 stats and ship b, 500 away, gets miruku_4's Level1 stats,
		// both on deployed ships.
		new Mimikko_miruku_2.Level1().apply(deploy(a).getStats(), HullSize.DESTROYER, "sk2", 1);
		new Mimikko_miruku_4.Level1().apply(deploy(b).getStats(), HullSize.CRUISER, "sk4", 1);
		new Mimikko_miruku_2.Level2().applyEffectsAfterShipCreation(a, "sk2");
		run(1f);
		// After 1 s, a's shield soft-flux conversion reads 0.12.
		assertEquals(0.12f, a.getMutableStats().getShieldSoftFluxConversion().getModifiedValue(), 1e-5);
	}

	@Test // K36
	void miruku4OmniHalfShieldWhoseHitsGiveBackHardFlux() {
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "c", "Mimikko_miruku_4", 2);
		new Mimikko_miruku_4.Level1().apply(deploy(s).getStats(), HullSize.CRUISER, "sk", 1);
		new Mimikko_miruku_4.Level2().apply(s.getMutableStats(), HullSize.CRUISER, "sk", 1);
		// Level2 halves the shield arc, so a base of 180 becomes 90.
		assertEquals(90f, s.getMutableStats().getShieldArcBonus().computeEffective(180f), 1e-3);
		assertEquals(100f, s.getMutableStats().getShieldTurnRateMult().getModifiedValue());
		// The pierced multiplier computed from 1 is 0.
		assertEquals(0f, s.getMutableStats().getDynamic().getMod("shield_pierced_mult").computeEffective(1f));
		new Mimikko_miruku_4.Level2().applyEffectsAfterShipCreation(s, "sk");
		run(1f);
		assertEquals(ShieldAPI.ShieldType.OMNI, s.getShield().getType());
		// This 0.08 conversion comes from the after-creation hook alone, compared with 0.12 in the
		// fleet test above.
		assertEquals(0.08f, s.getMutableStats().getShieldSoftFluxConversion().getModifiedValue(), 1e-5);
		// The shield has to be up so that both hits below land on it.
		s.getShield().toggleOn();
		ShipImpl e = ship(HullSize.CRUISER, 1, 600, "e", null, 0);
		engine.applyDamage(new BeamImpl(e, null, 100f, DamageType.ENERGY), s, new Vector2f(100, 0), 100f, DamageType.ENERGY, 0f, false, false, e);
		// The beam hit's hard flux is recorded as a baseline, so only the projectile hit is
		// measured next.
		float beam = s.getFluxTracker().getHardFlux();
		DamageResult r = engine.applyDamage(new ProjectileImpl(e, null, "p", false), s, new Vector2f(100, 0), 100f, DamageType.KINETIC, 0f, false, false, e);
		// The kinetic hit adds its shield damage as hard flux, less 8, which the hit gives back.
		assertEquals(beam + r.damageToShields - 8f, s.getFluxTracker().getHardFlux(), 1e-3);
		assertFalse(s.hasListenerOfClass(Mimikko_miruku_4.Mimikko_miruku_4_skill4_2.class));
		// The effect is expected without the skill4_2 listener on the ship and with exactly one
		// layered plugin registered in the engine.
		assertEquals(1, engine.getLayeredPlugins().size());
	}
}

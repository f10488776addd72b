/*
 * Tests for the nonona skill family. Beam hits vent flux per vent, dissipated hard flux launches
 * drones that carry the ship's damage bonuses, and cargo and fuel are traded for missile bonuses
 * with bursts on large HE hits. Skilled ships come from nonona, which fixes the vents, capacitors,
 * flux and hull so that amounts can be computed exactly. beamHit delivers one short beam tick, and
 * dronesAfterHardFluxDrop counts drones by the growth of the engine's ship list. The
 * after-creation hooks must be applied before the hits or flux drops they react to.
 */
package data.scripts.skill;

import static data.scripts.skill.SkillsBFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.Mimikko_tools;
import standin.combat.BeamImpl;
import standin.combat.DamageImpl;
import standin.combat.HullSpecImpl;
import standin.combat.ProjectileImpl;
import standin.combat.ShipImpl;
import standin.combat.VariantImpl;

class SkillsNononaTest {
	@BeforeEach
	void setUp() { start(); }

	/** A cruiser with 20 capacitors and 20 vents, 2000 base flux capacity and no dissipation of its own. */
	private static ShipImpl nonona(String skill) {
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "Mimikko_nonona", skill, 2);
		((VariantImpl) s.getVariant()).numFluxCapacitors = 20;
		((VariantImpl) s.getVariant()).numFluxVents = 20;
		s.getMutableStats().getFluxCapacity().modifyFlat("t", 1000f);
		// With dissipation cancelled, only the skills change the flux level.
		s.getMutableStats().getFluxDissipation().modifyMult("t", 0f);
		s.setMaxHitpoints(1e6f);
		// A million hitpoints means no beam or projectile hit in these tests can destroy the ship.
		s.setHitpoints(1e6f);
		return s;
	}

	private static void beamHit(ShipImpl e, ShipImpl s) {
		BeamImpl b = new BeamImpl(e, null, 1000f, DamageType.ENERGY);
		((DamageImpl) b.getDamage()).setDpsDuration(0.1f);
		engine.applyDamage(b, s, new Vector2f(), 1000f, DamageType.ENERGY, 0f, false, true, e);
	}

	/** Hard flux that falls by that much within a sample: the drone listeners count it. */
	private static int dronesAfterHardFluxDrop(ShipImpl s, float drop) {
		// Any ship added during the two samples counts as a drone.
		int ships = engine.getShips().size();
		// Hard flux is pushed high, and one sample lets the listeners see that level before the
		// drop.
		s.getFluxTracker().increaseFlux(1e6f, true);
		run(0.1f);
		s.getFluxTracker().setHardFlux(s.getFluxTracker().getHardFlux() - drop);
		run(0.1f);
		// Totals carry over between calls. For example, 390 and then 20 makes 410, which crosses
		// 400 on the second call.
		return engine.getShips().size() - ships;
	}

	@Test // K41
	void nonona1BeamHitsVentFluxAndRaiseTheRelationOnce() {
		ShipImpl s = nonona("Mimikko_nonona_1"), e = ship(HullSize.CRUISER, 1, 400, "e", null, 0);
		new Mimikko_nonona_1.Level1().applyEffectsAfterShipCreation(s, "sk");
		run(0.1f);
		// Incoming beam damage is cut to 0.9.
		assertEquals(0.9f, s.getMutableStats().getBeamDamageTakenMult().getModifiedValue(), 1e-5);
		assertEquals(500f, s.getMaxFlux(), 1e-3);
		// Maximum flux reads 500, and the flat dissipation modifier is -100.
		assertEquals(-100f, s.getMutableStats().getFluxDissipation().getFlatMod(), 1e-3);
		s.getFluxTracker().increaseFlux(300f, false);
		for (int i = 0; i < 30; i++) beamHit(e, s); // 1000 x 0.5% x 20 vents x 0.1 s = 10 flux a hit; 250 for the relation
		// Thirty ticks of 10 vent all 300 soft flux.
		assertEquals(0f, s.getFluxTracker().getCurrFlux(), 1e-3);
		assertEquals(0.01f, s.getCaptain().getRelToPlayer().getRel(), 1e-6);
		// level 2: 400 dissipated hard flux sends a drone with the ship's damage bonuses at the nearest enemy
		s.getMutableStats().getEnergyWeaponDamageMult().modifyPercent("x", 50f);
		new Mimikko_nonona_1.Level2().applyEffectsAfterShipCreation(s, "sk");
		// Of the 400 needed, 390 is not enough, so no drone launches.
		assertEquals(0, dronesAfterHardFluxDrop(s, 390f));
		// Another 20 takes the total to 410, and one drone launches, taken as the newest ship in
		// the list.
		assertEquals(1, dronesAfterHardFluxDrop(s, 20f));
		ShipAPI drone = engine.getShips().get(engine.getShips().size() - 1);
		assertTrue(drone.hasListenerOfClass(Mimikko_tools.Mimikko_droneattack_listener.class));
		// The drone copies the ship's +50% energy damage, giving 1.5.
		assertEquals(1.5f, drone.getMutableStats().getEnergyWeaponDamageMult().getModifiedValue(), 1e-5);
	}

	@Test // K42
	void nonona3DronesNeed500AndDealHardFlux() {
		ShipImpl s = nonona("Mimikko_nonona_3"), e = ship(HullSize.CRUISER, 1, 400, "e", null, 0);
		new Mimikko_nonona_3.Level1().applyEffectsAfterShipCreation(s, "sk");
		run(0.1f);
		assertEquals(500f, s.getMaxFlux(), 1e-3);
		s.getFluxTracker().increaseFlux(300f, false);
		beamHit(e, s);
		// One beam tick vents 10 here too, so 300 becomes 290.
		assertEquals(290f, s.getFluxTracker().getCurrFlux(), 1e-3);
		s.getMutableStats().getFluxCapacity().unmodify("t");
		// The flat capacity bonus is raised from 1000 to 2000 before the drone level.
		s.getMutableStats().getFluxCapacity().modifyFlat("t", 2000f);
		new Mimikko_nonona_3.Level2().applyEffectsAfterShipCreation(s, "sk");
		assertEquals(0, dronesAfterHardFluxDrop(s, 450f));
		// 450 falls short of 500, and the further 60 crosses it at 510.
		assertEquals(1, dronesAfterHardFluxDrop(s, 60f));
		ShipImpl drone = (ShipImpl) engine.getShips().get(engine.getShips().size() - 1);
		e.getShield().toggleOn();
		// e's shield is raised and turned to 180 degrees for the drone's hit at (300, 0).
		e.getShield().setFacing(180f);
		engine.applyDamage(new ProjectileImpl(drone, null, "p", false), e, new Vector2f(300, 0), 100f, DamageType.ENERGY, 0f, false, true, drone);
		// The drone's 100 energy hit becomes 100 hard flux on e.
		assertEquals(100f, e.getFluxTracker().getHardFlux(), 1e-3);
	}

	@Test // K43
	void nonona2TradesCargoAndFuelForMissilesAndBurstsOnBigHEHits() {
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "c", "Mimikko_nonona_2", 2), v = ship(HullSize.CRUISER, 0, 0, "v", null, 0);
		// Both cruisers get 300 cargo and 200 fuel, so the two results differ only through v's
		// civgrade mod.
		for (ShipImpl x : new ShipImpl[] {s, v}) { ((HullSpecImpl) x.getHullSpec()).cargo = 300f; ((HullSpecImpl) x.getHullSpec()).fuel = 200f; }
		v.getVariant().addMod("civgrade");
		MutableShipStatsAPI st = s.getMutableStats(), vt = v.getMutableStats();
		new Mimikko_nonona_2.Level1().apply(st, HullSize.CRUISER, "sk", 1);
		new Mimikko_nonona_2.Level1().apply(vt, HullSize.CRUISER, "sk", 1);
		// Missile ammo rises 30%, 300 cargo x 0.1%, so 100 becomes 130.
		assertEquals(130f, st.getMissileAmmoBonus().computeEffective(100f), 1e-3);
		assertEquals(1.1f, st.getMissileWeaponDamageMult().getModifiedValue(), 1e-5);
		assertEquals(0f, st.getCargoMod().computeEffective(300f));
		// Cargo and fuel are both set to 0 in exchange for the missile bonuses.
		assertEquals(0f, st.getFuelMod().computeEffective(200f));
		// The civgrade cruiser gets +5% missile damage where the other gets +10%.
		assertEquals(1.05f, vt.getMissileWeaponDamageMult().getModifiedValue(), 1e-5);
		new Mimikko_nonona_2.Level2().applyEffectsAfterShipCreation(s, "sk");
		ShipImpl e = ship(HullSize.FRIGATE, 1, 150, "e", null, 0);
		engine.applyDamage(new ProjectileImpl(e, null, "p", false), s, new Vector2f(100, 0), 499f, DamageType.HIGH_EXPLOSIVE, 0f, true, false, e);
		// A 499 HE hit triggers no burst, and the attacker keeps its full 1000 hitpoints.
		assertEquals(1000f, e.getHitpoints());
		engine.applyDamage(new ProjectileImpl(e, null, "p", false), s, new Vector2f(100, 0), 1000f, DamageType.HIGH_EXPLOSIVE, 0f, true, false, e);
		// A 1000 HE hit triggers a burst that damages the attacker, 150 away.
		assertTrue(e.getHitpoints() < 1000f);
		assertEquals(1, engine.getLayeredPlugins().size());
	}

	@Test // K44
	void nonona4AlsoDoublesMissileRateOfFireAndBursts() {
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "c", "Mimikko_nonona_4", 2);
		((HullSpecImpl) s.getHullSpec()).cargo = 300f;
		new Mimikko_nonona_4.Level1().apply(s.getMutableStats(), HullSize.CRUISER, "sk", 1);
		// Missile rate of fire doubles.
		assertEquals(2f, s.getMutableStats().getMissileRoFMult().getModifiedValue(), 1e-5);
		assertEquals(130f, s.getMutableStats().getMissileAmmoBonus().computeEffective(100f), 1e-3); // 300 cargo x 0.1%
		assertEquals(0f, s.getMutableStats().getCargoMod().computeEffective(300f));
		new Mimikko_nonona_4.Level1().apply(s.getMutableStats(), HullSize.CRUISER, "sk", 1); // stats recomputed
		// A second apply still gives 130. The bonus is therefore not read back from the cargo
		// stat, which the first call had already set to 0.
		assertEquals(130f, s.getMutableStats().getMissileAmmoBonus().computeEffective(100f), 1e-3);
		new Mimikko_nonona_4.Level2().applyEffectsAfterShipCreation(s, "sk");
		// nonona_4 reuses nonona_2's listener class for the bursts.
		assertTrue(s.hasListenerOfClass(Mimikko_nonona_2.mimikko_nonona_2_skill2_listener.class));
	}
}

/*
 * Tests the paragon hull mod on a capital with a large energy weapon and a small one. Creation
 * raises beam damage by 10%, and the first frames add one extra-beam listener and one first-kind
 * render. Hits from the large beam charge a drone strike. The drone is on the ship's side, deals
 * 10% damage to capitals and frigates, carries the beam bonus, fires as long as the charge lasted
 * and then leaves. A full five-second charge strikes at once. Heavy incoming hits add a flash
 * render that fades, and the glow renders appear once per ship.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_nonona_paragon_hullmod.Mimikko_nonona_paragon_extrabeam_listener;
import data.scripts.campaign.combat.hullmods.Mimikko_nonona_paragon_hullmod.Mimikko_nonona_paragon_hitted_render_1;
import standin.combat.BeamImpl;
import standin.combat.CombatEngineImpl;
import standin.combat.ProjectileImpl;
import standin.combat.ShipImpl;
import standin.combat.WeaponImpl;

class Mimikko_nonona_paragon_hullmodTest {
	CombatEngineImpl engine;
	ShipImpl nonona, enemy;
	WeaponImpl lance;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		nonona = CombatFixture.ship(HullSize.CAPITAL_SHIP, 0, 0f, 0f);
		// Only this large weapon's beam charges the strike; the small beam is there for contrast.
		lance = new WeaponImpl("paragon_lance", nonona, "WS0001", WeaponType.ENERGY, WeaponSize.LARGE);
		nonona.weapons.add(lance);
		nonona.weapons.add(new WeaponImpl("small_beam", nonona, "WS0002", WeaponType.ENERGY, WeaponSize.SMALL));
		nonona.addHullMod("paragon", new Mimikko_nonona_paragon_hullmod()).create();
		enemy = CombatFixture.ship(HullSize.CRUISER, 1, 800f, 0f);
	}

	/**
	 * Counts the engine's layered plugins of a class, its subclasses included.
	 */
	int count(Class<?> c) {
		int n = 0;
		for (CombatLayeredRenderingPlugin p : engine.getLayeredPlugins()) if (c.isInstance(p)) n++;
		return n;
	}

	@Test
	void largeBeamHitsCallADroneStrikeAtTenPercent() {
		assertEquals(1.1f, nonona.getMutableStats().getBeamWeaponDamageMult().getModifiedValue(), 1e-4f);
		CombatFixture.run(2, 0.1f);
		assertEquals(1, nonona.getListeners(Mimikko_nonona_paragon_extrabeam_listener.class).size());
		assertTrue(count(Mimikko_nonona_paragon_hullmod.Mimikko_nonona_paragon_render_1.class) == 1);
		BeamImpl beam = new BeamImpl(nonona, lance, 500f, DamageType.ENERGY);
		// Each applied hit carries one second of DPS duration, so three hits charge three seconds
		// of drone fire.
		beam.getDamage().setDpsDuration(1f);
		for (int i = 0; i < 3; i++) engine.applyDamage(beam, enemy, enemy.getLocation(), 500f, DamageType.ENERGY, 0f, false, false, nonona);
		// Four frames let the drone spawn; it is third in the ship list, after nonona and the
		// enemy.
		CombatFixture.run(4, 0.1f);
		ShipAPI drone = engine.getShips().get(2);
		assertEquals(0, drone.getOwner());
		assertEquals(0.1f, drone.getMutableStats().getDamageToCapital().getModifiedValue(), 1e-4f);
		assertEquals(0.1f, drone.getMutableStats().getDamageToFrigates().getModifiedValue(), 1e-4f);
		assertEquals(1.1f, drone.getMutableStats().getBeamWeaponDamageMult().getModifiedValue(), 1e-4f);
		// the drone fires for as many seconds as the beam charged, then leaves
		CombatFixture.run(31, 0.1f);
		// 31 frames make 3.1 s, just past the three-second charge, so the drone is gone and two
		// ships remain.
		assertFalse(engine.isEntityInPlay(drone));
		assertEquals(2, engine.getShips().size());
		// a full charge of 5 s strikes at once, at 10% against frigates too
		for (int i = 0; i < 5; i++) engine.applyDamage(beam, enemy, enemy.getLocation(), 500f, DamageType.ENERGY, 0f, false, false, nonona);
		CombatFixture.run(1, 0.1f);
		// With the first drone removed, the new drone is again at index 2.
		assertEquals(0.1f, engine.getShips().get(2).getMutableStats().getDamageToFrigates().getModifiedValue(), 1e-4f);
	}

	@Test
	void heavyHitsFlashAndTheFlashFades() {
		CombatFixture.run(1, 0.1f);
		// A 500 hit adds no flash, while the 900 hit below adds one.
		engine.applyDamage(new ProjectileImpl(enemy, null, "light", false), nonona, nonona.getLocation(), 500f, DamageType.KINETIC, 0f, false, false, enemy);
		assertEquals(0, count(Mimikko_nonona_paragon_hitted_render_1.class));
		engine.applyDamage(new ProjectileImpl(enemy, null, "heavy", false), nonona, nonona.getLocation(), 900f, DamageType.KINETIC, 0f, false, false, enemy);
		assertEquals(1, count(Mimikko_nonona_paragon_hitted_render_1.class));
		// 41 frames, 4.1 s, let the flash fade out.
		CombatFixture.run(41, 0.1f);
		assertEquals(0, count(Mimikko_nonona_paragon_hitted_render_1.class));
	}

	@Test
	void glowPluginsOncePerShip() {
		// A second ship with the mod must get its own glow renders, and three frames must not add
		// more than one of each per ship.
		ShipImpl second = CombatFixture.ship(HullSize.CRUISER, 0, -500f, 0f);
		second.addHullMod("paragon", new Mimikko_nonona_paragon_hullmod()).create();
		CombatFixture.run(3, 0.1f);
		assertEquals(2, count(Mimikko_nonona_paragon_hullmod.Mimikko_nonona_paragon_render_2.class));
		assertEquals(2, count(Mimikko_nonona_paragon_hullmod.Mimikko_nonona_paragon_render_3.class));
	}
}

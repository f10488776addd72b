/*
 * Tests the maya ship system. Applying it at full level triples the ship's time rate, and because
 * the ship is the player's the engine drops to a third. It also cuts every opposing projectile and
 * keeps that projectile's damage. Unapplying restores the rates and releases the kept damage as
 * blade-damage-sized shots at the enemy, even when the enemy is a hulk. A listener then heals the
 * ship by half of each release hit for a short time. The side that counts as opposing follows the
 * ship's owner, and nothing is released or listened for when nothing was cut.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript.State;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.shipsystem.Mimikko_mayaship_system.Mimikko_maya_kilitachi_system_listener;
import standin.combat.CombatEngineImpl;
import standin.combat.DamageImpl;
import standin.combat.ShipImpl;
import standin.combat.WeaponImpl;

class Mimikko_mayaship_systemTest {
	CombatEngineImpl engine;
	ShipImpl maya, enemy;
	DamagingProjectileAPI incoming, own;
	Mimikko_mayaship_system system = new Mimikko_mayaship_system();

	/**
	 * Spawns a projectile from the given ship at (x, 0) and sets its damage, so each test knows
	 * exactly what is there to cut.
	 */
	DamagingProjectileAPI shot(ShipImpl from, float x, float damage) {
		DamagingProjectileAPI p = (DamagingProjectileAPI) engine.spawnProjectile(from, null, "shot", new Vector2f(x, 0f), 0f, null);
		p.getDamage().setDamage(damage);
		return p;
	}

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		maya = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
		enemy = CombatFixture.ship(HullSize.CRUISER, 1, 600f, 0f);
		ShipImpl tachi = CombatFixture.ship(HullSize.FRIGATE, 0, 0f, 0f);
		// The module's large ballistic blade deals 100 kinetic damage, the size of each released
		// shot.
		WeaponImpl blade = new WeaponImpl("maya_blade", tachi, "WS1", WeaponType.BALLISTIC, WeaponSize.LARGE);
		blade.damage = new DamageImpl(100f, DamageType.KINETIC);
		tachi.weapons.add(blade);
		maya.modules.add(tachi);
		// As the player ship, maya's time change shows on the engine multiplier.
		engine.setPlayerShip(maya);
		// Both shots carry 300 damage: one from the enemy at x = 200, one from maya at x = 100.
		incoming = shot(enemy, 200f, 300f);
		own = shot(maya, 100f, 300f);
		engine.advance(0.5f);
	}

	@Test
	void cutsShotsThenReleasesTheirDamageAtTheEnemy() {
		// Full level at State.IN: maya at 3, the engine at 1/3.
		system.apply(maya.getMutableStats(), "maya_sys", State.IN, 1f);
		assertEquals(3f, maya.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(1f / 3f, engine.getTimeMult().getModifiedValue(), 1e-4f);
		// Only the enemy shot is cut; maya's own stays in play.
		assertFalse(engine.isEntityInPlay(incoming));
		assertTrue(engine.isEntityInPlay(own));
		system.unapply(maya.getMutableStats(), "maya_sys");
		assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-4f);
		// After unapply, max speed's multiplier is back at 1.
		assertEquals(1f, maya.getMutableStats().getMaxSpeed().getMult(), 1e-4f);
		// 300 stored / 100 per blade shot: three shots at the enemy, plus the own shot still flying
		int atEnemy = 0;
		for (DamagingProjectileAPI p : engine.getProjectiles()) if (p.getLocation().equals(enemy.getLocation())) atEnemy++;
		assertEquals(3, atEnemy);
		assertEquals(1, maya.getListeners(Mimikko_maya_kilitachi_system_listener.class).size());
		maya.setHitpoints(500f);
		DamagingProjectileAPI release = engine.getProjectiles().get(1);
		// A release hit of 100 heals maya by 50, from 500 to 550.
		engine.applyDamage(release, enemy, enemy.getLocation(), 100f, DamageType.KINETIC, 0f, false, false, maya);
		assertEquals(550f, maya.getHitpoints(), 1e-3f);
		// Two steps of 0.25 s are enough for the heal listener to be removed.
		CombatFixture.run(2, 0.25f);
		assertFalse(maya.hasListenerOfClass(Mimikko_maya_kilitachi_system_listener.class));
	}

	@Test
	void anEnemySideShipCutsTheOtherSidesShots() {
		// With maya on side 1, her own side-0 shot is cut and the enemy's is kept.
		maya.setOwner(1);
		system.apply(maya.getMutableStats(), "maya_sys", State.IN, 1f);
		assertFalse(engine.isEntityInPlay(own));
		assertTrue(engine.isEntityInPlay(incoming));
	}

	@Test
	void withNoEnemyLeftTheReleaseGoesAhead() {
		// The enemy is a hulk, yet unapply still spawns the three released shots.
		enemy.hulk = true;
		system.apply(maya.getMutableStats(), "maya_sys", State.IN, 1f);
		system.unapply(maya.getMutableStats(), "maya_sys");
		assertEquals(4, engine.getProjectiles().size()); // the own shot and three released
	}

	@Test
	void nothingCutMeansNothingReleased() {
		// With the enemy shot removed there is nothing to cut, so unapply leaves only maya's shot
		// and adds no listener.
		engine.removeEntity(incoming);
		system.apply(maya.getMutableStats(), "maya_sys", State.IN, 1f);
		system.unapply(maya.getMutableStats(), "maya_sys");
		assertEquals(1, engine.getProjectiles().size());
		assertFalse(maya.hasListenerOfClass(Mimikko_maya_kilitachi_system_listener.class));
	}
}

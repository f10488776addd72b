/*
 * Exercises three weapon scripts against one combat engine: ee_neweffect.findTarget, the
 * ee_resonate_beam_onhit beam plugin and the mimikkoex_ex_effect mine launcher. setUp puts the
 * firing cruiser at the origin and enemy cruisers at 1500 and 3000 along x, so distances decide
 * which one is nearest. It also gives the firing ship one large missile weapon, which every test
 * uses.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import data.scripts.CombatFixture;
import standin.combat.BeamImpl;
import standin.combat.CombatEngineImpl;
import standin.combat.MissileImpl;
import standin.combat.ShipImpl;
import standin.combat.WeaponImpl;

/** The weapon scripts: target finder (W1), resonance beam (W2), staged mine launcher (W3). */
class WeaponEffectsTest {
	CombatEngineImpl engine;
	ShipImpl ship, near, far;
	WeaponImpl weapon;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		ship = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
		near = CombatFixture.ship(HullSize.CRUISER, 1, 1500f, 0f);
		far = CombatFixture.ship(HullSize.CRUISER, 1, 3000f, 0f);
		weapon = new WeaponImpl("mimikkoex_ex", ship, "WS1", WeaponType.MISSILE, WeaponSize.LARGE);
	}

	@Test
	void targetIsTheShipsTargetElseTheNearestEnemy() {
		// The shot sits at x 2900, 100 su from far and 1400 su from near, so measuring from the
		// shot and measuring from the ship pick different ships.
		MissileAPI shot = engine.spawnMissile(ship, weapon, "shot", new Vector2f(2900f, 0f), 0f, 10f);
		assertSame(near, new ee_neweffect().findTarget(shot, weapon, engine)); // nearest to the ship, not the shot
		// An explicit ship target overrides the distance rule.
		ship.setShipTarget(far);
		assertSame(far, new ee_neweffect().findTarget(shot, weapon, engine));
	}

	@Test
	void beamOnShieldsTurnsSoftFluxHard() {
		BeamImpl beam = new BeamImpl(ship, weapon, 500f, DamageType.ENERGY);
		beam.target = near;
		beam.to.set(1400f, 0f);
		beam.getDamage().setDpsDuration(0.1f);
		// The firing weapon is of missile type, so this 20% bonus gives the 1.2 factor in the
		// expected hard flux.
		ship.getMutableStats().getMissileWeaponDamageMult().modifyPercent("test", 20f);
		// 500 soft flux gives the plugin flux to convert; hard flux starts at zero.
		near.getFluxTracker().increaseFlux(500f, false);
		ee_resonate_beam_onhit plugin = new ee_resonate_beam_onhit();
		plugin.advance(0.1f, engine, beam); // the end point is outside the shield's arc: nothing
		assertEquals(0f, near.getFluxTracker().getHardFlux(), 1e-3f);
		// Facing 180 degrees turns the shield toward the beam's end point at x 1400, west of near
		// at 1500, so the hit now lands on the shield.
		near.getShield().setFacing(180f);
		plugin.advance(0.1f, engine, beam);
		assertEquals(120f, near.getFluxTracker().getHardFlux(), 1e-3f); // 1000/s x 0.1 s x 1.2
	}

	@Test
	void mineExplodesInStagesAlongItsFlight() {
		weapon.range = 2000f;
		MissileImpl mine = (MissileImpl) engine.spawnMissile(ship, weapon, "mine", new Vector2f(0f, 0f), 0f, 10f);
		new mimikkoex_ex_effect().onFire(mine, weapon, engine);
		assertTrue(mine.isMine() && mine.isMinePrimed());
		ShipImpl target = CombatFixture.ship(HullSize.CAPITAL_SHIP, 1, 700f, 0f);
		target.setHitpoints(5000f);
		ShipImpl friend = CombatFixture.ship(HullSize.FRIGATE, 0, 600f, 50f);
		// Launch was at the origin, so this puts the mine 600 su into its flight. The enemy
		// capital is 100 su ahead, and the friendly frigate is 50 su to the side.
		mine.getLocation().set(600f, 0f);
		engine.advance(0.1f); // stage 1 at 600 su from launch: 500 damage, no friendly fire
		// The floating text "1.0" is expected once the first stage fires.
		assertTrue(engine.floatingTexts.contains("1.0"));
		assertTrue(target.getHitpoints() < 5000f);
		assertEquals(friend.getMaxHitpoints(), friend.getHitpoints(), 1e-3f);
		float hp = target.getHitpoints();
		engine.advance(0.1f); // same stage: no second blast
		assertEquals(hp, target.getHitpoints(), 1e-3f);
		// After explode, one more frame leaves the engine with no plugins.
		mine.explode();
		engine.advance(0.1f);
		assertEquals(0, engine.getPlugins().size());
	}
}

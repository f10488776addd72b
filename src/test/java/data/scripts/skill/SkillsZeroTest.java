/*
 * Tests for the zero skill family. It covers flux bonuses, damage cover near allies and faster
 * fighter replacement near Ariana, a floor on the replacement rate, and point-defence drones that
 * shoot down enemy missiles. zeroAndAriana places Ariana's ship, whose captain is a player-fleet
 * officer, at a given distance from Zero's ship at the origin. Positions and hitpoints are changed
 * between run calls to switch conditions. The drone tests read the MagicLib subsystems attached to
 * the ship and check which spawned missiles remain in play.
 */
package data.scripts.skill;

import static data.scripts.skill.SkillsBFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystemsManager;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_zero_pddrone;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_zero_pddrone2;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;
import standin.combat.ShipImpl;

class SkillsZeroTest {
	@BeforeEach
	void setUp() { start(); }

	private static float replacementBonus(ShipImpl s) {
		// The replacement-rate bonus is read as the percent modifier of that dynamic stat.
		return s.getMutableStats().getDynamic().getStat("replacement_rate_increase_mult").getPercentMod();
	}

	/** Zero's ship at the origin, and Ariana's (an officer of the player's fleet) at that distance. */
	private static ShipImpl zeroAndAriana(String skill, float distance) {
		ShipImpl a = ship(HullSize.CRUISER, 0, distance, "Mimikko_ariana", null, 0);
		Global.getSector().getPlayerFleet().getFleetData().addOfficer(a.getCaptain());
		return ship(HullSize.CRUISER, 0, 0, "Mimikko_zero", skill, 2);
	}

	private static MissileAPI missile(int owner, float x) {
		// Each missile gets its own firing frigate, 5000 away, whose owner decides which side the
		// missile is on.
		return engine.spawnMissile(ship(HullSize.FRIGATE, owner, 5000, "m", null, 0), null, "m", new Vector2f(x, 0), 0f, 100f);
	}

	@Test // K51
	void zero1FluxBonusCoverNearAlliesAndFasterDecksNearAriana() {
		ShipImpl s = zeroAndAriana("Mimikko_zero_1", 1900);
		MutableShipStatsAPI st = s.getMutableStats();
		new Mimikko_zero_1.Level1().apply(st, HullSize.CRUISER, "sk", 1);
		// Level1 raises flux capacity to 1050 and dissipation to 105.
		assertEquals(1050f, st.getFluxCapacity().getModifiedValue(), 1e-2);
		assertEquals(105f, st.getFluxDissipation().getModifiedValue(), 1e-2);
		new Mimikko_zero_1.Level1().applyEffectsAfterShipCreation(s, "sk");
		new Mimikko_zero_1.Level2().applyEffectsAfterShipCreation(s, "sk");
		assertTrue(s.hasListenerOfClass(Mimikko_combatrelayadder.Mimikko_combatrelay_advance.class));
		run(1f);
		// No other ally is near yet, so damage taken stays at 1. Ariana 1900 away still gives the
		// 30% replacement bonus.
		assertEquals(1f, st.getHullDamageTakenMult().getModifiedValue());
		assertEquals(30f, replacementBonus(s));
		ship(HullSize.FRIGATE, 0, 1400, "ally", null, 0);
		// Index 0 is Ariana's ship, the first one created, and it is moved out to 2100.
		engine.getShips().get(0).getLocation().set(2100, 0);
		run(0.1f);
		assertEquals(0.9f, st.getHullDamageTakenMult().getModifiedValue(), 1e-5);
		assertEquals(0.9f, st.getShieldDamageTakenMult().getModifiedValue(), 1e-5);
		// A frigate ally 1400 away gives 10% cover on hull and shields. With Ariana at 2100 the
		// replacement bonus halves to 15.
		assertEquals(15f, replacementBonus(s));
	}

	@Test // K52
	void zero3DeckReplacementNeverFallsBelow81Percent() {
		ShipImpl s = zeroAndAriana("Mimikko_zero_3", 1500);
		new Mimikko_zero_3.Level1().applyEffectsAfterShipCreation(s, "sk");
		new Mimikko_zero_3.Level2().applyEffectsAfterShipCreation(s, "sk");
		new Mimikko_zero_3.Level3().applyEffectsAfterShipCreation(s, "sk");
		run(1f);
		// Ariana's ship, 1500 away, counts as a nearby ally for the armour cover.
		assertEquals(0.9f, s.getMutableStats().getArmorDamageTakenMult().getModifiedValue(), 1e-5); // Ariana's ship is an ally
		assertEquals(30f, replacementBonus(s));
		assertEquals(1f, s.getMutableStats().getDynamic().getStat("replacement_rate_decrease_mult").getMult());
		s.replacementRate = 0.8f;
		run(0.1f);
		// At a replacement rate of 0.8 the decrease multiplier becomes 0, so the rate stops
		// falling.
		assertEquals(0f, s.getMutableStats().getDynamic().getStat("replacement_rate_decrease_mult").getMult());
		engine.getShips().get(0).setHitpoints(0f);
		s.replacementRate = 0.85f;
		run(0.1f);
		// With Ariana's ship at 0 hitpoints and the rate back at 0.85, decay resumes and the bonus
		// drops to 15.
		assertEquals(1f, s.getMutableStats().getDynamic().getStat("replacement_rate_decrease_mult").getMult());
		assertEquals(15f, replacementBonus(s));
	}

	@Test // K53
	void zero2DroneShootsDownEnemyMissilesNearTheShip() {
		ShipImpl module = ship(HullSize.CRUISER, 0, 0, "z", "Mimikko_zero_2", 2);
		// A ship whose parent station is itself is treated as a module, and the hook adds no
		// subsystem to it.
		module.parentStation = module;
		new Mimikko_zero_2.Level2().applyEffectsAfterShipCreation(module, "sk");
		assertTrue(MagicSubsystemsManager.getSubsystemsForShipCopy(module).isEmpty());
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "Mimikko_zero", "Mimikko_zero_2", 2);
		new Mimikko_zero_2.Level2().applyEffectsAfterShipCreation(s, "sk");
		Mimikko_zero_pddrone d = (Mimikko_zero_pddrone) MagicSubsystemsManager.getSubsystemsForShipCopy(s).get(0);
		// One friendly missile at 100 and enemy missiles at 700, 500 and 400 test both side and
		// range.
		MissileAPI own = missile(0, 100), far = missile(1, 700), near = missile(1, 500), nearer = missile(1, 400);
		run(0.1f);
		assertTrue(d.isActive());
		// In the first 0.1 s the drone activates and destroys the nearest enemy missile, at 400.
		assertFalse(engine.isEntityInPlay(nearer));
		assertTrue(engine.isEntityInPlay(near) && engine.isEntityInPlay(own) && engine.isEntityInPlay(far));
		run(0.5f);
		// Within the next 0.5 s it also destroys the one at 500.
		assertFalse(engine.isEntityInPlay(near));
		run(6f);
		assertTrue(d.isCooldown());
		// By 6.6 s the drone is cooling down, and the missile at 700 and the friendly one are
		// still in play.
		assertTrue(engine.isEntityInPlay(far) && engine.isEntityInPlay(own));
	}

	@Test // K54
	void zero4AddsBothDronesTheSecondReachesFartherTwoAtATime() {
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "Mimikko_zero", "Mimikko_zero_4", 2);
		new Mimikko_zero_4.Level2().applyEffectsAfterShipCreation(s, "sk");
		assertEquals(2, MagicSubsystemsManager.getSubsystemsForShipCopy(s).size());
		// The second subsystem in the list is the longer-reaching drone.
		Mimikko_zero_pddrone2 d2 = (Mimikko_zero_pddrone2) MagicSubsystemsManager.getSubsystemsForShipCopy(s).get(1);
		MissileAPI[] m = {missile(1, 700), missile(1, 750), missile(1, 900), missile(1, 1100)};
		run(0.1f);
		assertTrue(d2.isActive());
		// Only the second drone fires, because every missile is beyond 500.
		assertFalse(MagicSubsystemsManager.getSubsystemsForShipCopy(s).get(0).isActive());
		// The missiles at 700 and 750 fall in the same first 0.1 s, two at a time, while the one
		// at 900 remains.
		assertFalse(engine.isEntityInPlay(m[0]) || engine.isEntityInPlay(m[1]));
		assertTrue(engine.isEntityInPlay(m[2]));
		run(1f);
		assertFalse(engine.isEntityInPlay(m[2]));
		// The missile at 900 is destroyed within 1 s, and the one at 1100 stays out of reach.
		assertTrue(engine.isEntityInPlay(m[3]));
	}
}

/*
 * Tests for the yurika skill family. Damage dealt scales with the level of the target's captain, a
 * kill gives a time-flow boost that decays, damage taken falls with the number of nearby enemies
 * while Nonona's ship is deployed, and armour regrows after hull damage. hit runs a 100 kinetic
 * hit through a DamageDealtModifier against a level-10 captain. nearNonona places Nonona's ship,
 * the Yurika ship and a row of enemies, applies a Level2 hook and advances once. Later checks read
 * stat multipliers after further run calls.
 */
package data.scripts.skill;

import static data.scripts.skill.SkillsBFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;

import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;
import standin.combat.DamageImpl;
import standin.combat.ProjectileImpl;
import standin.combat.ShipImpl;

class SkillsYurikaTest {
	@BeforeEach
	void setUp() { start(); }

	/** The damage of a 100 kinetic hit after the listener, against a ship whose captain is level 10. */
	private static float hit(DamageDealtModifier l, boolean shield, boolean captain) {
		ShipImpl e = ship(HullSize.CRUISER, 1, 500, "e", null, 0);
		e.getCaptain().getStats().setLevel(10);
		// Removing the captain gives the case where there is no level to scale by.
		if (!captain) e.setCaptain(null);
		DamageImpl d = new DamageImpl(100f, DamageType.KINETIC);
		// The call has no attacker, only the target, the damage and the shield flag.
		l.modifyDamageDealt(null, e, d, new Vector2f(), shield);
		return d.getDamage();
	}

	/** Damage-taken multipliers of a ship with the listener, Nonona's ship deployed, and that many enemies near. */
	private static MutableShipStatsAPI nearNonona(Object level2, int enemies) {
		ShipImpl n = ship(HullSize.CRUISER, 0, 2000, "Mimikko_nonona", null, 0);
		Global.getSector().getPlayerFleet().getFleetData().addOfficer(n.getCaptain());
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "Mimikko_yurika", "x", 2);
		for (int i = 0; i < enemies; i++) ship(HullSize.FRIGATE, 1, -500 - 100 * i, "e", null, 0);
		// The level2 argument must be one of the two Level2 types. Any object that is not
		// yurika_2's Level2 is cast to yurika_4's Level2, and that cast throws for any other type.
		if (level2 instanceof Mimikko_yurika_2.Level2) ((Mimikko_yurika_2.Level2) level2).applyEffectsAfterShipCreation(s, "sk");
		else ((Mimikko_yurika_4.Level2) level2).applyEffectsAfterShipCreation(s, "sk");
		run(0.1f);
		return s.getMutableStats();
	}

	@Test // K47
	void yurika1HitsHarderOnHigherLevelCaptains() {
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "Mimikko_yurika", "Mimikko_yurika_1", 1);
		new Mimikko_yurika_1.Level1().applyEffectsAfterShipCreation(s, "sk");
		assertTrue(s.hasListenerOfClass(Mimikko_combatrelayadder.Mimikko_combatrelay_advance.class));
		DamageDealtModifier l = s.getListeners(Mimikko_yurika_1.mimikko_yurika_1_skill1_listener.class).get(0);
		// Against a level-10 captain the listener gives +30% on hull and +15% on shields. With no
		// captain the damage is unchanged.
		assertEquals(130f, hit(l, false, true), 1e-3);
		assertEquals(115f, hit(l, true, true), 1e-3);
		assertEquals(100f, hit(l, false, false), 1e-3);
	}

	@Test // K48
	void yurika3DoublesTimeAndAHalfHullKillAddsHalfMoreForAWhile() {
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "Mimikko_yurika", "Mimikko_yurika_3", 2);
		new Mimikko_yurika_3.Level1().applyEffectsAfterShipCreation(s, "sk");
		// Level1 adds the same 30% listener against a level-10 captain.
		assertEquals(130f, hit(s.getListeners(Mimikko_yurika_3.mimikko_yurika_3_skill2_listener.class).get(0), false, true), 1e-3);
		new Mimikko_yurika_3.Level2().apply(s.getMutableStats(), HullSize.CRUISER, "sk", 1);
		new Mimikko_yurika_3.Level2().applyEffectsAfterShipCreation(s, "sk");
		ShipImpl e = ship(HullSize.FRIGATE, 1, 300, "e", null, 0);
		engine.applyDamage(new ProjectileImpl(s, null, "p", false), e, e.getLocation(), 400f, DamageType.ENERGY, 0f, true, false, s);
		run(0.1f);
		// Time flow reads 2 after Level2 and a 400 energy hit.
		assertEquals(2f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-5);
		engine.applyDamage(new ProjectileImpl(s, null, "p", false), e, e.getLocation(), 200f, DamageType.ENERGY, 0f, true, false, s);
		run(0.1f);
		// The 200 hit finishes the frigate and raises time flow to 2.5.
		assertEquals(2.5f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-5);
		run(4f); // 0.1 + 40 frames x 0.25 s / 2 passes the 5 s
		assertEquals(2f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-5);
		new Mimikko_yurika_3.Level2().unapply(s.getMutableStats(), HullSize.CRUISER, "sk");
		// unapply removes the skill's time multiplier, and time flow returns to 1.
		assertEquals(1f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-5);
	}

	@Test // K49
	void yurika2TakesLessDamageForEachEnemyNearWhileNononaFights() {
		MutableShipStatsAPI st = nearNonona(new Mimikko_yurika_2.Level2(), 2);
		// With two enemies near, hull and shield damage taken fall 16%, to 0.84.
		assertEquals(0.84f, st.getHullDamageTakenMult().getModifiedValue(), 1e-5);
		assertEquals(0.84f, st.getShieldDamageTakenMult().getModifiedValue(), 1e-5);
		// With four enemies, armour damage taken is 0.76.
		assertEquals(0.76f, nearNonona(new Mimikko_yurika_2.Level2(), 4).getArmorDamageTakenMult().getModifiedValue(), 1e-5);
		// Index 0 is the Nonona ship made by the first nearNonona call, the setup st belongs to.
		// Once it is removed, st's hull multiplier returns to 1.
		engine.removeEntity(engine.getShips().get(0)); // Nonona's ship leaves
		run(0.1f);
		assertEquals(1f, st.getHullDamageTakenMult().getModifiedValue(), 1e-5);
	}

	@Test // K50
	void yurika4SixPercentAnEnemyAndArmourBackAfterHullDamage() {
		// yurika_4 gives 6% per enemy, so two enemies give 0.88.
		assertEquals(0.88f, nearNonona(new Mimikko_yurika_4.Level2(), 2).getHullDamageTakenMult().getModifiedValue(), 1e-5);
		ShipImpl s = ship(HullSize.CRUISER, 0, 5000, "Mimikko_yurika", "Mimikko_yurika_4", 2);
		new Mimikko_yurika_4.Level3().applyEffectsAfterShipCreation(s, "sk");
		// The 50 energy hit has no attacker. After the armour cell is zeroed, 1 s brings no
		// regrowth.
		engine.applyDamage(new ProjectileImpl(null, null, "p", false), s, s.getLocation(), 50f, DamageType.ENERGY, 0f, true, false, null);
		s.getArmorGrid().setArmorValue(0, 0, 0f);
		run(1f);
		assertEquals(0f, s.getArmorGrid().getArmorValue(0, 0));
		engine.applyDamage(new ProjectileImpl(null, null, "p", false), s, s.getLocation(), 200f, DamageType.ENERGY, 0f, true, false, null);
		s.getArmorGrid().setArmorValue(0, 0, 0f);
		run(4f);
		float max = s.getArmorGrid().getMaxArmorInCell();
		// After a 200 hit, 4 s restores the zeroed cell to about 35% of its maximum.
		assertEquals(0.35f * max, s.getArmorGrid().getArmorValue(0, 0), 0.02f * max);
	}
}

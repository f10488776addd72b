/*
 * Tests the last-stand skills (miruko_1 elite, miruko_3 normal) and the fleet electronic warfare
 * skills (miruko_2, miruko_4) on fixture ships. lastStand drives the shared scenario: hull falls
 * to 200, the ship is immune to hull damage for about 2 s and then healed to 1000, and 500 hard
 * flux is added so the elite vent can be told apart from the normal case. The electronic warfare
 * test applies fleet-level and ship-level parts separately and then raises the electronic warfare
 * total to check clamping.
 */
package data.scripts.skill;

import static data.scripts.skill.SkillsBFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;
import standin.combat.ShipImpl;
import standin.combat.WeaponImpl;

class SkillsMirukoTest {
	@BeforeEach
	void setUp() { start(); }

	/** A ship whose hull falls below 30%: the last stand heals it after 2 s of no hull damage. */
	private ShipImpl lastStand(String skill, float level, Object effect) {
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "c", skill, level);
		// Multiplying dissipation by 0 keeps flux exactly where the test puts it.
		s.getMutableStats().getFluxDissipation().modifyMult("t", 0f);
		WeaponImpl w = new WeaponImpl("m", s, "WS1", WeaponType.MISSILE, WeaponSize.SMALL);
		// The weapon is empty with room for 10, so a refill shows as ammo 10.
		w.ammo = 0; w.maxAmmo = 10;
		s.weapons.add(w);
		if (effect instanceof Mimikko_miruko_1.Level1) ((Mimikko_miruko_1.Level1) effect).applyEffectsAfterShipCreation(s, "sk");
		else ((Mimikko_miruko_3.Level1) effect).applyEffectsAfterShipCreation(s, "sk");
		// 200 hitpoints is low enough to trigger the last stand.
		s.setHitpoints(200f);
		run(1f);
		// During the first second the ship takes no hull damage and keeps 200. After 2.5 s in all
		// it is healed to 1000 and the immunity is gone.
		assertEquals(0f, s.getMutableStats().getHullDamageTakenMult().getModifiedValue());
		assertEquals(200f, s.getHitpoints());
		run(1.5f);
		assertEquals(1000f, s.getHitpoints());
		assertEquals(1f, s.getMutableStats().getHullDamageTakenMult().getModifiedValue());
		// 500 hard flux added after the heal. The elite case leaves 400, the normal case leaves
		// 500.
		s.getFluxTracker().increaseFlux(500f, true);
		run(1f);
		return s;
	}

	@Test // K29
	void miruko1EliteVentsFluxAndRefillsMissiles() {
		ShipImpl s = lastStand("Mimikko_miruko_1", 2, new Mimikko_miruko_1.Level1());
		assertTrue(s.hasListenerOfClass(Mimikko_combatrelayadder.Mimikko_combatrelay_advance.class));
		assertEquals(400f, s.getFluxTracker().getCurrFlux(), 1f);
		assertEquals(10, s.getAllWeapons().get(0).getAmmo());
		ShipImpl cap = ship(HullSize.CAPITAL_SHIP, 0, 0, "c", "Mimikko_miruko_1", 2);
		new Mimikko_miruko_1.Level1().applyEffectsAfterShipCreation(cap, "sk");
		cap.setHitpoints(200f);
		run(0.1f);
		// capitals are left out: no hull immunity
		assertEquals(1f, cap.getMutableStats().getHullDamageTakenMult().getModifiedValue());
	}

	@Test // K30
	void miruko3NonEliteEndsAfterTheHeal() {
		ShipImpl s = lastStand("Mimikko_miruko_3", 1, new Mimikko_miruko_3.Level1());
		// The normal variant's listener is removed once the heal is done.
		assertFalse(s.hasListenerOfClass(Mimikko_miruko_3.Mimikko_miruko_3_skill1_listener.class));
		assertEquals(500f, s.getFluxTracker().getCurrFlux(), 1f);
		assertEquals(0, s.getAllWeapons().get(0).getAmmo());
	}

	@Test
	void lastStandOnlyForSkillLevelOneOrTwo() {
		// Level 3 is outside the accepted 1 or 2, so no listener is attached.
		ShipImpl s = ship(HullSize.CRUISER, 0, 0, "c", "Mimikko_miruko_3", 3);
		new Mimikko_miruko_3.Level1().applyEffectsAfterShipCreation(s, "sk");
		assertFalse(s.hasListenerOfClass(Mimikko_miruko_3.Mimikko_miruko_3_skill1_listener.class));
	}

	@Test // K31, K32
	void fleetElectronicWarfareCutsRecoilAndRaisesHitStrength() {
		ShipImpl a = ship(HullSize.DESTROYER, 0, 0, "a", null, 0), b = ship(HullSize.CRUISER, 0, 500, "b", null, 0);
		// The fleet-wide Level1 parts go on the fleet member stats returned by deploy, not on the
		// ship's own stats.
		new Mimikko_miruko_2.Level1().apply(deploy(a).getStats(), HullSize.DESTROYER, "sk2", 1);
		new Mimikko_miruko_4.Level1().apply(deploy(b).getStats(), HullSize.CRUISER, "sk4", 1);
		new Mimikko_miruko_4.Level2().apply(b.getMutableStats(), HullSize.CRUISER, "sk4", 1);
		// miruko_4 Level2 sets a max armor damage reduction of -0.1 on b.
		assertEquals(-0.1f, b.getMutableStats().getMaxArmorDamageReduction().getModifiedValue(), 1e-5);
		new Mimikko_miruko_2.Level2().applyEffectsAfterShipCreation(a, "sk2");
		new Mimikko_miruko_4.Level2().applyEffectsAfterShipCreation(b, "sk4");
		run(1f);
		// The recoil multiplier falls by 0.025 per unit for a and by 0.05 per unit for b, over the
		// same 12 units.
		assertEquals(1f - 12 * 0.025f, a.getMutableStats().getMaxRecoilMult().getModifiedValue(), 1e-5);
		assertEquals(1f - 12 * 0.05f, b.getMutableStats().getMaxRecoilMult().getModifiedValue(), 1e-5);
		// A hit strength of 100 becomes 124.
		assertEquals(124f, b.getMutableStats().getHitStrengthBonus().computeEffective(100f), 1e-3);
		// Adding 40 flat electronic warfare to a's fleet member drives the recoil cut past 100%,
		// and the multiplier is clamped at 0 rather than going negative.
		a.getMutableStats().getFleetMember().getStats().getDynamic().getMod("electronic_warfare_flat").modifyFlat("x", 40f);
		run(1f);
		assertEquals(0f, a.getMutableStats().getMaxRecoilMult().getModifiedValue());
	}
}

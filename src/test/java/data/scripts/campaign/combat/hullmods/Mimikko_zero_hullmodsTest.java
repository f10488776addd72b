/*
 * Tests two carrier hullmods that depend on the captain Mimikko_zero. The first adds a bay, makes
 * fighters take 5% less hull damage and fly at 90% speed. It checks the captain's skill, then
 * whether the hull has bays, then the captain's id. The overdrive adds a bay, raises shield damage
 * taken by half, and leaves fading engine triangles every second while its listener lives. Each
 * test gives the carrier a flat 1 on converted_hangar_mod before any mod is added.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_zero_hullmod2.Mimikko_zero_hullmod2_listener_1;
import standin.combat.CombatEngineImpl;
import standin.combat.HullSpecImpl;
import standin.combat.ShipImpl;
import standin.combat.SpecsImpl;

/** Zero's carrier mods: nano-replicator bays (H25) and its overdrive (H26). */
class Mimikko_zero_hullmodsTest {
	CombatEngineImpl engine;
	ShipImpl carrier, fighter;
	PersonAPI zero;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		carrier = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
		fighter = CombatFixture.ship(HullSize.FIGHTER, 0, 0f, 0f);
		zero = CombatFixture.captain(carrier, "Mimikko_zero");
		carrier.getMutableStats().getDynamic().getMod("converted_hangar_mod").modifyFlat("test", 1f);
	}

	@Test
	void zeroGetsExtraBaysAndSturdierSlowerFighters() {
		// The mod is installed before the wing, so the fighter's stats below come from the wing
		// being added later.
		carrier.addHullMod("mimikko_zero_hullmod1", new Mimikko_zero_hullmod1()).create();
		carrier.addWing(new SpecsImpl("wing", "wing"), fighter);
		// Two bays, fighter hull damage taken 0.95 and fighter max speed ×0.9.
		assertEquals(2f, carrier.getMutableStats().getNumFighterBays().getModifiedValue(), 1e-4f);
		assertEquals(0.95f, fighter.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4f);
		assertEquals(0.9f, fighter.getMutableStats().getMaxSpeed().getMult(), 1e-4f);
	}

	@Test
	void otherCaptainsAndBaylessHullsAreRefused() {
		Mimikko_zero_hullmod1 mod = new Mimikko_zero_hullmod1();
		// Without the skill the refusal is the skill text.
		assertEquals("阿尔法零 的技能等级不够！", mod.getUnapplicableReason(carrier));
		// Level 1 in Mimikko_zero_2 passes the skill check, so the next refusal is about the hull
		// having no bays of its own.
		zero.getStats().setSkillLevel("Mimikko_zero_2", 1f);
		assertEquals("舰船原始不具有甲板", mod.getUnapplicableReason(carrier));
		((HullSpecImpl) carrier.getHullSpec()).fighterBays = 1;
		// With one bay on the hull spec, every check passes and the reason is null.
		assertEquals(null, mod.getUnapplicableReason(carrier));
		// Changing the captain's id fails the captain check, and installing then adds no bay: the
		// count stays at 0.
		zero.setId("Mimikko_yurika");
		assertFalse(mod.isApplicableToShip(carrier));
		carrier.addHullMod("mimikko_zero_hullmod1", mod).create();
		assertEquals(0f, carrier.getMutableStats().getNumFighterBays().getModifiedValue(), 1e-4f);
	}

	@Test
	void overdriveAddsBaysButHurtsAndTrailsTheEngines() {
		carrier.addHullMod("mimikko_zero_hullmod2", new Mimikko_zero_hullmod2()).create().create();
		assertEquals(2f, carrier.getMutableStats().getNumFighterBays().getModifiedValue(), 1e-4f);
		// Shields take ×1.5 damage under the overdrive.
		assertEquals(1.5f, carrier.getMutableStats().getShieldDamageTakenMult().getModifiedValue(), 1e-4f);
		assertEquals(1, carrier.getListeners(Mimikko_zero_hullmod2_listener_1.class).size());
		CombatFixture.run(10, 0.1f); // the first engine triangle after 1 s
		assertEquals(1, engine.getLayeredPlugins().size());
		carrier.hulk = true; // a dead carrier drops the listener; the triangles fade on their own
		CombatFixture.run(60, 0.1f);
		assertEquals(0, engine.getLayeredPlugins().size());
		assertFalse(new Mimikko_zero_hullmod2().isApplicableToShip(carrier));
	}
}

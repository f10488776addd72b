/*
 * Tests the fighter bay module AI: a destroyer module sits on a capital parent in slot WS1, and
 * the parent carries a system weapon in slot CO_WS1 inside a weapon group. While a parent without
 * this AI commands it, the module gets +50% fighter range and pulls its fighters back. Selecting
 * that group passes targets between parent and module, and each fresh press of the controller
 * toggles between attacking the parent's target and pulling back. Other cases cover an AI-run
 * parent, a missing controller and a hull id without glow sprites.
 */
package data.scripts.campaign.combat.AI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import data.scripts.CombatFixture;
import standin.combat.CombatEngineImpl;
import standin.combat.HullSpecImpl;
import standin.combat.ShipImpl;
import standin.combat.WeaponGroupImpl;
import standin.combat.WeaponImpl;

class Mimikko_zero_fighterbayAITest {
	CombatEngineImpl engine;
	ShipImpl parent, module, enemy;
	WeaponImpl controller;
	WeaponGroupImpl group = new WeaponGroupImpl();

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		parent = CombatFixture.ship(HullSize.CAPITAL_SHIP, 0, 0f, 0f);
		module = CombatFixture.ship(HullSize.DESTROYER, 0, 0f, 0f);
		((HullSpecImpl) module.getHullSpec()).baseHullId = "mimikko_zeroship_fighterbay_left1";
		enemy = CombatFixture.ship(HullSize.CRUISER, 1, 2000f, 0f);
		// The controller's slot id CO_WS1 pairs with the module's station slot WS1; moving the
		// module to WS2 leaves it without a controller.
		controller = new WeaponImpl("controller", parent, "CO_WS1", WeaponType.SYSTEM, WeaponSize.SMALL);
		parent.weapons.add(controller);
		group.weapons.add(controller);
		parent.groups.add(group);
		module.parentStation = parent;
		module.stationSlot = new WeaponImpl.Slot("WS1");
		module.ai = new Mimikko_zero_fighterbayAI(module);
	}

	@Test
	void controllerGroupSteersTheModulesFighters() {
		// On the first frame, before the group is selected, the module already has the range
		// bonus, pulled-back fighters and one glow plugin.
		engine.advance(0.1f);
		assertEquals(50f, module.getMutableStats().getFighterWingRange().getPercentMod(), 1e-4f);
		assertTrue(module.isPullBackFighters());
		assertEquals(1, engine.getLayeredPlugins().size());
		parent.selectedGroup = group;
		parent.setShipTarget(enemy);
		engine.advance(0.1f); // first selected frame hands the parent the module's (empty) target
		parent.setShipTarget(enemy);
		controller.firing = true;
		// Two frames with the trigger held must count as a single press: the module now targets
		// the enemy, forces its carrier target and releases its fighters.
		engine.advance(0.1f);
		engine.advance(0.1f); // holding the trigger toggles once
		assertSame(enemy, module.getShipTarget());
		assertSame(enemy, module.forceCarrierTarget);
		assertFalse(module.isPullBackFighters());
		// The trigger must be released for a frame before a new press toggles back to pulling the
		// fighters in.
		controller.firing = false;
		engine.advance(0.1f);
		controller.firing = true;
		engine.advance(0.1f);
		assertTrue(module.isPullBackFighters());
	}

	@Test
	void aiControlledParentGivesNoRangeBonusAndANewAIAddsNoSecondGlow() {
		// Giving the parent this AI takes away the range bonus the module would otherwise get.
		parent.ai = new Mimikko_zero_fighterbayAI(parent);
		engine.advance(0.1f);
		// A second AI instance on the module runs its setup again, yet the engine must still hold
		// a single glow plugin.
		module.ai = new Mimikko_zero_fighterbayAI(module);
		engine.advance(0.1f);
		assertEquals(0f, module.getMutableStats().getFighterWingRange().getPercentMod(), 1e-4f);
		assertEquals(1, engine.getLayeredPlugins().size());
	}

	@Test
	void moduleWithoutControllerShowsAnError() {
		module.stationSlot = new WeaponImpl.Slot("WS2");
		// Two frames pass before the check, after which the expected error text must be among the
		// engine's floating texts and no range bonus applied.
		engine.advance(0.1f);
		engine.advance(0.1f);
		assertTrue(engine.floatingTexts.contains("错误"));
		assertEquals(0f, module.getMutableStats().getFighterWingRange().getPercentMod(), 1e-4f);
	}

	@Test
	void bayWithoutGlowSpritesGetsNoGlowPlugin() {
		((HullSpecImpl) module.getHullSpec()).baseHullId = "other_bay";
		// With a hull id outside the glow set, one frame must add no layered plugin.
		engine.advance(0.1f);
		assertEquals(0, engine.getLayeredPlugins().size());
	}
}

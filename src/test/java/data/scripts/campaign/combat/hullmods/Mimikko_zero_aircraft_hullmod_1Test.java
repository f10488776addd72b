/*
 * Tests the fighter-bay module hullmod on a destroyer that carries one wing. The module takes no
 * hull damage and gets an OP listener that makes auto_fighter wings cost less. Once the module has
 * a parent station it stops colliding and takes the bay AI until the parent itself runs that AI.
 * When the player's parent targets a beacon, fighters far from it warp next to it, and then a 20 s
 * cooldown starts and shows one status line.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.util.Misc;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.AI.Mimikko_zero_fighterbayAI;
import data.scripts.campaign.combat.hullmods.Mimikko_zero_aircraft_hullmod_1.Mimikko_zeroship_modship_hullmod_listener;
import data.scripts.campaign.combat.hullmods.Mimikko_zero_aircraft_hullmod_1.Mimikko_zeroship_modship_hullmod_oplistener;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;
import standin.combat.SpecsImpl;
import standin.combat.WeaponImpl;

class Mimikko_zero_aircraft_hullmod_1Test {
	CombatEngineImpl engine;
	ShipImpl module, beacon, fighter;
	Mimikko_zero_aircraft_hullmod_1 mod = new Mimikko_zero_aircraft_hullmod_1();

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		module = CombatFixture.ship(HullSize.DESTROYER, 0, 0f, 0f);
		fighter = CombatFixture.ship(HullSize.FIGHTER, 0, 0f, 0f);
		// The wing and its fighter are added before the mod, so the mod finds them when it is
		// created.
		module.addWing(new SpecsImpl("wing", "wing"), fighter);
		module.addHullMod(Mimikko_zero_aircraft_hullmod_1.id, mod).create().create();
		beacon = CombatFixture.ship(HullSize.FIGHTER, 0, 3000f, 0f);
		((standin.combat.HullSpecImpl) beacon.getHullSpec()).baseHullId = "mimikko_zeroship_beacon";
	}

	@Test
	void moduleIsUntouchableAndCheapensDroneWings() {
		assertEquals(0f, module.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4f);
		assertEquals(1, module.getListeners(Mimikko_zeroship_modship_hullmod_listener.class).size());
		Mimikko_zeroship_modship_hullmod_oplistener op = module.getMutableStats().getListeners(Mimikko_zeroship_modship_hullmod_oplistener.class).get(0);
		SpecsImpl drones = new SpecsImpl("drones", "drones");
		drones.tags.add("auto_fighter");
		// A wing tagged auto_fighter drops from 7 OP to 4; an untagged wing keeps all 7.
		assertEquals(4, op.getFighterOPCost(module.getMutableStats(), drones, 7));
		assertEquals(7, op.getFighterOPCost(module.getMutableStats(), new SpecsImpl("wing", "wing"), 7));
	}

	@Test
	void parentWithoutAIHandsTheModuleToTheBayAI() {
		ShipImpl parent = CombatFixture.ship(HullSize.CAPITAL_SHIP, 0, 0f, 0f);
		// A parent station and a slot make the ship count as a module on the next frame.
		module.parentStation = parent;
		module.stationSlot = new WeaponImpl.Slot("WS1");
		engine.advance(0.1f);
		assertEquals(CollisionClass.NONE, module.getCollisionClass());
		assertTrue(module.getShipAI() instanceof Mimikko_zero_fighterbayAI);
		// Once the parent has the bay AI, the module's own AI is cleared to null.
		parent.ai = new Mimikko_zero_fighterbayAI(parent);
		engine.advance(0.1f);
		assertNull(module.getShipAI());
	}

	@Test
	void farFightersWarpToTheTargetedBeaconThenCoolDown() {
		module.parentStation = CombatFixture.ship(HullSize.CAPITAL_SHIP, 0, 0f, 0f);
		module.stationSlot = new WeaponImpl.Slot("WS1");
		// The player must fly the parent for the targeted beacon to start a warp.
		engine.setPlayerShip(module.parentStation);
		module.emptyBays = 1; // a bay left without a wing
		module.setShipTarget(beacon);
		// Three 0.1 s frames are enough for the fighter, 3000 units out, to end within 100 units
		// of the beacon.
		CombatFixture.run(3, 0.1f);
		assertTrue(Misc.getDistance(fighter.getLocation(), beacon.getLocation()) <= 100f);
		// Moving the fighter back to the origin makes it far again, but the cooldown should block
		// a second warp.
		fighter.getLocation().set(0f, 0f);
		CombatFixture.run(100, 0.1f); // 10 s of the 20 s cooldown
		assertEquals(0f, fighter.getLocation().x, 1e-4f);
		int shown = 0;
		// Status lines are counted by the text at the start of their third field; exactly one
		// means the cooldown shows once, not once per frame.
		for (String[] line : engine.statusLines()) if (line[2].startsWith("灵能折跃：剩余")) shown++;
		assertEquals(1, shown);
	}
}

/*
 * Tests the first maya hull mod on the player's cruiser. Creation adds one each of its two
 * listeners and two layered render plugins. While the ship deals no damage, it bleeds 5% of max
 * hull per second into armour repair, and its low hull speeds its own time and slows the engine's.
 * Dealing damage pauses the bleed, and once the ship dies the listener, the time boost and the
 * render plugins are gone.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import data.scripts.campaign.combat.hullmods.Mimikko_maya_kilitachi_hullmod_1.Mimikko_maya_kilitachi_hullmod_1_listener;
import data.scripts.campaign.combat.hullmods.Mimikko_maya_kilitachi_hullmod_1.Mimikko_maya_kilitachi_hullmod_1_listener_2;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_maya_kilitachi_hullmod_1Test {
	CombatEngineImpl engine;
	ShipImpl maya;

	@BeforeEach
	void setUp() {
		engine = CombatFixture.start();
		maya = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
		engine.setPlayerShip(maya);
		// Setup runs twice, yet each listener appears once.
		maya.addHullMod("maya_1", new Mimikko_maya_kilitachi_hullmod_1()).create().create();
		// 550 of the cruiser's 1000 max hull, so 55% hull.
		maya.setHitpoints(550f);
	}

	@Test
	void idleShipBleedsHullIntoArmourAndSpeedsUp() {
		assertEquals(1, maya.getListeners(Mimikko_maya_kilitachi_hullmod_1_listener.class).size());
		assertEquals(1, maya.getListeners(Mimikko_maya_kilitachi_hullmod_1_listener_2.class).size());
		assertEquals(2, engine.getLayeredPlugins().size());
		ArmorGridAPI grid = maya.getArmorGrid();
		// Two cells in different columns are emptied so each column's repair can be seen on its
		// own.
		grid.setArmorValue(0, 0, 0f);
		grid.setArmorValue(1, 1, 0f);
		// One second: 50 hull is lost, and 5 goes to each column's damaged cell.
		CombatFixture.run(1, 1f);
		// 5% of max hull per second leaves the hull; a tenth of it repairs the first damaged cell of each column
		assertEquals(500f, maya.getHitpoints(), 1e-3f);
		assertEquals(5f, grid.getArmorValue(0, 0), 1e-3f);
		assertEquals(5f, grid.getArmorValue(1, 1), 1e-3f);
		// at 55% hull: ship time +25%, the battle around the player at 1 / 1.25
		assertEquals(1.25f, maya.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(0.8f, engine.getTimeMult().getModifiedValue(), 1e-4f);
		// One frame after death, the engine's time must be back to 1.
		maya.hulk = true;
		CombatFixture.run(1, 0.1f);
		assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-4f);
	}

	@Test
	void dealingDamagePausesTheBleedAndDeathCleansUp() {
		ShipImpl enemy = CombatFixture.ship(HullSize.FRIGATE, 1, 500f, 0f);
		// Maya, as the source, deals 10 energy damage to the enemy; over the next half second its
		// hull must stay at 550.
		engine.applyDamage(maya, enemy, enemy.getLocation(), 10f, DamageType.ENERGY, 0f, false, false, maya);
		CombatFixture.run(1, 0.5f);
		assertEquals(550f, maya.getHitpoints(), 1e-3f);
		maya.hulk = true;
		// After death the first listener, the time boost and both render plugins are removed.
		CombatFixture.run(1, 0.5f);
		assertFalse(maya.hasListenerOfClass(Mimikko_maya_kilitachi_hullmod_1_listener.class));
		assertEquals(1f, maya.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
		assertEquals(0, engine.getLayeredPlugins().size());
	}
}

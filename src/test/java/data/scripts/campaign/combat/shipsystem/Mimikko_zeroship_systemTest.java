/*
 * Drives the zero ship's system script by hand against a fresh combat engine. An apply call in
 * State.IN spawns nothing, the first ACTIVE call spawns one beacon ship, a second ACTIVE call in
 * the same activation spawns no more, and unapply lets the next ACTIVE call spawn again. The
 * engine is run forward to check the fade-in plugin and the beacon's lifetime. Finally, isUsable
 * and getInfoText are checked with and without the fighter-bay AI attached.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript.State;

import data.scripts.CombatFixture;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;
import standin.combat.ShipSystemImpl;

class Mimikko_zeroship_systemTest {
	@Test
	void dropsABeaconAtTheMouseForThirtySeconds() {
		CombatEngineImpl engine = CombatFixture.start();
		ShipImpl zero = CombatFixture.ship(HullSize.CAPITAL_SHIP, 0, 0f, 0f);
		zero.setOwner(1); // taken over sides keep the original owner for the beacon
		zero.mouseTarget.set(1000f, 500f);
		Mimikko_zeroship_system system = new Mimikko_zeroship_system();
		system.apply(zero.getMutableStats(), "zero_sys", State.IN, 0.5f);
		// After the IN state only the zero ship itself is in play; the beacon waits for ACTIVE.
		assertEquals(1, engine.getShips().size());
		system.apply(zero.getMutableStats(), "zero_sys", State.ACTIVE, 1f);
		system.apply(zero.getMutableStats(), "zero_sys", State.ACTIVE, 1f); // one beacon per activation
		assertEquals(2, engine.getShips().size());
		ShipAPI beacon = engine.getShips().get(1);
		assertEquals(0, beacon.getOwner());
		assertEquals(CollisionClass.FIGHTER, beacon.getCollisionClass());
		// Only x is checked, against the mouse target of 1000 set above.
		assertEquals(1000f, beacon.getLocation().x, 1e-4f);
		assertEquals(1, engine.getPlugins().size()); // the fade-in jitter, gone after 0.5 s
		// Six steps of 0.1 s make 0.6 s, past the 0.5 s fade-in, so the jitter plugin has removed
		// itself.
		CombatFixture.run(6, 0.1f);
		assertEquals(0, engine.getPlugins().size());
		// 300 more steps add 30 s, about 30.6 s since the drop, so the thirty-second beacon is out
		// of play.
		CombatFixture.run(300, 0.1f);
		assertFalse(engine.isEntityInPlay(beacon));
		int ships = engine.getShips().size();
		// After unapply, the per-activation limit seen in the repeated ACTIVE call above no longer
		// holds.
		system.unapply(zero.getMutableStats(), "zero_sys");
		system.apply(zero.getMutableStats(), "zero_sys", State.ACTIVE, 1f); // the next activation drops a new one
		assertEquals(ships + 1, engine.getShips().size());
		assertTrue(system.isUsable(new ShipSystemImpl("s"), zero));
		// The zero ship has no ship target, so with this AI attached the system reports itself
		// unusable.
		zero.ai = new data.scripts.campaign.combat.AI.Mimikko_zero_fighterbayAI(zero);
		assertFalse(system.isUsable(new ShipSystemImpl("s"), zero)); // the AI needs a target
		assertNull(system.getInfoText(new ShipSystemImpl("s"), zero));
	}
}

/*
 * Tests the main weapon hullmod, which switches the SPWS0001 slot to the next weapon mode each
 * time it is installed and adds that mode's hullmod to the variant. An empty slot gets the kinetic
 * mode, and a weapon outside these modes is left as it is.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipVariantAPI;

import standin.Game;
import standin.combat.ShipImpl;

class Mimikkoex_main_hullmodTest {
	ShipImpl ship;
	ShipVariantAPI variant;

	@BeforeEach
	void setUp() {
		// A new game resets global state before each test.
		Game.newGame();
		ship = new ShipImpl("mimikkoex_main", HullSize.CAPITAL_SHIP, 0);
		variant = ship.getVariant();
	}

	/**
	 * Each refit can put a weapon in SPWS0001 first, then installs the mod on a new ship built on
	 * the same variant, so every change lands on that one variant.
	 */
	void refit(String weapon) {
		if (weapon != null) variant.addWeapon("SPWS0001", weapon);
		new ShipImpl("refit", variant, 0).addHullMod("mimikkoex_main", new Mimikkoex_main_hullmod()).create().create();
	}

	@Test
	void eachInstallMovesTheSlotToTheNextMode() {
		refit("mimikkoex_he");
		// High explosive moves to beam, and the beam mode's hullmod is added.
		assertEquals("mimikkoex_be", variant.getWeaponId("SPWS0001"));
		assertTrue(variant.hasHullMod("Mimikkoex_main_be_hullmod"));
		// The mode hullmod is removed before the next refit; with the beam weapon still in the
		// slot, the refit moves it to kinetic.
		variant.removeMod("Mimikkoex_main_be_hullmod");
		refit(null);
		assertEquals("mimikkoex_kt", variant.getWeaponId("SPWS0001"));
	}

	@Test
	void emptySlotGetsKineticAndOtherWeaponsStay() {
		refit(null);
		assertEquals("mimikkoex_kt", variant.getWeaponId("SPWS0001"));
		assertTrue(variant.hasHullMod("Mimikkoex_main_kt_hullmod"));
		variant.removeMod("Mimikkoex_main_kt_hullmod");
		// A weapon that is not one of the modes stays in the slot.
		refit("hellbore");
		assertEquals("hellbore", variant.getWeaponId("SPWS0001"));
	}
}

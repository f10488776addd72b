/*
 * Tests four deck hullmods on a fighter-bay module hull. The damaged mod sets the bays to zero and
 * removes itself, perma-mod entry included, from any other hull. The repair mod needs at least 500
 * rare metals in the player fleet's cargo, removes itself and the damage mod, and takes that 500.
 * It still repairs when there is no player fleet. The overcharged mod cuts fighter range to 70%
 * and is refused on a damaged deck. The extended mod adds one bay and four deployment points. Both
 * of these are refused on other hulls.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import standin.campaign.SectorImpl;
import standin.combat.HullSpecImpl;
import standin.combat.ShipImpl;
import standin.combat.VariantImpl;

/** The fighter-bay module's deck mods: damaged (H19), repair (H20), overcharged (H22), extended (H23). */
class Mimikko_zero_aircraft_hullmod_decksTest {
	ShipImpl deck, other;
	CargoAPI cargo;

	/**
	 * Each hull built here has two fighter bays and a variant id of the hull id plus "_v", owner
	 * 0; the mods below look at the hull id.
	 */
	static ShipImpl ship(String hullId) {
		HullSpecImpl h = new HullSpecImpl(hullId, HullSize.DESTROYER);
		h.fighterBays = 2;
		return new ShipImpl(hullId, new VariantImpl(hullId + "_v", h), 0);
	}

	@BeforeEach
	void setUp() {
		CombatFixture.start();
		deck = ship("mimikko_zeroship_fighterbay_left1");
		other = ship("onslaught");
		cargo = Global.getSector().getPlayerFleet().getCargo();
	}

	@Test
	void damagedDeckHasNoBaysAndLeavesOtherHulls() {
		deck.addHullMod(Mimikko_zero_aircraft_hullmod_0.id, new Mimikko_zero_aircraft_hullmod_0()).create();
		// The damaged deck takes both bays away: 2 becomes 0.
		assertEquals(0f, deck.getMutableStats().getNumFighterBays().getModifiedValue(), 1e-4f);
		// Marking it as a perma-mod as well checks that the self-removal on a foreign hull clears
		// both lists.
		other.getVariant().addPermaMod(Mimikko_zero_aircraft_hullmod_0.id);
		other.addHullMod(Mimikko_zero_aircraft_hullmod_0.id, new Mimikko_zero_aircraft_hullmod_0()).create();
		assertFalse(other.getVariant().hasHullMod(Mimikko_zero_aircraft_hullmod_0.id));
		assertFalse(other.getVariant().getPermaMods().contains(Mimikko_zero_aircraft_hullmod_0.id));
	}

	@Test
	void repairCostsRareMetalsOnce() {
		Mimikko_zero_aircraft_hullmod_0_1 repair = new Mimikko_zero_aircraft_hullmod_0_1();
		deck.getVariant().addMod(Mimikko_zero_aircraft_hullmod_0.id);
		// 499 rare metals falls short of the cost, so the repair is refused.
		cargo.addCommodity("rare_metals", 499f);
		assertFalse(repair.isApplicableToShip(deck));
		assertEquals("没有足够的稀有金属", repair.getUnapplicableReason(deck));
		// 101 more makes 600, enough; installing takes 500 and leaves 100.
		cargo.addCommodity("rare_metals", 101f);
		assertTrue(repair.isApplicableToShip(deck));
		deck.addHullMod(Mimikko_zero_aircraft_hullmod_0_1.id, repair).create().create();
		// Install removes both the damage mod and the repair mod itself from the variant.
		assertFalse(deck.getVariant().hasHullMod(Mimikko_zero_aircraft_hullmod_0.id));
		assertFalse(deck.getVariant().hasHullMod(Mimikko_zero_aircraft_hullmod_0_1.id));
		assertEquals(100f, cargo.getCommodityQuantity("rare_metals"), 1e-4f);
		((SectorImpl) Global.getSector()).setPlayerFleet(null); // no player fleet, as isApplicableToShip allows
		ShipImpl deck2 = ship("mimikko_zeroship_fighterbay_left1");
		deck2.getVariant().addMod(Mimikko_zero_aircraft_hullmod_0.id);
		// With no player fleet there is no cargo to charge, but the damage mod is still removed.
		deck2.addHullMod(Mimikko_zero_aircraft_hullmod_0_1.id, new Mimikko_zero_aircraft_hullmod_0_1()).create();
		assertFalse(deck2.getVariant().hasHullMod(Mimikko_zero_aircraft_hullmod_0.id));
	}

	@Test
	void overchargedDeckShortensFighterRange() {
		Mimikko_zero_aircraft_hullmod_2 mod = new Mimikko_zero_aircraft_hullmod_2();
		deck.addHullMod(Mimikko_zero_aircraft_hullmod_2.id, mod).create();
		// The overcharged deck multiplies fighter wing range by 0.7.
		assertEquals(0.7f, deck.getMutableStats().getFighterWingRange().getMult(), 1e-4f);
		assertFalse(mod.isApplicableToShip(other));
		deck.getVariant().addMod(Mimikko_zero_aircraft_hullmod_0.id);
		// Once the deck is marked damaged, the overcharged mod gives its damaged-deck refusal
		// text.
		assertEquals("这个电容甲板已损坏", mod.getUnapplicableReason(deck));
	}

	@Test
	void extendedDeckAddsABayForFourDeploymentPoints() {
		deck.addHullMod(Mimikko_zero_aircraft_hullmod_3.id, new Mimikko_zero_aircraft_hullmod_3()).create().create();
		// The extended deck adds one bay to the two: 3.
		assertEquals(3f, deck.getMutableStats().getNumFighterBays().getModifiedValue(), 1e-4f);
		// Its deployment cost is a +4 on the deployment_points_mod dynamic stat.
		assertEquals(4f, deck.getMutableStats().getDynamic().getMod("deployment_points_mod").computeEffective(0f), 1e-4f);
		assertFalse(new Mimikko_zero_aircraft_hullmod_3().isApplicableToShip(other));
	}
}

/*
 * Tests campaign behaviour set up by Mimikko_modplugin.onGameLoad. A fleet-wide repair bonus
 * depends on a datamap flag and on a zeroship being present, certain mod weapons are purged from
 * cargo at intervals, and a ColonyInteractionListener releases a Mimikko captain when the ship
 * goes into free-transfer storage. setUp loads the mod and keeps a handle on the sector's
 * $mimikko_datamap. It also creates two fleet members, of which only other starts in the player
 * fleet.
 */
package data.scripts.campaign.plugins.camp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.PlayerMarketTransaction;
import com.fs.starfarer.api.campaign.listeners.ColonyInteractionListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_modplugin;
import standin.Game;
import standin.campaign.FleetMemberImpl;
import standin.campaign.SectorImpl;
import standin.combat.HullSpecImpl;
import standin.combat.VariantImpl;
import standin.econ.SubmarketImpl;

class Mimikko_aiofficerpluginTest {
	SectorImpl sector;
	HashMap<String, Object> datamap;
	FleetMemberAPI zeroship, other;

	@BeforeEach
	void setUp() {
		Game.newGame();
		sector = (SectorImpl) Global.getSector();
		new Mimikko_modplugin().onGameLoad(true);
		// The map is the one the mod's scripts read, so a put here takes effect on the next sector
		// advance.
		datamap = (HashMap<String, Object>) sector.getMemory().get("$mimikko_datamap");
		zeroship = ship("mimikko_zeroship");
		other = ship("mimikko_other");
		sector.getPlayerFleet().getFleetData().addFleetMember(other);
	}

	/**
	 * Both members share this hull name, which the release message quotes; only the hull id marks
	 * the zeroship.
	 */
	static FleetMemberAPI ship(String hullId) {
		HullSpecImpl hull = new HullSpecImpl(hullId, HullSize.CRUISER);
		hull.hullName = "星之眷";
		return new FleetMemberImpl(new VariantImpl(hullId + "_Hull", hull));
	}

	float repairBonus(FleetMemberAPI m) {
		return m.getStats().getRepairRatePercentPerDay().getPercentMod();
	}

	@Test
	void repairBonusFollowsTheFlagAndAZeroshipInTheFleet() {
		datamap.put("zero_specialitem1", true);
		sector.advance(0.2f);
		assertEquals(0f, repairBonus(other)); // no zeroship yet

		sector.getPlayerFleet().getFleetData().addFleetMember(zeroship);
		sector.advance(0.2f);
		// The bonus reaches every member, the zeroship included.
		assertEquals(10f, repairBonus(other));
		assertEquals(10f, repairBonus(zeroship));

		// Clearing the flag removes the bonus even with the zeroship still in the fleet.
		datamap.put("zero_specialitem1", false);
		sector.advance(0.2f);
		assertEquals(0f, repairBonus(other));
	}

	@Test
	void purgesUpToTenOfEachModWeaponPerTick() {
		CargoAPI cargo = sector.getPlayerFleet().getCargo();
		// Twelve of one weapon exceeds the per-tick limit of 10. The autopulse is left alone, as
		// it is not among the purged weapons.
		cargo.addWeapons("mimikkoex_kt", 12);
		cargo.addWeapons("mimikkoex_en", 1);
		cargo.addWeapons("mimikkoex_he", 1);
		cargo.addWeapons("mimikkoex_be", 1);
		cargo.addWeapons("mimikko_kurumi_autopulse", 2);
		sector.advance(0.05f); // not yet a tick
		assertEquals(12, cargo.getNumWeapons("mimikkoex_kt"));
		// 0.05 + 0.06 = 0.11 s crosses the tick interval; one tick removes 10 of the 12 and all of
		// the single ones.
		sector.advance(0.06f);
		assertEquals(2, cargo.getNumWeapons("mimikkoex_kt"));
		assertEquals(0, cargo.getNumWeapons("mimikkoex_en") + cargo.getNumWeapons("mimikkoex_he") + cargo.getNumWeapons("mimikkoex_be"));
		assertEquals(2, cargo.getNumWeapons("mimikko_kurumi_autopulse"));
	}

	void storeShip(boolean freeTransfer) {
		// Only a free-transfer submarket counts as storage; an open-market transaction with the
		// same ship leaves the captain in place.
		PlayerMarketTransaction t = new PlayerMarketTransaction(new SubmarketImpl(freeTransfer ? "storage" : "open_market", freeTransfer));
		t.getShipsSold().add(new PlayerMarketTransaction.ShipSaleInfo(zeroship, 0f));
		// Each registered ColonyInteractionListener is called directly with the transaction.
		for (ColonyInteractionListener l : sector.getListenerManager().getListeners(ColonyInteractionListener.class))
			l.reportPlayerMarketTransaction(t);
	}

	@Test
	void aMimikkoCaptainIsReleasedWhenTheShipIsStored() {
		PersonAPI zero = Global.getFactory().createPerson();
		zero.setId("Mimikko_zero");
		zero.getName().setFirst("零");
		// Marked unremovable, so the test can see the release clear the mark.
		Misc.setUnremovable(zero, true);
		zeroship.setCaptain(zero);

		storeShip(false);
		assertSame(zero, zeroship.getCaptain());

		storeShip(true);
		// The stored ship gets a different captain, the old one becomes removable, and a message
		// names both pilot and hull.
		assertNotSame(zero, zeroship.getCaptain());
		assertFalse(Misc.isUnremovable(zero));
		assertTrue(sector.getCampaignUIImpl().messages.contains("零 was disconnected from 星之眷 - Class"),
				sector.getCampaignUIImpl().messages.toString());
	}
}

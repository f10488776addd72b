/*
 * Checks Mimikko_stationchangemode, a sector script that swaps a station fleet in as the player
 * fleet and opens the refit tab. Switching to cargo keeps the swap, while showing the fleet tab
 * swaps the original fleet back. On finishing, the script marks itself done and leaves the
 * sector's scripts. It also clears the station's AI and leaves the station's variant with REFIT as
 * its source.
 */
package data.scripts.campaign.plugins.camp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.loading.VariantSource;

import standin.Game;
import standin.campaign.FleetImpl;
import standin.campaign.SectorImpl;

class Mimikko_stationchangemodeTest {
	@Test
	void refitTabShowsTheStationFleetAsThePlayersUntilAnotherTabSwapsBack() {
		Game.newGame();
		SectorImpl sector = (SectorImpl) Global.getSector();
		CampaignFleetAPI player = sector.getPlayerFleet();
		FleetImpl station = new FleetImpl("空间站", sector.getFaction("player"), null);
		station.getFleetData().addFleetMember("mimikko_station_standard");
		// A non-null AI lets the test see that the script clears it.
		station.setAI(new Object());
		Mimikko_stationchangemode mode = new Mimikko_stationchangemode(station);
		sector.addScript(mode);
		sector.advance(0.1f);
		assertSame(station, sector.getPlayerFleet());
		assertEquals(CoreUITabId.REFIT, sector.getCampaignUI().getCurrentCoreTab());
		sector.getCampaignUI().showCoreUITab(CoreUITabId.CARGO);
		sector.advance(0.1f);
		assertSame(station, sector.getPlayerFleet());
		sector.getCampaignUI().showCoreUITab(CoreUITabId.FLEET);
		sector.advance(0.1f);
		assertSame(player, sector.getPlayerFleet());
		assertTrue(mode.isDone());
		assertFalse(sector.getScripts().contains(mode));
		assertNull(station.getAI());
		// The station has one member, so checking the first covers it.
		assertEquals(VariantSource.REFIT, station.getFleetData().getMembersListCopy().get(0).getVariant().getSource());
	}
}

/*
 * Tests Mimikko_nemuri_tradelistener, a sector script that registers itself as a
 * ColonyInteractionListener while the officer with id Mimikko_nemuri is in the player fleet. It
 * removes itself when she leaves. Reported trades are settled a few seconds later into her XP, her
 * relation and extra credits, and one message reports all three. Opening another faction's market
 * raises that faction's relation until it is closed, but only when her relation is high enough.
 */
package data.scripts.campaign.plugins.camp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PlayerMarketTransaction;
import com.fs.starfarer.api.campaign.PlayerMarketTransaction.TransactionLineItem;
import com.fs.starfarer.api.campaign.listeners.ColonyInteractionListener;
import com.fs.starfarer.api.characters.PersonAPI;

import standin.Game;
import standin.campaign.SectorImpl;
import standin.econ.MarketImpl;
import standin.econ.SubmarketImpl;

class Mimikko_nemuri_tradelistenerTest {
	SectorImpl sector;
	PersonAPI nemuri;
	Mimikko_nemuri_tradelistener script = new Mimikko_nemuri_tradelistener();
	MarketImpl market;
	FactionAPI hegemony;

	@BeforeEach
	void setUp() {
		Game.newGame();
		sector = (SectorImpl) Global.getSector();
		nemuri = Global.getFactory().createPerson();
		nemuri.setId("Mimikko_nemuri");
		nemuri.getRelToPlayer().setRel(0.3f);
		sector.getPlayerFleet().getFleetData().addOfficer(nemuri);
		market = new MarketImpl("m", "市场", 5, "hegemony");
		hegemony = sector.getFaction("hegemony");
		sector.addScript(script);
		sector.advance(1.1f); // finds Nemuri and registers itself
	}

	ColonyInteractionListener listener() {
		// The first listener is the script itself, as the first test asserts.
		return sector.getListenerManager().getListeners(ColonyInteractionListener.class).get(0);
	}

	void trade(boolean freeTransfer, float bought, float sold) {
		PlayerMarketTransaction t = new PlayerMarketTransaction(new SubmarketImpl("open_market", freeTransfer));
		// One bought and one sold line item carry the credit values passed in.
		t.getLineItems().add(new TransactionLineItem("metals", 100f, bought));
		t.getLineItems().add(new TransactionLineItem("food", 50f, sold));
		listener().reportPlayerMarketTransaction(t);
	}

	@Test
	void tradeBecomesXpRelationAndAMessage() {
		assertSame(script, listener());
		// 600000 is traded in total. Relation rises 0.01 per step, so two steps take 0.3 to 0.32,
		// which the message reports as 2 points.
		trade(false, 400000f, 200000f);
		sector.advance(4f); // the 5-second settlement: two steps of 250000 at relation 0.3
		assertEquals(300000L, nemuri.getStats().getXP());
		assertEquals(0.32f, nemuri.getRelToPlayer().getRel(), 1e-4f);
		assertEquals(30180f, sector.getPlayerFleet().getCargo().getCredits().get(), 1f);
		assertEquals("奈姆利 在上次交易中获得了300000点经验值\n奈姆利 在上次交易中为你额外获取了30180星币\n奈姆利 在上次交易中获得了2点好感度",
				sector.getCampaignUIImpl().messages.get(0));
	}

	@Test
	void nearFullRelationTheMessageCountsOnlyWhatWasAdded() {
		nemuri.getRelToPlayer().setRel(0.98f);
		sector.advance(1.1f);
		// At 0.98 the first step reaches 0.99 and the second is not applied, so the message
		// reports 1 point, the change actually made.
		trade(false, 800000f, 400000f); // two steps of 590000; the second would reach 1
		sector.advance(4f);
		assertEquals(0.99f, nemuri.getRelToPlayer().getRel(), 1e-4f);
		assertTrue(sector.getCampaignUIImpl().messages.get(0).endsWith("获得了1点好感度"));
	}

	@Test
	void storageTransfersAreNotCounted() {
		// A free-transfer submarket is storage, so nothing settles and no message is posted.
		trade(true, 200000f, 100000f);
		sector.advance(4f);
		assertEquals(0L, nemuri.getStats().getXP());
		assertTrue(sector.getCampaignUIImpl().messages.isEmpty());
	}

	@Test
	void openingAMarketRaisesItsFactionUntilClosed() {
		// Opening lifts hegemony from 0.9 to the 1.0 ceiling, and closing brings back exactly 0.9.
		hegemony.getRelToPlayer().setRel(0.9f);
		listener().reportPlayerOpenedMarket(market);
		assertEquals(1f, hegemony.getRelToPlayer().getRel());
		listener().reportPlayerClosedMarket(market);
		assertEquals(0.9f, hegemony.getRelToPlayer().getRel());
	}

	@Test
	void noBoostAtLowRelationOrAtThePlayersOwnMarket() {
		// A player-faction market gets no boost.
		listener().reportPlayerOpenedMarket(new MarketImpl("p", "殖民地", 3, "player"));
		assertEquals(0f, sector.getPlayerFaction().getRelToPlayer().getRel());

		// At 0.2 Nemuri's relation is below what 0.3 meets, so opening the hegemony market leaves
		// it at 0.
		nemuri.getRelToPlayer().setRel(0.2f);
		sector.advance(1.1f);
		listener().reportPlayerOpenedMarket(market);
		assertEquals(0f, hegemony.getRelToPlayer().getRel());
	}

	@Test
	void withoutNemuriTheListenerIsRemoved() {
		// Once she leaves the fleet, the next periodic check removes the listener.
		sector.getPlayerFleet().getFleetData().removeOfficer(nemuri);
		sector.advance(1.1f);
		assertFalse(sector.getListenerManager().hasListenerOfClass(Mimikko_nemuri_tradelistener.class));
	}
}

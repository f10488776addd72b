// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

/** What the player bought and sold in one visit to a submarket. */
public class PlayerMarketTransaction {
	/** One line bought or sold: price is the whole line's value in credits. */
	public static class TransactionLineItem {
		private final String id;
		private final float quantity;
		private final float price;

		public TransactionLineItem(String id, float quantity, float price) {
			this.id = id;
			this.quantity = quantity;
			this.price = price;
		}

		public String getId() { return id; }
		public float getQuantity() { return quantity; }
		public float getPrice() { return price; }
	}

	public static class ShipSaleInfo {
		private final FleetMemberAPI member;
		private final float price;

		public ShipSaleInfo(FleetMemberAPI member, float price) {
			this.member = member;
			this.price = price;
		}

		public FleetMemberAPI getMember() { return member; }
	}

	private final SubmarketAPI submarket;
	private final List<TransactionLineItem> lineItems = new ArrayList<TransactionLineItem>();
	private final List<ShipSaleInfo> shipsSold = new ArrayList<ShipSaleInfo>();

	public PlayerMarketTransaction(SubmarketAPI submarket) {
		this.submarket = submarket;
	}

	public SubmarketAPI getSubmarket() { return submarket; }
	public List<TransactionLineItem> getLineItems() { return lineItems; }
	public List<ShipSaleInfo> getShipsSold() { return shipsSold; }
}
